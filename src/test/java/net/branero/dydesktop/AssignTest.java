/*
 * Tests adding, opening, editing and deleting assignments and their types by driving the program's
 * real windows through the Gui helpers. The helpers find windows by title and components by type
 * and index, type into fields and answer alerts. Each test starts from a fixture user's data file,
 * then reopens that file with open() to check what was written. Rows read from the main table are
 * strings of the form date|class|description|done.
 */
package net.branero.dydesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/** Jobs 7, 8 and 9: adding, opening and editing assignments, and their types. */
public class AssignTest extends Fixture {

	/**
	 * Opens the editor for the row whose description matches; field 2 of each row string is the
	 * description, the same position as DESCRIPTION_COLUMN.
	 */
	private static AssignWin openRow(ListWin main, String description) {
		List<String> rows = Gui.rows(main);
		for (int row = 0; row < rows.size(); row++)
			if (rows.get(row).split("\\|")[2].equals(description))
				Gui.clickCell(main, row, main.DESCRIPTION_COLUMN);
		return Gui.window(AssignWin.class, "Assignment Details");
	}

	/**
	 * Item labels are read inside Gui.onEdt so the combo box is read on the Swing event thread.
	 */
	private static List<String> items(JComboBox menu) {
		return Gui.onEdt(() -> {
			List<String> items = new ArrayList<String>();
			for (int i = 0; i < menu.getItemCount(); i++)
				items.add(menu.getItemAt(i).toString());
			return items;
		});
	}

	@Test
	public void addAssignmentIsDueTomorrowAtEightAndCellsOpenTheirAssignment() throws Exception {
		// A user with no classes: Add Assignment then shows the "add a class first" alert and
		// opens no editor.
		empty("Student");
		prefs("Student");
		Gui.menu(startMain(), "Add Assignment...");
		assertEquals("Message: Please add a class first", Gui.answer("OK"));
		Gui.disposeAll();

		ListWin main = startAlice();
		Gui.menu(main, "Add Assignment...");
		AssignWin added = Gui.window(AssignWin.class, "Assignment Details");
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// A new assignment is due tomorrow at 8:00 am; Calendar.MONTH counts from 0, hence the +1.
		assertEquals((tomorrow.get(Calendar.MONTH) + 1) + "/" + tomorrow.get(Calendar.DATE) + " at 8:00 am", Gui.text(added, JTextField.class, 0));
		assertEquals("", Gui.text(added, JTextArea.class, 0));
		Gui.close(added, "Cancel");

		// The date column opens the same editor as the description column; row 0 is the Read
		// "Hamlet" assignment.
		Gui.clickCell(main, 0, main.DATE_COLUMN);
		AssignWin byDate = Gui.window(AssignWin.class, "Assignment Details");
		assertEquals("Read \"Hamlet\"", Gui.text(byDate, JTextArea.class, 0));
		Gui.close(byDate, "Cancel");
		AssignWin byDescription = openRow(main, "Homework 1");
		assertEquals("Homework 1", Gui.text(byDescription, JTextArea.class, 0));
		Gui.close(byDescription, "Cancel");
		// Cancelling the new assignment leaves the table at its four fixture rows.
		assertEquals(4, Gui.rows(main).size());
	}

