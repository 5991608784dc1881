/*
 * Drives the real Class Details window from the main window, using Alice's fixture classes Math
 * and History. Each test opens the window through the class filter, the Class Details menu item or
 * a click in the class column. It then checks the filter, the table rows and a fresh read of
 * Alice's data file after Save, Cancel or Delete. As read back, Math has class ID 127, History
 * 126, and a class added here 125.
 */
package net.branero.dydesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/** Jobs 5 and 6: opening and editing a class. */
public class CourseTest extends Fixture {

	private static String title(CourseWin w) {
		return Gui.text(w, JTextField.class, 0);
	}

	@Test
	public void classDetailsOpensForANewOrTheChosenClass() throws Exception {
		ListWin main = startAlice();
		// The second combo box filters by class: index 0 is All Classes, 2 is History, and 3 opens
		// a blank window for a new class.
		JComboBox classes = Gui.find(main, JComboBox.class, 1);

		Gui.menu(main, "Class Details...");
		assertEquals("Message: Please select a class", Gui.answer("OK"));

		// Queued with later, so the test thread stays free to find and close the window this
		// selection opens.
		Gui.later(() -> classes.setSelectedIndex(3));
		Gui.close(Gui.window(CourseWin.class, "Class Details"), "Cancel");
		assertEquals("a cancelled new class is dropped", 4, (int) Gui.onEdt(classes::getItemCount));
		Gui.later(() -> classes.setSelectedIndex(3));
		CourseWin added = Gui.window(CourseWin.class, "Class Details");
		assertEquals("", title(added));
		Gui.type(added, JTextField.class, 0, "Biology");
		Gui.close(added, "Save");
		assertEquals("Biology", Gui.onEdt(() -> classes.getItemAt(3).toString()));
		assertEquals("Biology", open("Alice").getCourse(125).getName());

		// Choosing a filter opens no window, so run can wait for the selection to finish.
		Gui.run(() -> classes.setSelectedIndex(2));
		Gui.menu(main, "Class Details...");
		assertEquals("History", title(Gui.window(CourseWin.class, "Class Details")));
		Gui.close(Gui.window(CourseWin.class, "Class Details"), "Cancel");
		assertEquals("the menu keeps the filter", "History", Gui.onEdt(() -> classes.getSelectedItem().toString()));
		assertEquals(2, Gui.rows(main).size());

		Gui.run(() -> classes.setSelectedIndex(0));
		// Rows sort by due date: Read "Hamlet" (-5 days), Homework 1 (-2), Essay (3), Project
		// (20). Row 1 is therefore Homework 1, and its class cell opens Math.
		Gui.clickCell(main, 1, main.COURSE_COLUMN);
		CourseWin clicked = Gui.window(CourseWin.class, "Class Details");
		assertEquals("Math", title(clicked));
		Gui.close(clicked, "Cancel");

		Gui.run(() -> classes.setSelectedIndex(2));
		Gui.menu(main, "Class Details...");
		CourseWin history = Gui.window(CourseWin.class, "Class Details");
		// Deleting the filtered class closes the window and sets the filter back to All Classes,
		// which leaves Math's two rows.
		Gui.click(history, "Delete");
		Gui.answer("Delete");
		Gui.gone(history);
		assertEquals("All Classes", Gui.onEdt(() -> classes.getSelectedItem().toString()));
		assertEquals(2, Gui.rows(main).size());
	}

