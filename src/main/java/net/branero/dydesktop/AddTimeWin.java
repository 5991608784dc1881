/*
 * Shows a modal dialog that collects a class meeting time range and a set of weekdays, then passes
 * them to the schedule's AddTime. The constructor calls createWindow, which runs the panel
 * builders that create the combo box and check box fields. It then sets default choices, sizes the
 * dialog and places it relative to the parent frame. Pressing OK turns the 12-hour selections into
 * 24-hour "H:M" strings and hands them, with the seven day flags, to the Schedule. Pressing OK or
 * Cancel disposes the dialog.
 */
package net.branero.dydesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * AddTimeWin.java
 *
 * Adds time(s) to a Schedule class.
 */

public class AddTimeWin extends JDialog
{
  private JFrame parent;
  private Schedule schedule;

  // the panel containing the time and day choices and the OK and Cancel
  // buttons.
  private JPanel contentPanel;

  /**
   * Each combo box's selected index maps straight to a value in handleOKButton: hours are index+1,
   * minutes are index*5, and am/pm index 0 means AM.
   */
  private JComboBox shoursMenu;
  private JComboBox sminutesMenu;
  private JComboBox sampmMenu;
  private JComboBox ehoursMenu;
  private JComboBox eminutesMenu;
  private JComboBox eampmMenu;
  /**
   * At least one of these boxes must be checked before OK will add a time.
   */
  private JCheckBox monBox;
  private JCheckBox tueBox;
  private JCheckBox wedBox;
  private JCheckBox thuBox;
  private JCheckBox friBox;
  private JCheckBox satBox;
  private JCheckBox sunBox;

  /**
   * parentDialog is the modal owner, while the parent frame's size and location are used to place
   * this dialog.
   */
  public AddTimeWin(Dialog parentDialog, JFrame parent, Schedule schedule)
  {
    super(parentDialog, true);

    this.parent = parent;
    this.schedule = schedule;

    // Must run before the setSelectedIndex calls below, because it is what creates the combo
    // boxes.
    createWindow();

    // Index 11 of the hours list is "12" and index 1 of am/pm is "PM", so the defaults are a start
    // of 12:00 PM and an end of 1:00 PM.
    shoursMenu.setSelectedIndex(11);
    sminutesMenu.setSelectedIndex(0);
    sampmMenu.setSelectedIndex(1);
    ehoursMenu.setSelectedIndex(0);
    eminutesMenu.setSelectedIndex(0);
    eampmMenu.setSelectedIndex(1);

    // pack gives contentPanel its real size, which calculateLocation needs to place the dialog.
    pack();

    Point pt = Props.calculateLocation(parent.getSize(),
				       contentPanel.getSize(),
				       parent.getLocation());
    setLocation(pt.x, pt.y);
    // On a modal dialog, show blocks until one of the button handlers disposes it.
    show();
  }

