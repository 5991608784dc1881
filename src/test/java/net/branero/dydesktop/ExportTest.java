/*
 * Deletes the Project assignment in its window, then saves the list as CSV and as HTML through the
 * program's menus and file chooser, and checks the text written.
 */
package net.branero.dydesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Job 10: Save CSV and Save HTML, which leave out deleted assignments. */
public class ExportTest extends Fixture {

	private static String export(ListWin main, String command, String name) throws Exception {
		File out = new File(name).getAbsoluteFile();
		// Removing any earlier output first means the file read back was written by this save.
		out.delete();
		Gui.menu(main, command);
		Gui.choose(out);
		assertEquals("Message: File saved successfully", Gui.answer("OK"));
		// Read as ISO-8859-1, the charset the fixture writes data files in.
		return new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
	}

	@Test
	public void exportsListEveryClassButNotDeletedAssignments() throws Exception {
		ListWin main = startAlice();
		Gui.clickCell(main, 3, main.DESCRIPTION_COLUMN);
		AssignWin project = Gui.window(AssignWin.class, "Assignment Details");
		Gui.click(project, "Delete");
		Gui.answer("Delete");
		Gui.gone(project);

		// CSV lines end in CR LF and every field is quoted, with inner quotes doubled. Classes
		// come in file order, each with its assignments in the order added, and the deleted
		// Project is absent.
		assertEquals("\"Class\",\"Due Date\",\"Assignment Type\",\"Description\",\"Completed?\"\r\n"
				+ "\"Math\",\"" + day(-2) + "\",\"\",\"Homework 1\",\"No\"\r\n"
				+ "\"History\",\"" + day(3) + "\",\"\",\"Essay\",\"No\"\r\n"
				+ "\"History\",\"" + day(-5) + "\",\"\",\"Read \"\"Hamlet\"\"\",\"Yes\"\r\n",
				export(main, "Save CSV...", "out.csv"));

		String html = export(main, "Save HTML...", "out.html");
		assertTrue(html.startsWith("<html><body><font face=arial size=5>Due Yesterday Assignments</font><br><br>"));
		assertTrue(html.contains("<font face=arial size=4>Math</font>"));
		assertTrue(html.contains("Due Date: " + day(-2) + "&nbsp;<font color=red>incomplete</font>"));
		assertTrue(html.contains("<font face=arial size=2 color=444444>Essay</font>"));
		assertTrue(html.contains("Due Date: " + day(-5) + "&nbsp;<font color=green>completed</font>"));
		assertFalse(html.contains("Project"));
	}
}
