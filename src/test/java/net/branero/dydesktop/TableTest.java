/*
 * Checks the assignment table: which rows each Show and class menu choice leaves, how a click in
 * the done column flips the stored completion, and how dateless and just-past assignments fall
 * into Upcoming and Late. Rows are read as pipe-separated strings, and the menus are driven by
 * setting combo indexes on the event thread.
 */
package net.branero.dydesktop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;

import org.junit.Test;

/** Jobs 3 and 4: the assignment table, its filters and the done toggle. */
public class TableTest extends Fixture {

	/**
	 * Keeps only the third |-separated field of each row, the description, in table order.
	 */
	private static List<String> descriptions(ListWin main) {
		List<String> found = new ArrayList<String>();
		for (String row : Gui.rows(main))
			found.add(row.split("\\|")[2]);
		return found;
	}

	/**
	 * menu is the combo's position in the window: 0 is the Show menu and 1 the class menu.
	 */
	private static void show(ListWin main, int menu, int index) {
		JComboBox combo = Gui.find(main, JComboBox.class, menu);
		Gui.run(() -> combo.setSelectedIndex(index));
	}

	@Test
	public void showMenuAndClassMenuFilterTheSortedRows() throws Exception {
		ListWin main = startAlice();
		assertEquals(Arrays.asList("Read \"Hamlet\"", "Homework 1", "Essay", "Project"), descriptions(main));
		// Hamlet is done, Homework 1 is two days past, Essay is due in three days and Project in
		// twenty. Upcoming drops Project and Late keeps only the past-due Homework 1.
		show(main, 0, Prefs.SHOW_INCOMPLETE);
		assertEquals(Arrays.asList("Homework 1", "Essay", "Project"), descriptions(main));
		show(main, 0, Prefs.SHOW_UPCOMING);
		assertEquals(Arrays.asList("Homework 1", "Essay"), descriptions(main));
		show(main, 0, Prefs.SHOW_LATE);
		assertEquals(Arrays.asList("Homework 1"), descriptions(main));
		show(main, 0, Prefs.SHOW_ALL);
		// Class item 1 keeps the Math rows only.
		show(main, 1, 1);
		assertEquals(Arrays.asList("Homework 1", "Project"), descriptions(main));
		show(main, 1, 0);
		assertEquals(4, Gui.rows(main).size());
	}

	@Test
	public void clickingTheDoneCellFlipsItAndWritesTheFile() throws Exception {
		ListWin main = startAlice();
		// Row 2 is Essay. The toggle is checked both in the table and in the file read back, where
		// Essay is course 126's first assignment and is flagged for update.
		Gui.clickCell(main, 2, main.DONE_COLUMN);
		Gui.until("Essay done", () -> Gui.rows(main).get(2).endsWith("|Essay|true"));
		Assignment essay = (Assignment) open("Alice").getCourse(126).getAssignments().get(0);
		assertEquals("Essay", essay.getDescription());
		assertEquals(1, essay.getComplete());
		assertTrue(essay.getUpdate());

		Gui.clickCell(main, 2, main.DONE_COLUMN);
		Gui.until("Essay not done", () -> Gui.rows(main).get(2).endsWith("|Essay|false"));
		assertEquals(0, ((Assignment) open("Alice").getCourse(126).getAssignments().get(0)).getComplete());

		// A write that fails, as on a full disk, leaves the file as it was
		byte[] before = Files.readAllBytes(file("Alice").toPath());
		// ulimit -f 0 gives the child a zero file-size limit, so its write of the toggle fails and
		// the bytes must match those read before.
		Process child = child("done", "sh", "-c", "ulimit -f 0 && exec \"$@\"", "sh").inheritIO().start();
		assertTrue(child.waitFor(30, TimeUnit.SECONDS));
		assertArrayEquals(before, Files.readAllBytes(file("Alice").toPath()));
	}

	@Test
	public void aDatelessAssignmentReadBackIsLeftOutOfUpcomingAndLate() throws Exception {
		alice();
		DataMgr dataMgr = open("Alice");
		// 15/31/31 reads back with no usable date, so it shows under neither Upcoming nor Late,
		// and under Show All it sorts last with a blank date.
		assignment(dataMgr, dataMgr.getCourse(126), "Someday", "15/31/31", 0);
		dataMgr.write();
		PrefMgr prefMgr = prefs("Alice");
		prefMgr.getPrefs().setShowMenu(Prefs.SHOW_UPCOMING);
		prefMgr.write();

		ListWin main = startMain();
		assertEquals(Arrays.asList("Homework 1", "Essay"), descriptions(main));
		show(main, 0, Prefs.SHOW_LATE);
		assertEquals(Arrays.asList("Homework 1"), descriptions(main));
		show(main, 0, Prefs.SHOW_ALL);
		assertEquals("  -  |History|Someday|false", Gui.rows(main).get(4));
	}

	@Test
	public void anAssignmentDueAnHourAgoOrAtNoonTodayIsLate() throws Exception {
		// At 18:00 local, both the hour-old assignment and one due at noon today are late; at
		// 06:00, noon is still ahead.
		assertEquals(Arrays.asList("Homework 1", "Due an hour ago", "Due at noon"), lateAt(18));
		Gui.disposeAll();
		assertEquals("noon is not late in the morning", Arrays.asList("Homework 1", "Due an hour ago"), lateAt(6));
	}

	/** Show Late in a zone where it is now between this hour and the next, whatever the hour here. */
	private static List<String> lateAt(int hour) throws Exception {
		TimeZone here = TimeZone.getDefault();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// The offset is ((hour - utcHour + 36) % 24 - 12) hours, always from -12 to +11, and +36
		// keeps the sum positive before %. Example: hour 18 with UTC at 3 gives 51 % 24 = 3, minus
		// 12 is -9, so local time is 3 - 9 = -6, that is 18:00 the day before.
		TimeZone.setDefault(new SimpleTimeZone(((hour - utcHour + 36) % 24 - 12) * 3600000, "local"));
		try {
			alice();
			DataMgr dataMgr = open("Alice");
			// Taken after the default zone changed, so the due date and time are in the shifted
			// zone.
			Calendar hourAgo = Calendar.getInstance();
			hourAgo.add(Calendar.HOUR_OF_DAY, -1);
			Assignment a = assignment(dataMgr, dataMgr.getCourse(126), "Due an hour ago", "", 0);
			a.setDueDate(new java.text.SimpleDateFormat("M/d/yy").format(hourAgo.getTime()));
			// Hour and minute are not zero-padded, as in 9:5.
			a.setDueTimeStr(hourAgo.get(Calendar.HOUR_OF_DAY) + ":" + hourAgo.get(Calendar.MINUTE));
			// 12 PM as Select Date & Time stores it
			assignment(dataMgr, dataMgr.getCourse(126), "Due at noon", day(0), 0).setDueTimeStr("12:00");
			dataMgr.write();
			prefs("Alice");

			ListWin main = startMain();
			show(main, 0, Prefs.SHOW_LATE);
			return descriptions(main);
		} finally {
			// Restore the real zone so later tests see the usual default.
			TimeZone.setDefault(here);
		}
	}
}