  /**
   * Builds the Start and End rows and fills their combo boxes; the order the items are added fixes
   * the index arithmetic in handleOKButton.
   */
  private JPanel createTimePanel()
  {
    // create a panel to hold the time information
    JPanel p1 = new JPanel(new BorderLayout());
    p1.setOpaque(false);
    JLabel l1 = new JLabel("What time does this class meet?");
    p1.add(l1, BorderLayout.NORTH);
    JPanel p3 = new JPanel(new GridLayout(2, 1));
    p3.setOpaque(false);
    JPanel startTime = new JPanel(new FlowLayout());
    startTime.setOpaque(false);
    startTime.add(new JLabel("Start:"));

    // start hours menu
    shoursMenu = new JComboBox();
    shoursMenu.setOpaque(false);
    startTime.add(shoursMenu);
    startTime.add(new JLabel(":"));

    // start minutes menu
    sminutesMenu = new JComboBox();
    sminutesMenu.setOpaque(false);
    startTime.add(sminutesMenu);

    // start a.m. or p.m.
    sampmMenu = new JComboBox();
    sampmMenu.setOpaque(false);
    startTime.add(sampmMenu);
    p3.add(startTime);

    JPanel endTime = new JPanel(new FlowLayout());
    endTime.setOpaque(false);
    endTime.add(new JLabel("End:"));

    // end hours menu
    ehoursMenu = new JComboBox();
    ehoursMenu.setOpaque(false);
    endTime.add(ehoursMenu);
    endTime.add(new JLabel(":"));

    // end minutes menu
    eminutesMenu = new JComboBox();
    eminutesMenu.setOpaque(false);
    endTime.add(eminutesMenu);

    // end a.m. or p.m.
    eampmMenu = new JComboBox();
    eampmMenu.setOpaque(false);
    endTime.add(eampmMenu);
    p3.add(endTime);

    // start adding the menu options to the comboboxes
    for (int i = 0; i < 12; i++) {
      shoursMenu.addItem(String.valueOf(i+1));
      ehoursMenu.addItem(String.valueOf(i+1));
    }
    // Together with the loop below this gives 12 entries from "00" to "55" in steps of 5, so index
    // i is i*5 minutes; for example, index 7 is "35".
    sminutesMenu.addItem("00");
    sminutesMenu.addItem("05");
    eminutesMenu.addItem("00");
    eminutesMenu.addItem("05");
    for (int i = 10; i < 60; i+=5) {
      sminutesMenu.addItem(String.valueOf(i));
      eminutesMenu.addItem(String.valueOf(i));
    }
    // AM is index 0 and PM is index 1 in both menus.
    sampmMenu.addItem("AM");
    sampmMenu.addItem("PM");
    eampmMenu.addItem("AM");
    eampmMenu.addItem("PM");
    p1.add(p3, BorderLayout.CENTER);

    // The FlowLayout wrapper keeps the inner panel at its preferred size instead of stretching it
    // to fill the grid cell.
    JPanel p5 = new JPanel(new FlowLayout());
    p5.setOpaque(false);
    p5.add(p1);

    return p5;
  }

  /**
   * Builds the seven day check boxes under a question label.
   */
  private JPanel createDaysPanel()
  {
    // declare the day frame
    JPanel p1 = new JPanel(new BorderLayout());
    p1.setOpaque(false);
    JLabel l1 = new JLabel("On what days does this class meet?");
    p1.add(l1, BorderLayout.NORTH);
    // GridLayout with a nonzero row count works out its own column count, so seven boxes lay out
    // in 3 rows of 3 columns.
    JPanel p2 = new JPanel(new GridLayout(3, 2));
    p2.setOpaque(false);
    monBox = new JCheckBox("Mon");
    tueBox = new JCheckBox("Tue");
    wedBox = new JCheckBox("Wed");
    thuBox = new JCheckBox("Thu");
    friBox = new JCheckBox("Fri");
    satBox = new JCheckBox("Sat");
    sunBox = new JCheckBox("Sun");
    monBox.setOpaque(false);
    tueBox.setOpaque(false);
    wedBox.setOpaque(false);
    thuBox.setOpaque(false);
    friBox.setOpaque(false);
    satBox.setOpaque(false);
    sunBox.setOpaque(false);

    p2.add(monBox);
    p2.add(tueBox);
    p2.add(wedBox);
    p2.add(thuBox);
    p2.add(friBox);
    p2.add(satBox);
    p2.add(sunBox);
    p1.add(p2, BorderLayout.CENTER);

    // set up the day panel to be in a panel so that it will look normal
    JPanel holder = new JPanel(new FlowLayout());
    holder.setOpaque(false);
    holder.add(p1);

    return holder;
  }