	@Test
	public void assignmentDetailsSavesCancelsAndDeletes() throws Exception {
		alice();
		DataMgr dataMgr = open("Alice");
		((Assignment) dataMgr.getCourse(127).getAssignments().get(0)).setDueTimeStr("12:30");
		dataMgr.write();
		prefs("Alice");
		ListWin main = startMain();
		AssignWin w = openRow(main, "Homework 1");
		JComboBox classes = Gui.find(w, JComboBox.class, 0);
		JComboBox types = Gui.find(w, JComboBox.class, 1);
		JTextField due = Gui.find(w, JTextField.class, 0);
		JTextField weight = Gui.find(w, JTextField.class, 3);
		// The regex drops the trailing "/year" from day(-2), because the editor shows only
		// month/day.
		assertEquals("noon is pm", day(-2).replaceAll("/\\d+$", "") + " at 12:30 pm", Gui.onEdt(due::getText));

		Gui.type(w, JTextArea.class, 0, "");
		Gui.click(w, "Save");
		assertEquals("Invalid Field: The Description Field must have between 1 and 255 characters.", Gui.answer("OK"));
		Gui.type(w, JTextArea.class, 0, "Homework 2");
		// The backquotes in this note are saved as spaces, as the later check for "pages  4-5 "
		// shows.
		Gui.type(w, JTextArea.class, 1, "pages `4-5`");

		// The class at index 1 has no types, so only None and Edit Types... are listed, and the
		// weight field is hidden.
		Gui.run(() -> classes.setSelectedIndex(1));
		assertEquals(Arrays.asList("None", "Edit Types..."), items(types));
		assertFalse(Gui.onEdt(weight::isVisible));
		assertTrue(Gui.onEdt(Gui.find(w, JTextField.class, 1)::isVisible));
		Gui.run(() -> classes.setSelectedIndex(0));
		assertEquals(Arrays.asList("None", "Quiz", "Edit Types..."), items(types));
		assertTrue(Gui.onEdt(weight::isVisible));
		Gui.run(() -> {
			types.setSelectedIndex(1);
			// Index 5 of the third combo box is saved as complete value 6, which reads back as
			// "50%" when the assignment is opened again.
			Gui.find(w, JComboBox.class, 2).setSelectedIndex(5);
		});
		Gui.type(w, JTextField.class, 1, "8");
		Gui.type(w, JTextField.class, 2, "10");
		Gui.type(w, JTextField.class, 3, "2.5");

		// None clears the due date, and a later Cancel leaves "None" in place.
		Gui.mouseClick(due);
		Gui.close(Gui.window(SelectTimeWin.class, "Select Date & Time"), "None");
		assertEquals("None", Gui.onEdt(due::getText));
		Gui.mouseClick(due);
		Gui.close(Gui.window(SelectTimeWin.class, "Select Date & Time"), "Cancel");
		assertEquals("None", Gui.onEdt(due::getText));
		Gui.mouseClick(due);
		SelectTimeWin time = Gui.window(SelectTimeWin.class, "Select Date & Time");
		JTextField year = Gui.find(time, JTextField.class, 0);
		String shownYear = Gui.onEdt(year::getText);
		// Entering a year that is not a number puts back the year that was shown.
		Gui.run(() -> {
			year.setText("abc");
			year.postActionEvent();
		});
		assertEquals("a year that is no number is put back", shownYear, Gui.onEdt(year::getText));
		assertFalse(Gui.onEdt(() -> Gui.all(time, CalendarWidget.DayCell.class)).isEmpty());
		// These choices, together with the click on day 14, give "2/14 at 3:30 pm", which is saved
		// as date 2/14/27 and time 15:30.
		Gui.run(() -> {
			Gui.find(time, JTextField.class, 0).setText("2027");
			Gui.find(time, JComboBox.class, 3).setSelectedIndex(1);
			Gui.find(time, JComboBox.class, 0).setSelectedIndex(2);
			Gui.find(time, JComboBox.class, 1).setSelectedIndex(6);
			Gui.find(time, JComboBox.class, 2).setSelectedIndex(1);
		});
		for (CalendarWidget.DayCell cell : Gui.onEdt(() -> Gui.all(time, CalendarWidget.DayCell.class)))
			if (cell.getDay() == 14)
				Gui.mouseClick(cell);
		Gui.close(time, "OK");
		assertEquals("2/14 at 3:30 pm", Gui.onEdt(due::getText));
		Gui.close(w, "Save");

		assertTrue(Gui.rows(main).contains("2/14|Math|Homework 2|false"));
		// Reads the file again so the values checked are the ones written by Save.
		Assignment saved = (Assignment) open("Alice").getCourse(127).getAssignments().get(1);
		assertEquals(Arrays.asList("Homework 2", "pages  4-5 ", "2/14/27", "15:30"),
				Arrays.asList(saved.getDescription(), saved.getNote(), saved.getDueDate(), saved.getDueTimeStr()));
		assertEquals(Arrays.asList(127, 6), Arrays.asList(saved.getTypeID(), saved.getComplete()));
		assertEquals(Arrays.asList(8f, 10f, 2.5f), Arrays.asList(saved.getReceivedPoints(), saved.getPossiblePoints(), saved.getWeight()));
		// Saving marks the assignment as changed.
		assertTrue(saved.getUpdate());

		AssignWin again = openRow(main, "Homework 2");
		assertEquals("50%", Gui.onEdt(() -> Gui.find(again, JComboBox.class, 2).getSelectedItem()));
		Gui.type(again, JTextArea.class, 0, "Changed");
		Gui.close(again, "Cancel");
		// Cancel throws away the typed change, so the file still holds "Homework 2".
		assertEquals("Homework 2", ((Assignment) open("Alice").getCourse(127).getAssignments().get(1)).getDescription());

		AssignWin midnight = openRow(main, "Homework 2");
		Gui.mouseClick(Gui.find(midnight, JTextField.class, 0));
		SelectTimeWin twelve = Gui.window(SelectTimeWin.class, "Select Date & Time");
		Gui.run(() -> {
			// Choosing 12:00 am is saved as "0:00", the same hour-0 form that DateTime.getTime
			// gives back for a held 12.
			Gui.find(twelve, JComboBox.class, 0).setSelectedIndex(11);
			Gui.find(twelve, JComboBox.class, 1).setSelectedIndex(0);
			Gui.find(twelve, JComboBox.class, 2).setSelectedIndex(0);
		});
		Gui.close(twelve, "OK");
		Gui.close(midnight, "Save");
		assertEquals("0:00", ((Assignment) open("Alice").getCourse(127).getAssignments().get(1)).getDueTimeStr());

		AssignWin doomed = openRow(main, "Homework 2");
		Gui.click(doomed, "Delete");
		assertEquals("Delete Confirmation: Delete this assignment?", Gui.answer("Cancel"));
		Gui.click(doomed, "Delete");
		JDialog confirm = Gui.window(JDialog.class, "Delete Confirmation");
		// Closing the confirmation through the window's close box works like Cancel: the editor
		// stays open and nothing is flagged.
		Gui.later(() -> confirm.dispatchEvent(new WindowEvent(confirm, WindowEvent.WINDOW_CLOSING)));
		Gui.gone(confirm);
		assertTrue("closing the confirmation keeps the window", Gui.onEdt(doomed::isShowing));
		assertFalse(((Assignment) open("Alice").getCourse(127).getAssignments().get(1)).getDelete());
		Gui.click(doomed, "Delete");
		Gui.answer("Delete");
		Gui.gone(doomed);
		// Deleting removes the row from the table, but the file keeps the assignment with its
		// delete flag set.
		assertEquals(3, Gui.rows(main).size());
		assertTrue(((Assignment) open("Alice").getCourse(127).getAssignments().get(1)).getDelete());
	}