	@Test
	public void classDetailsSavesCancelsAndDeletes() throws Exception {
		ListWin main = startAlice();
		Gui.clickCell(main, 1, main.COURSE_COLUMN);
		CourseWin w = Gui.window(CourseWin.class, "Class Details");

		// An empty title is refused, and the window stays open for the edits below.
		Gui.type(w, JTextField.class, 0, "");
		Gui.click(w, "Save");
		assertEquals("Invalid Field: The Title Field must have between 1 and 20 characters.", Gui.answer("OK"));
		Gui.type(w, JTextField.class, 0, "Algebra");
		Gui.type(w, JTextArea.class, 0, "Room 5");
		Gui.type(w, JTextArea.class, 1, "math.example");
		Gui.type(w, JTextField.class, 1, "3.5");
		// Backquotes here and in the office field are saved as spaces, as the read-back checks
		// show.
		Gui.type(w, JTextArea.class, 6, "Bring a `calculator`");

		Gui.click(w, "Adds a time to the list");
		AddTimeWin time = Gui.window(AddTimeWin.class, "Add a Class Time");
		Gui.click(time, "OK");
		// An empty run lets the queued OK click be handled before the window is checked.
		Gui.run(() -> {});
		assertTrue("no day ticked keeps the window open", time.isShowing());
		Gui.run(() -> {
			// With Monday and Wednesday ticked, these picks give the 9:00-10:15am time listed
			// below.
			Gui.find(time, JComboBox.class, 0).setSelectedIndex(8);
			Gui.find(time, JComboBox.class, 2).setSelectedIndex(0);
			Gui.find(time, JComboBox.class, 3).setSelectedIndex(9);
			Gui.find(time, JComboBox.class, 4).setSelectedIndex(3);
			Gui.find(time, JComboBox.class, 5).setSelectedIndex(0);
			Gui.find(time, JCheckBox.class, 0).setSelected(true);
			Gui.find(time, JCheckBox.class, 2).setSelected(true);
		});
		Gui.close(time, "OK");
		Gui.click(w, "Adds a time to the list");
		AddTimeWin second = Gui.window(AddTimeWin.class, "Add a Class Time");
		// Only Friday is ticked and the times are left as they open, which gives 12:00-1:00pm.
		Gui.run(() -> Gui.find(second, JCheckBox.class, 4).setSelected(true));
		Gui.close(second, "OK");
		JList times = Gui.find(w, JList.class, 0);
		assertEquals(Arrays.asList("M,W 9:00-10:15am", "F 12:00-1:00pm"), Gui.onEdt(() -> Arrays.asList(((javax.swing.DefaultListModel) times.getModel()).toArray())));
		Gui.run(() -> times.setSelectedIndex(0));
		Gui.click(w, "Removes the selected time from the list");
		// The second click leaves the list as it is, so the Friday time alone remains.
		Gui.click(w, "Removes the selected time from the list");
		Gui.until("one time kept", () -> times.getModel().getSize() == 1 && times.getModel().getElementAt(0).equals("F 12:00-1:00pm"));
		Gui.click(w, "Adds a time to the list");
		AddTimeWin third = Gui.window(AddTimeWin.class, "Add a Class Time");
		Gui.run(() -> {
			// The new Tuesday time lists none of the days of the removed Monday and Wednesday
			// time.
			Gui.find(third, JCheckBox.class, 1).setSelected(true);
			Gui.find(third, JComboBox.class, 4).setSelectedIndex(6);
			Gui.find(third, JComboBox.class, 3).setSelectedIndex(11);
		});
		Gui.close(third, "OK");
		assertEquals("the freed slot keeps no days", Arrays.asList("F 12:00-1:00pm", "Tu 12:00-12:30pm"),
				Gui.onEdt(() -> Arrays.asList(((javax.swing.DefaultListModel) times.getModel()).toArray())));

		Gui.type(w, JTextField.class, 2, "Dr. Ada");
		Gui.type(w, JTextArea.class, 2, "B`12");
		Gui.type(w, JTextArea.class, 3, "Mon 2pm");
		Gui.type(w, JTextArea.class, 4, "ada@school.example");
		Gui.type(w, JTextArea.class, 5, "555-0100");
		Gui.run(() -> Gui.find(w, JRadioButton.class, 2).setSelected(true));
		Gui.close(w, "Save");

		Course saved = open("Alice").getCourse(127);
		// The schedule is the Friday time's day flags followed by the 3.5 typed earlier. Start and
		// end hold that time with unpadded minutes. The alternate holds the Tuesday time, packed
		// as 3072 and 3102 (12*256 and 12*256+30), followed by its day flags.
		assertEquals(Arrays.asList("Algebra", "Room 5", "math.example", "Bring a  calculator ", "nnnnynn3.5", "3072,3102,nynnnnn,", "12:0", "13:0", "Dr. Ada"),
				Arrays.asList(saved.getName(), saved.getPlace(), saved.getWebsite(), saved.getNote(), saved.getSchedule(),
						saved.getAltSchedule(), saved.getStartTimeStr(), saved.getEndTimeStr(), saved.getTeacherName()));
		Teacher teacher = saved.getTeacher();
		assertEquals(Arrays.asList("B 12", "Mon 2pm", "ada@school.example", "555-0100"),
				Arrays.asList(teacher.getOffice(), teacher.getOfficeHours(), teacher.getEmail(), teacher.getPhone()));
		assertEquals(Course.TYPE, saved.getGradingPolicy());
		// The table drops the year from the due date.
		assertTrue(Gui.rows(main).get(1).startsWith(day(-2).replaceAll("/\\d+$", "") + "|Algebra|"));

		Gui.clickCell(main, 1, main.COURSE_COLUMN);
		CourseWin again = Gui.window(CourseWin.class, "Class Details");
		assertEquals("3.5", Gui.text(again, JTextField.class, 1));
		Gui.type(again, JTextField.class, 0, "Geometry");
		// Cancel drops the unsaved rename.
		Gui.close(again, "Cancel");
		assertEquals("Algebra", open("Alice").getCourse(127).getName());

		Gui.clickCell(main, 1, main.COURSE_COLUMN);
		CourseWin doomed = Gui.window(CourseWin.class, "Class Details");
		Gui.click(doomed, "Delete");
		// Cancel in the confirmation keeps the Class Details window open.
		assertEquals("Delete Confirmation: Delete this class and all assignments and all assignment types for this class?", Gui.answer("Cancel"));
		assertTrue(Gui.onEdt(doomed::isShowing));
		Gui.click(doomed, "Delete");
		Gui.answer("Delete");
		Gui.gone(doomed);
		assertEquals(Arrays.asList("Read \"Hamlet\"", "Essay"), Arrays.asList(Gui.rows(main).get(0).split("\\|")[2], Gui.rows(main).get(1).split("\\|")[2]));
		assertEquals(2, Gui.rows(main).size());
		// The fixture's records count as synced, so the deleted class stays in the file with its
		// delete flag set. So do its teacher, assignments and types, while History is untouched.
		Course deleted = open("Alice").getCourse(127);
		assertTrue(deleted.getDelete());
		assertTrue(deleted.getTeacher().getDelete());
		assertTrue(((Assignment) deleted.getAssignments().get(0)).getDelete());
		assertTrue(((Type) deleted.getTypes().get(0)).getDelete());
		assertFalse(open("Alice").getCourse(126).getDelete());
	}
}
