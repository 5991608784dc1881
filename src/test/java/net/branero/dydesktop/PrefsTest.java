/*
 * Opens the Preferences window from the main window's menu and checks its field validation. It
 * then checks that the chosen settings and user take effect in the main window and in the data
 * files.
 */
package net.branero.dydesktop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Test;

/** Job 11: the Preferences window, and choosing another user there. */
public class PrefsTest extends Fixture {

	private static PrefWin preferences(ListWin main) {
		Gui.menu(main, "Preferences...");
		return Gui.window(PrefWin.class, "Preferences");
	}

	@Test
	public void preferencesSetDoneCheckboxUpcomingDaysAndUsers() throws Exception {
		ListWin main = startAlice();
		PrefWin w = preferences(main);
		JList users = Gui.find(w, JList.class, 0);
		// The first text field holds the upcoming days, which must be numeric.
		Gui.run(() -> Gui.find(w, JTextField.class, 0).setText("abc"));
		Gui.click(w, "Save");
		assertEquals("Invalid Field: The Upcoming Days Field must be a numerical value.", Gui.answer("OK"));
		Gui.run(() -> {
			Gui.find(w, JTextField.class, 0).setText("30");
			Gui.find(w, JCheckBox.class, 0).setSelected(true);
		});
		// With the user list cleared, Save is refused until a user file is added back through the
		// file chooser, which then selects it.
		Gui.click(w, "Clear List");
		Gui.until("empty list", () -> users.getModel().getSize() == 0);
		Gui.click(w, "Save");
		assertEquals("Message: You must add at least one user", Gui.answer("OK"));
		Gui.click(w, "Add");
		Gui.choose(file("Alice"));
		Gui.until("Alice listed", () -> users.getModel().getSize() == 1);
		assertEquals(0, (int) Gui.onEdt(users::getSelectedIndex));
		Gui.close(w, "Save");

		JComboBox show = Gui.find(main, JComboBox.class, 0);
		Gui.run(() -> show.setSelectedIndex(Prefs.SHOW_UPCOMING));
		// With 30 upcoming days and the first checkbox ticked, three rows show: the completed Read
		// "Hamlet" is left out, while Project, 20 days off, stays.
		assertEquals(3, Gui.rows(main).size());
		Gui.clickCell(main, 1, main.DESCRIPTION_COLUMN);
		AssignWin essay = Gui.window(AssignWin.class, "Assignment Details");
		Gui.run(() -> Gui.find(essay, JCheckBox.class, 0).setSelected(true));
		Gui.close(essay, "Save");
		// Marking Essay done drops it from the list, and the file records it as complete on
		// History, ID 126.
		assertEquals(Arrays.asList(day(-2).replaceAll("/\\d+$", "") + "|Math|Homework 1|false",
				day(20).replaceAll("/\\d+$", "") + "|Math|Project|false"), Gui.rows(main));
		assertEquals(1, ((Assignment) open("Alice").getCourse(126).getAssignments().get(0)).getComplete());
	}

	@Test
	public void choosingAnotherUserShowsAndWritesThatUsersClasses() throws Exception {
		byte[] alice = Files.readAllBytes(alice().toPath());
		bob();
		// Only Alice is named at start; Bob is added in the window and chosen by selecting his
		// entry before Save.
		prefs("Alice");
		ListWin main = startMain();
		PrefWin w = preferences(main);
		JList users = Gui.find(w, JList.class, 0);
		Gui.click(w, "Add");
		Gui.choose(file("Bob"));
		Gui.until("Bob listed", () -> users.getModel().getSize() == 2);
		Gui.run(() -> users.setSelectedIndex(1));
		Gui.close(w, "Save");

		assertEquals(Arrays.asList(day(1).replaceAll("/\\d+$", "") + "|Chemistry|Lab report|false"), Gui.rows(main));
		JComboBox classes = Gui.find(main, JComboBox.class, 1);
		// The three entries are All Classes, Chemistry and the new-class entry.
		assertEquals(3, (int) Gui.onEdt(classes::getItemCount));
		// Clicking the done cell of Bob's one row marks it complete.
		Gui.clickCell(main, 0, main.DONE_COLUMN);
		Gui.until("Lab report done", () -> Gui.rows(main).get(0).endsWith("|true"));

		DataMgr bob = open("Bob");
		assertEquals(1, bob.getCourses().size());
		assertEquals(1, ((Assignment) bob.getCourse(127).getAssignments().get(0)).getComplete());
		assertTrue(bob.getCourse(127).getName().equals("Chemistry"));
		// Alice's file is byte for byte as before, so the change went only to Bob's file.
		assertArrayEquals(alice, Files.readAllBytes(file("Alice").toPath()));
	}
}