	@Test
	public void editTypesAddsRenamesAndDeletesTypes() throws Exception {
		ListWin main = startAlice();
		AssignWin math = openRow(main, "Homework 1");
		JComboBox mathTypes = Gui.find(math, JComboBox.class, 1);
		// Selecting Edit Types... opens TypeWin, so the selection is started with Gui.later and
		// the next line waits for that window.
		Gui.later(() -> mathTypes.setSelectedIndex(2));
		TypeWin individual = Gui.window(TypeWin.class, "Assignment Types for Math");
		Gui.run(() -> Gui.find(individual, JList.class, 0).setSelectedIndex(0));
		assertEquals("Quiz", Gui.text(individual, JTextField.class, 0));
		assertFalse("no weight unless type-based", Gui.onEdt(Gui.find(individual, JTextField.class, 1)::isVisible));
		Gui.close(individual, "Done");
		Gui.close(math, "Cancel");

		AssignWin w = openRow(main, "Essay");
		JComboBox types = Gui.find(w, JComboBox.class, 1);
		Gui.later(() -> types.setSelectedIndex(1));
		TypeWin t = Gui.window(TypeWin.class, "Assignment Types for History");
		JList list = Gui.find(t, JList.class, 0);
		Gui.click(t, "New");
		Gui.click(t, "Save");
		// Saving a new type with an empty name fails the 1 to 20 character check.
		assertEquals("Invalid Field: The Name Field must have between 1 and 20 characters.", Gui.answer("OK"));
		assertTrue(Gui.onEdt(Gui.find(t, JTextField.class, 1)::isVisible));
		Gui.type(t, JTextField.class, 0, "Lab");
		Gui.type(t, JTextField.class, 1, "20");
		Gui.click(t, "Save");
		Gui.until("Lab listed", () -> list.getModel().getSize() == 1);
		Gui.run(() -> list.setSelectedIndex(0));
		// The backquote shows in the list as typed, but the check after Save finds the name stored
		// as "Lab s".
		Gui.type(t, JTextField.class, 0, "Lab`s");
		Gui.click(t, "Save");
		Gui.click(t, "New");
		Gui.type(t, JTextField.class, 0, "Exam");
		Gui.type(t, JTextField.class, 1, "40");
		Gui.click(t, "Save");
		Gui.until("Labs and Exam listed", () -> list.getModel().getSize() == 2 && list.getModel().getElementAt(0).toString().equals("Lab`s"));
		Gui.run(() -> list.setSelectedIndex(1));
		Gui.click(t, "Delete");
		Gui.until("Exam deleted", () -> list.getModel().getSize() == 1);
		Gui.close(t, "Done");

		// After Done, the editor's type menu lists the type that remains.
		assertEquals(Arrays.asList("None", "Lab`s", "Edit Types..."), items(types));
		Gui.run(() -> types.setSelectedIndex(1));
		Gui.close(w, "Save");
		Course history = open("Alice").getCourse(126);
		assertEquals(1, history.getTypes().size());
		Type labs = (Type) history.getTypes().get(0);
		assertEquals("Lab s", labs.getName());
		assertEquals(20f, labs.getWeight(), 0);
		// The assignment at index 1 of History now points to the new type's ID.
		assertEquals(labs.getTypeID(), ((Assignment) history.getAssignments().get(1)).getTypeID());
	}
}
