/*
 * Shows a warning box whose text is chosen by an integer code, one of the constants below. The
 * constructor itself displays the box, and it returns only after the user dismisses it, because
 * showMessageDialog is modal.
 */
package net.branero.dydesktop;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * AlertWin.java
 *
 * Displays a warning message and waits for an OK.
 */

public class AlertWin
{
  /**
   * Pass one of these values as the constructor's type argument to select the message.
   */
  public static final int addCourse = 1;
  public static final int selectCourse = 2;
  public static final int scheduleLimit = 3;
  public static final int addUser = 4;
  public static final int selectUser = 5;
  public static final int exportOK = 6;
  public static final int exportFailed = 7;

  public AlertWin(JFrame parent, int type)
  {
    super();
    String msg = "";
    switch(type) {
    case addCourse:
      msg = "Please add a class first";
      break;
    case selectCourse:
      msg = "Please select a class";
      break;
    case scheduleLimit:
      msg = "Only 7 schedules are allowed";
      break;
    case addUser:
      msg = "You must add at least one user";
      break;
    case selectUser:
      msg = "You must select a user";
      break;
    case exportOK:
      msg = "File saved successfully";
      break;
    case exportFailed:
      msg = "The file could not be saved";
      break;
    }

    // The dialog is centered on parent and uses a fixed "Message" title with the warning icon.
    JOptionPane.showMessageDialog(parent, msg, "Message",
				  JOptionPane.WARNING_MESSAGE);
  }
}
