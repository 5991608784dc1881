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

/**
 * AboutWin.java
 *
 * Display information about this software.
 */

public class AboutWin extends JDialog
{
  // the panel containing the information text and the OK button.
  private JPanel contentPanel;

  public AboutWin(JFrame parent)
  {
    // Modal, so the show() call at the end blocks the caller until this dialog is closed.
    super(parent, true);

    createWindow();

    // Must run before the location is computed, because the content panel has no size until the
    // dialog has been laid out.
    pack();

    // Places the dialog relative to the parent frame, so parent must not be null.
    Point pt = Props.calculateLocation(parent.getSize(),
				       contentPanel.getSize(),
				       parent.getLocation());
    setLocation(pt.x, pt.y);
    show();
  }

  private void createWindow()
  {
    getContentPane().setLayout(new BorderLayout());

    contentPanel = new JPanel(new BorderLayout());
    getContentPane().add(contentPanel, "Center");

    // version and release date shown in the text
    String version = "7.0.1";
    String date = "24 August 2005";
    setTitle("Due Yesterday Desktop");

    setResizable(false);

    JPanel center = new JPanel(new BorderLayout());
    // A fixed 300x200 text area, whatever the length of the HTML. Since the dialog cannot be
    // resized, the user cannot enlarge it either.
    center.setPreferredSize(new Dimension(300, 200));

    JEditorPane editorPane = null;
    String contents = "<font face='arial' size='3'>" +
      "<center><p>" + "<font size='4'>" +
      "Due Yesterday Desktop" + "</font><br>" +
      "Acme Labs</p>" +
      "<p>Version " + version + "<br>" + date + "</p>" +
      "<p><a href='http://www.acme-labs.example'>www.acme-labs.example</a></p>" +
      "</font>";
    try {
      editorPane = new JEditorPane();
      editorPane.setEditable(false);
      editorPane.setContentType("text/html");
      editorPane.setText(contents);
      center.add(editorPane, BorderLayout.CENTER);
    } catch(Exception e) {}

    JButton okButton = new JButton("OK");
    JPanel buttonPanel = new JPanel(new BorderLayout());

    // set close handler
    addWindowListener(new WindowAdapter() {
	// The title-bar close and OK both hide and dispose, so either way the blocked show() in the
	// constructor returns.
	public void windowClosing(WindowEvent e) {
	  setVisible(false);
	  dispose();
	}
      });

    okButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  setVisible(false);
	  dispose();
	}
      });
    okButton.setOpaque(false);
    buttonPanel.setOpaque(false);
    JPanel p1 = new JPanel(new FlowLayout());
    p1.setBackground(Color.white);
    p1.add(okButton);
    buttonPanel.add(p1);

    contentPanel.add(center, BorderLayout.CENTER);
    contentPanel.add(buttonPanel, BorderLayout.SOUTH);
  }

}
