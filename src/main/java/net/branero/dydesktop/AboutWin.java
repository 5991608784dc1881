/*
 * Shows a modal, fixed-size dialog with product details rendered as HTML in a read-only editor
 * pane, plus a single OK button. The constructor builds the components and packs them. It then
 * places the dialog with Props.calculateLocation, using the packed content panel's size, and shows
 * it. Because the dialog is modal, show() returns only after OK or the window's close button hides
 * and disposes it.
 */
package net.branero.dydesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class AboutWin
    extends JDialog {

    public AboutWin(JFrame parent) {
        // The true flag makes the dialog modal, so the show() call at the end blocks the caller
        // until the dialog is closed.
        super(parent, true);

        createWindow();

        // pack() must run before the location is computed, because until then contentPanel has a
        // zero size.
        pack();
        Point p = Props.calculateLocation(parent.getSize(),
            contentPanel.getSize(), parent.getLocation());
        setLocation(p.x, p.y);
        show();
    }

    private void createWindow() {
        getContentPane().setLayout(new BorderLayout());
        contentPanel = new JPanel(new BorderLayout());
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        String version = "7.0.3";
        String releaseDate = "27 September 2005";

        setTitle("Due Yesterday Desktop");
        setResizable(false);

        JPanel aboutPanel = new JPanel(new BorderLayout());
        aboutPanel.setPreferredSize(new Dimension(300, 200));

        String ht =
            "<font face='arial' size='3'>" +
            "<center>" +
            "<p><font size='4'>Due Yesterday Desktop</font><br>" +
			        "sample software house" +
			        "</p>" +
			        "<p>Version " + version + "<br>" + releaseDate + "</p>" +
                      "<p><a href='http://www.vendor.example'>www.vendor.example</a>" +
                      "</p>" +
                    "</font>";

        JEditorPane pane = null;

        // The HTML is set inside a try block; if any step throws, the pane is never added and the
        // dialog opens with only the OK button.
        try {
            pane = new JEditorPane();
            pane.setEditable(false);
            pane.setContentType("text/html");
            pane.setText(ht);

            aboutPanel.add(pane, BorderLayout.CENTER);
        }
        catch (Exception e) {}

        JButton okButton = new JButton("OK");
        JPanel topButtonPanel = new JPanel(new BorderLayout());

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                quit();
            }
        });

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });

        // The button and its outer panel are transparent so the white FlowLayout panel behind the
        // button shows through.
        okButton.setOpaque(false);
        topButtonPanel.setOpaque(false);

        JPanel inside = new JPanel(new FlowLayout());
        inside.setBackground(Color.white);

        inside.add(okButton);
        topButtonPanel.add(inside);

        contentPanel.add(aboutPanel, BorderLayout.CENTER);
        contentPanel.add(topButtonPanel, BorderLayout.SOUTH);
    }

    private void quit() {
        setVisible(false);
        dispose();
    }

    private JPanel contentPanel;
}
