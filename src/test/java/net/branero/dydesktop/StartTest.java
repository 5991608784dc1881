/*
 * Exercises the program's start-up paths through its real Swing windows. A first start with no
 * users stays in Preferences until a user is added and selected, and an unreadable prefs file
 * falls back to that same first start. A later start restores the saved window place and size, and
 * About and each of three quit routes are checked. Each test drives the windows through the Gui
 * helpers, then checks the shown table rows or the prefs written back.
 */
package net.branero.dydesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.Test;

/** Jobs 1, 2 and 12: first start, later start, About and Quit. */
public class StartTest extends Fixture {

	@Test
	public void firstStartAddsAUserThroughPreferences() throws Exception {
		alice();
		start();
		PrefWin prefs = Gui.window(PrefWin.class, "Preferences");
		Gui.click(prefs, "Save");
		// Save is refused twice, in order: first with an empty user list, then with a user listed
		// but none selected; each refusal is a message dismissed with OK.
		assertEquals("Message: You must add at least one user", Gui.answer("OK"));

		Gui.click(prefs, "Add");
		Gui.choose(file("Alice"));
		JList list = Gui.find(prefs, JList.class, 0);
		// The user is added through a file chooser, so the list fills later; poll for it instead
		// of asserting at once.
		Gui.until("Alice listed", () -> list.getModel().getSize() == 1 && "Alice".equals(list.getModel().getElementAt(0)));
		Gui.click(prefs, "Save");
		assertEquals("Message: You must select a user", Gui.answer("OK"));

		Gui.run(() -> list.setSelectedIndex(0));
		Gui.click(prefs, "Save");
		ListWin main = Gui.window(ListWin.class, "Due Yesterday Desktop");
		assertEquals(4, Gui.rows(main).size());
		JComboBox classes = Gui.find(main, JComboBox.class, 1);
		// Combo 1 is the class menu, the same one TableTest filters with.
		assertEquals("History", Gui.onEdt(() -> classes.getItemAt(2).toString()));
	}

	@Test
	public void anUnreadablePrefsFileStartsAsAFirstStart() throws Exception {
		// Bytes that do not form a prefs file must not stop start-up; Preferences appearing is the
		// whole check.
		Files.write(new File("prefs").toPath(), "not prefs".getBytes("ISO-8859-1"));
		start();
		Gui.window(PrefWin.class, "Preferences");
	}

	@Test
	public void laterStartOpensTheMainWindowAtItsSavedPlace() throws Exception {
		alice();
		PrefMgr prefMgr = prefs("Alice");
		prefMgr.getPrefs().setLocation(new Point(120, 90));
		prefMgr.getPrefs().setWindowSize(new Dimension(600, 300));
		prefMgr.write();

		ListWin main = startMain();
		// The location may be applied after the window shows, so poll rather than read it once.
		Gui.until("the saved place", () -> main.getLocation().equals(new Point(120, 90)));
		assertEquals(new Dimension(600, 300), Gui.onEdt(main.windowPanel::getSize));
		// Rows are date|class|description|done, sorted by due date; each expected date drops the
		// last /number of its day string.
		assertEquals(Arrays.asList(
				day(-5).replaceAll("/\\d+$", "") + "|History|Read \"Hamlet\"|true",
				day(-2).replaceAll("/\\d+$", "") + "|Math|Homework 1|false",
				day(3).replaceAll("/\\d+$", "") + "|History|Essay|false",
				day(20).replaceAll("/\\d+$", "") + "|Math|Project|false"), Gui.rows(main));
	}

	@Test
	public void aboutOpensAndEveryQuitSavesThePlaceAndSize() throws Exception {
		ListWin main = startAlice();
		Gui.menu(main, "About Due Yesterday...");
		Gui.click(Gui.window(AboutWin.class, "Due Yesterday Desktop"), "OK");
		// The second About comes from calling handleAbout directly, queued with Gui.later, instead
		// of the menu.
		Gui.later(main::handleAbout);
		AboutWin about = Gui.window(AboutWin.class, "Due Yesterday Desktop");
		Gui.close(about, "OK");
		Gui.disposeAll();

		// Each quit route runs in a child process so the program can really exit with status 0.
		// The child's first output line is the size it will save, and every route must save the
		// location 210,160.
		for (String quit : new String[] {"Quit", "close", "mrj"}) {
			prefs("Alice");
			Process child = child(quit).redirectErrorStream(true).start();
			String size = new BufferedReader(new InputStreamReader(child.getInputStream())).readLine();
			assertTrue(quit + " ends the program", child.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, child.exitValue());
			PrefMgr saved = new PrefMgr();
			saved.read();
			assertEquals(quit, new Point(210, 160), saved.getPrefs().getLocation());
			assertEquals(quit, size, saved.getPrefs().getWindowSize().toString());
		}
	}
}