  private JPanel createButtonPanel()
  {
    // declare the button frame
    JPanel p1 = new JPanel(new FlowLayout());
    p1.setOpaque(false);
    JButton okButton = new JButton("OK");
    JButton cancelButton = new JButton("Cancel");
    // Each button only delegates to its handler method.
    okButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  handleOKButton();
	}
      });
    cancelButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  handleCancelButton();
	}
      });
    p1.add(okButton);
    p1.add(cancelButton);

    return p1;
  }

  /**
   * Stacks the time and day panels in a white, gray-bordered grid with the buttons below, all
   * inside contentPanel, which the constructor measures for placement.
   */
  private void createWindow()
  {
    getContentPane().setLayout(new BorderLayout());

    contentPanel = new JPanel(new BorderLayout());
    getContentPane().add(contentPanel, "Center");

    setTitle("Add a Class Time");

    JPanel timePanel = createTimePanel();
    // The child panels are non-opaque so that p1's white background shows through.
    timePanel.setOpaque(false);

    JPanel daysPanel = createDaysPanel();
    daysPanel.setOpaque(false);

    JPanel p1 = new JPanel(new GridLayout(2, 1));
    p1.add(timePanel);
    p1.add(daysPanel);
    p1.setBackground(Color.white);
    Border border = new MatteBorder(1, 1, 1, 1, // top, left, bottom, right
				    Color.lightGray);
    p1.setBorder(border);

    JPanel p2 = new JPanel(new BorderLayout());
    Border emptyBorder = new EmptyBorder(3, 3, 3, 3);
    p2.setBorder(emptyBorder);
    p2.add(p1, BorderLayout.CENTER);

    JPanel buttonPanel = createButtonPanel();
    
    contentPanel.add(p2, BorderLayout.CENTER);
    contentPanel.add(buttonPanel, BorderLayout.SOUTH);
  }

  /**
   * Closes the dialog without changing the schedule.
   */
  private void handleCancelButton()
  {
    setVisible(false);
    dispose();
  }

  private void handleOKButton()
  {
    // declare variables
    String start;
    String end;
    int shours;
    int sminutes;
    int ehours;
    int eminutes;
    boolean samPM;
    boolean eamPM;
    boolean mon;
    boolean tue;
    boolean wed;
    boolean thu;
    boolean fri;
    boolean sat;
    boolean sun;

    // at least one day must be selected
    if (!monBox.isSelected() && !tueBox.isSelected() &&
	!wedBox.isSelected() && !thuBox.isSelected() &&
	!friBox.isSelected() && !satBox.isSelected() &&
	!sunBox.isSelected()) {
      return;
    }

    // get the start and end time and day info
    shours = shoursMenu.getSelectedIndex()+1;
    ehours = ehoursMenu.getSelectedIndex()+1;
    sminutes = sminutesMenu.getSelectedIndex()*5;
    eminutes = eminutesMenu.getSelectedIndex()*5;
    samPM = (sampmMenu.getSelectedIndex() == 0) ? true : false;
    eamPM = (eampmMenu.getSelectedIndex() == 0) ? true : false;
    mon = monBox.isSelected();
    tue = tueBox.isSelected();
    wed = wedBox.isSelected();
    thu = thuBox.isSelected();
    fri = friBox.isSelected();
    sat = satBox.isSelected();
    sun = sunBox.isSelected();

    // change the start time from 12 hour to 24 hour
    if (samPM == false) {
      shours += 12;
    }
    // 12 AM is hour 0 and 12 PM is hour 12
    if (shours == 12 || shours == 24) shours -= 12;
    // Neither part is zero-padded, so 9:05 AM becomes "9:5" and 12:00 PM becomes "12:0".
    start = String.valueOf(shours) + ":" + String.valueOf(sminutes);

    // change the end time from 12 hour to 24 hour
    if (eamPM == false) {
      ehours += 12;
    }
    // The same 12 AM and 12 PM correction as for the start hour.
    if (ehours == 12 || ehours == 24) ehours -= 12;
    end = String.valueOf(ehours) + ":" + String.valueOf(eminutes);

    // add the time info to this schedule
    schedule.AddTime(start, end, mon, tue, wed, thu, fri, sat, sun);

    setVisible(false);
    dispose();
  }
}
