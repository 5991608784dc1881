/*
 * Keeps the list of courses read from the user's data file, writes it back, and exports it as CSV
 * or HTML. readCourses must run first, because it fills the courses vector that write, print,
 * getCourse, getNextClassID and both exports walk. getCourses hands out that same vector, so
 * callers share it and can change it. read scans the whole file for one record type and owner, so
 * each call opens the file again. Static helpers convert the file's strings, times and numbers.
 */
package net.branero.dydesktop;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class DataMgr {
	/* All possible record types used below in load and write */
	public final static int ASSIGNMENT = 1;
	public final static int COURSE = 2;
	public final static int TYPE = 3;
	public final static int TEACHER = 4;

	/**
	 * Filled by readCourses and null until then, so any method that iterates it before that call
	 * throws NullPointerException.
	 */
	private Vector courses;

	private PrefMgr prefMgr;

	/**
	 * Constructor
	 * Store reference to preferences manager
	 */
	public DataMgr(PrefMgr prefMgr) {
		this.prefMgr = prefMgr;
	}

	/**
	 * Reads bytes until a carriage return, which is dropped. A failed read, such as at end of
	 * file, also ends the string and keeps the bytes read so far.
	 */
	public static String readString(DataInputStream dis) {
		String str = "";
		byte b = 0;
		boolean done = false;
		while (!done) {
			try {
				b = dis.readByte();
				char c = (char) b;
				if (c == '\r') {
					done = true;
					break;
				}
				str += c;
			} catch (IOException e) {
				done = true;
			}
		}
		return str;
	}

	/**
	 * Packs "H:M" into one long, with minutes in the low 8 bits and hours above them. For example
	 * "9:30" gives (9 << 8) + 30 = 2334. An empty string gives 0, and text without a colon throws
	 * NoSuchElementException from the tokenizer.
	 */
	public static long stringToTime(String t) {
		if (t.length() == 0) return 0L;

		StringTokenizer st = new StringTokenizer(t, ":");
		int m1 = Integer.parseInt(st.nextToken());
		int m2 = Integer.parseInt(st.nextToken());

		long result = 0;
		result = m2;
		result += m1 << 8;
		return result;
	}

	/**
	 * Unpacks a value built by stringToTime, so 2334 gives 2334 >> 8 = 9 hours and 2334 & 255 = 30
	 * minutes, which prints as "9:30". A value of 0 is written as "0:00".
	 */
	public static String timeToString(long time) {
		if (time == 0) return "0:00";

		int t = (int) time;
		int hours = t >> 8;
		int minutes = t & 255;

		return String.valueOf(hours) + ":" + String.valueOf(minutes);
	}

	/**
	 * A course flagged new is taken out of the vector at once. Any other course stays in the list
	 * and is handed to its delete method.
	 */
	public void deleteCourse(Course course) {
		if (course.getNew() == true) {
			courses.removeElement(course);
			return;
		}

		course.delete();
	}

	/**
	 * Starts a fresh vector and loads the course records. read does not filter course records by
	 * owner, so the 0 passed here has no effect on them.
	 */
	public void readCourses() {
		courses = new Vector(5);
		read(COURSE, courses, 0);
	}

	/**
	 * Prints each course and its assignment count to standard output.
	 */
	public void print() {
		Iterator i = courses.iterator();
		while (i.hasNext()) {
			Course c = (Course) i.next();

			System.out.println("Course: " + c.getName() + " has " +
					c.getAssignments().size() + " assignments");

			c.print();
		}
	}

	/**
	 * Read in BB-like database
	 */
	public void read(int readType, Vector lst, int ownerID) {
		int ownerType = 0;

		String userFile = prefMgr.getPrefs().getCurrentUserFile();
		File f = new File(userFile);
		// When the data file is missing, the preferences are reset and the program ends with
		// status 1, so control never returns to the caller.
		if (f.exists() == false) {
			System.err.println("ERROR: Data file missing");
			prefMgr.resetPrefs();
			System.exit(1);
		}

		try {
			FileInputStream fis = new FileInputStream(f);
			DataInputStream dis = new DataInputStream(fis);

			// The header is three strings, each ended by a carriage return: version, id, and the
			// decimal count of the records that follow.
			String version = readString(dis); // version
			String id = readString(dis); // id

			// A count that is not a number throws NumberFormatException, which is not caught here.
			int recordCount = Integer.parseInt(readString(dis));

			int lastClassID = 0;
			String decodeStarted = new String();
			String decodeBlock = new String();
			for (int x = 0; x < recordCount; x++) {
				// If the bytes run out before recordCount records have been read, the program ends
				// with status 0.
				if (dis.available() == 0) System.exit(0);

				// Each record is a decimal length, a backtick, then length minus two bytes of data
				// and two more bytes. For "12`", 10 data bytes are read and 2 are skipped.
				char pc = 0;
				String rl = "";
				String line = "";
				// get length of line first
				while (pc != '`') {
					pc = (char) dis.readByte();
					if (pc != '`') {
						rl += pc;
					}
				}
				int roundLength = Integer.parseInt(rl) - 2; // the two trailing bytes are not line data

				// line data
				for (int y = 0; y < roundLength; y++)
					line += (char) dis.readByte();

				dis.readByte(); // discard trailing byte
				dis.readByte(); // discard trailing byte

				// Fields are taken by position: record ID, usage ID, an unused field, record type,
				// then the ID of the owning class.
				Tokenizer tok = new Tokenizer(line);

				String t = tok.next(); // record ID
				t = tok.next(); // usage ID
				t = tok.next(); // unused (0)
				// Type of record 
				t = tok.next();
				int fieldType = Integer.parseInt(t);
				// Class ID of what owns this data item
				t = tok.next();
				int classID = Integer.parseInt(t);

				// Acceptable, but is it the right type of data?
				if (readType != fieldType) continue;

				// Records of other types were already skipped, so the default branch runs only
				// when readType is none of the four constants, and then the program exits.
				switch (fieldType) {
					case ASSIGNMENT:
						// Assignment, teacher and type records are kept only when their owning
						// class ID equals ownerID. Course records are kept whatever their class
						// ID.
						if (classID == ownerID) lst.addElement(new Assignment(this, line));
						break;
					case COURSE:
						lst.addElement(new Course(this, line));
						break;
					case TEACHER:
						if (classID == ownerID) lst.addElement(new Teacher(this, line));
						break;
					case TYPE:
						if (classID == ownerID) lst.addElement(new Type(this, line));
						break;
					default:
						System.exit(0);
						break;
				}
			}

			dis.close();
			fis.close();

		} catch (IOException e) {
			// Any read error ends the program with status 0.
			System.exit(0);
		}
	}

	/**
	 * Writes one byte per char, keeping only the low 8 bits. Write errors are passed on.
	 */
	public static void writeString(DataOutputStream dos, String str) throws IOException {
		try {
			for (int x = 0; x < str.length(); x++)
				dos.writeByte((byte) str.charAt(x));
		} catch (IOException e) {
			throw e;
		}
	}

	public void write() {
		// Counts every record written, of all four kinds, because that count goes into the header.
		int assignments = 0;

		String out = new String("");
		Iterator it1 = courses.iterator();
		while (it1.hasNext()) {
			Course ctmp = (Course) it1.next();

			// Write Course
			if (ctmp.getRecordID() != -1) {
				// A record whose ID is -1 is left out of both the output and the count. Each
				// record that is written ends in a carriage return.
				out += ctmp.toString() + '\r';
				assignments++;
			}

			// Write Teacher data
			Teacher teacher = ctmp.getTeacher();
			// The teacher is used without a null check, so every course must have one.
			if (teacher.getRecordID() != -1) {
				out += teacher.toString() + '\r';
				assignments++;
			}

			// Write all assignment data
			Iterator it2 = ctmp.getAssignments().iterator();
			while (it2.hasNext()) {
				Assignment atmp = (Assignment) it2.next();
				if (atmp.getRecordID() != -1) {
					out += atmp.toString() + '\r';
					assignments++;
				}
			}

			// Write all type data
			it2 = ctmp.getTypes().iterator();
			while (it2.hasNext()) {
				Type ttmp = (Type) it2.next();
				if (ttmp.getRecordID() != -1) {
					out += ttmp.toString() + '\r';
					assignments++;
				}
			}
		}

		String userFile = prefMgr.getPrefs().getCurrentUserFile();
		File f = new File(userFile);
		// The records are written to a new file beside the user's file, which replaces it only once
		// all are written, so a failed write leaves the user's file as it was.
		File userData = f;
		f = new File(userFile + ".new");
		if (f.exists()) f.delete();

		try {
			FileOutputStream fos = new FileOutputStream(f.getAbsolutePath());
			DataOutputStream dos = new DataOutputStream(fos);

			// The header is written in the order read expects it: version "4", the current user
			// name and the record count, each ended by a carriage return, and then all the
			// records.
			String version = new String("4" + '\r');

			writeString(dos, version);

			String un = prefMgr.getPrefs().getCurrentUserName();

			writeString(dos, un + '\r');

			writeString(dos, String.valueOf(assignments) + '\r');

			writeString(dos, out);

			dos.close();
			fos.close();
			// The move runs only after the streams are closed, so every buffered byte is written
			// before the new file takes the user file's place.
			Files.move(f.toPath(), userData.toPath(), StandardCopyOption.REPLACE_EXISTING);

		} catch (Exception e) {
			// Any failure, including one from the move, is only printed. The user's file then
			// stays as it was, and a .new file may be left behind.
			System.err.println("Error creating data file.  Cause: " + e.toString() + " (202)");
		}
	}

	/**
	 * A linear search by course ID. When nothing matches, it prints a message and returns null, so
	 * callers must check for null.
	 */
	public Course getCourse(int id) {
		Iterator it1 = courses.iterator();
		while (it1.hasNext()) {
			Course ctmp = (Course) it1.next();

			if (ctmp.getCourseID() == id) return ctmp;
		}

		System.out.println("Unable to find course with id " + id);
		return null;
	}

	public Vector getCourses() {
		return courses;
	}

	/**
	 * Returns 0 for a blank date or the literal 15/31/31 and 1 for any other text. The text itself
	 * is never parsed.
	 */
	public static int fixDate(String dd) {
		// if date is blank
		if (dd.length() == 0) return 0;

		// if date is 15/31/31 conversion
		if (dd.compareTo("15/31/31") == 0) return 0;

		return 1; // perfect
	}

	// Double embedded quotes so a value stays inside its quoted CSV column
	private static String csvField(String value) {
		// For example, He said "hi" becomes He said ""hi"". A null value becomes the text null.
		return String.valueOf(value).replace("\"", "\"\"");
	}

	// Escape markup characters so a value shows as text in the HTML page
	private static String htmlField(String value) {
		// The ampersand is replaced first, so the entities added for < and > are not escaped a
		// second time. For example, "a<b & c" becomes "a&lt;b &amp; c".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public void saveCSV(JFrame parent) {
		// sep is a double quote, so every CSV column is wrapped in quotes, and each row ends with
		// CR LF.
		String sep = "\"";

		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new DFileFilter(2));
		int returnVal = fileChooser.showSaveDialog(parent);
		// If the dialog is cancelled, nothing is written and no alert is shown.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			String filePath = file.getAbsolutePath();

			try {
				FileOutputStream fos = new FileOutputStream(filePath);
				DataOutputStream dos = new DataOutputStream(fos);

				String header = "";
				header += sep + "Class" + sep + ",";
				header += sep + "Due Date" + sep + ",";
				header += sep + "Assignment Type" + sep + ",";
				header += sep + "Description" + sep + ",";
				header += sep + "Completed?" + sep + "";
				header += "\r" + "\n";

				// put header in there
				writeString(dos, header);

				// loop through courses
				Iterator it1 = getCourses().iterator();
				while (it1.hasNext()) {
					Course ctmp = (Course) it1.next();
					// Deleted courses and deleted assignments are left out of the export.
					if (ctmp.getDelete() == true) continue;

					Iterator it2 = ctmp.getAssignments().iterator();
					while (it2.hasNext()) {
						Assignment atmp = (Assignment) it2.next();
						if (atmp.getDelete() == true) continue;

						String completed = "";
						// A complete value of 0 gives No, and any other value gives Yes.
						if (atmp.getComplete() == 0) completed = "No";
						else completed = "Yes";

						String typeName = ctmp.getTypeNameForID(atmp.getTypeID());

						String dueDate = atmp.getDueDate();
						// A due date of 15/31/31 is exported as an empty column, the same value
						// that fixDate treats as no date.
						if (dueDate.compareTo("15/31/31") == 0) dueDate = "";

						String row = "";
						row += sep + csvField(ctmp.getName()) + sep + ",";
						row += sep + dueDate + sep + ",";
						row += sep + csvField(typeName) + sep + ",";
						row += sep + csvField(atmp.getDescription()) + sep + ",";
						row += sep + completed + sep;
						row += "\r" + "\n";

						// write row in there
						writeString(dos, row);
					}
				}

				// Closing the data stream also closes the file stream under it. An IOException
				// shows the export-failed alert in place of the normal one.
				dos.close();

				AlertWin aw = new AlertWin(parent, 6);
			} catch (IOException e) {
				new AlertWin(parent, AlertWin.exportFailed);
			}
		}
	}

	/**
	 * Writes one HTML table for each course that is not deleted. Each table has a heading row with
	 * the escaped course name and two rows for each assignment that is not deleted: the due date
	 * with its status, then the escaped description.
	 */
	public void saveHTML(JFrame parent) {
		String sep = "\"";

		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new DFileFilter(3));
		int returnVal = fileChooser.showSaveDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			String filePath = file.getAbsolutePath();

			try {
				FileOutputStream fos = new FileOutputStream(filePath);
				DataOutputStream dos = new DataOutputStream(fos);

				// put header in there
				writeString(dos, "<html><body>");
				writeString(dos, "<font face=arial size=5>Due Yesterday Assignments</font><br><br>");

				// loop through courses
				Iterator it1 = getCourses().iterator();
				while (it1.hasNext()) {
					Course ctmp = (Course) it1.next();
					if (ctmp.getDelete() == true) continue;

					writeString(dos, "<table width=600>");
					writeString(dos, "<tr><td colspan=2>" +
							"<font face=arial size=4>" +
							htmlField(ctmp.getName()) +
							"</font>" +
							"</td></tr>");

					Iterator it2 = ctmp.getAssignments().iterator();
					while (it2.hasNext()) {
						Assignment atmp = (Assignment) it2.next();
						if (atmp.getDelete() == true) continue;

						String completed = "";
						// A complete value of 0 shows incomplete in red, and any other value shows
						// completed in green.
						if (atmp.getComplete() == 0)
							completed = "<font color=red>incomplete</font>";
						else
							completed = "<font color=green>completed</font>";

						String typeName = ctmp.getTypeNameForID(atmp.getTypeID());
						String dueDate = atmp.getDueDate();

						// As in saveCSV, a due date of 15/31/31 is shown as empty.
						if (dueDate.compareTo("15/31/31") == 0) dueDate = "";

						writeString(dos, "<tr>");
						writeString(dos, "<td width=5%>&nbsp;</td>");
						writeString(dos, "<td width=95%>");
						writeString(dos, "<font face=arial size=2 color=777777>");
						writeString(dos, "Due Date: " + dueDate + "&nbsp;");
						writeString(dos, completed + "</font>");
						writeString(dos, "</font>");
						writeString(dos, "</td>");
						writeString(dos, "</tr>");
						writeString(dos, "<tr>");
						writeString(dos, "<td width=5%>&nbsp;</td>");
						writeString(dos, "<td width=95%>");
						writeString(dos, "<font face=arial size=2 color=444444>" +
								htmlField(atmp.getDescription()) +
								"</font>");
						writeString(dos, "</td>");
						writeString(dos, "</tr>");
					}
					writeString(dos, "</table>");
					writeString(dos, "<br>");
				}

				writeString(dos, "</body></html>");

				dos.close();

				AlertWin aw = new AlertWin(parent, 6);
			} catch (IOException e) {
				new AlertWin(parent, AlertWin.exportFailed);
			}
		}
	}

	/**
	 * Various readable methods
	 */
	public static int readInt(String sna) {
		// Empty text reads as 0. Other text is parsed, and text that is not a number throws
		// NumberFormatException.
		if (sna.length() == 0) return 0;
		else return Integer.parseInt(sna);
	}

	/**
	 * Follows the same rule as readInt, for long values.
	 */
	public static long readLong(String sna) {
		if (sna.length() == 0) return 0L;
		else return Long.parseLong(sna);
	}

	public static float readFloat(String sna) {
		if (sna.length() == 0) return 0.0f;
		else return Float.parseFloat(sna);
	}

	/**
	 * Marks the IDs of the existing courses in a table of 128 slots, then returns the highest free
	 * ID from 127 down to 1. For example, with courses 127 and 126 it returns 125. It never
	 * returns 0, and -1 means every ID from 1 to 127 is taken. Course IDs must lie between 0 and
	 * 127, or the marking step throws ArrayIndexOutOfBoundsException.
	 */
	public int getNextClassID() {
		int MAX_CLASSES = 128;
		int retVal = -1; // -1 is error

		boolean[] tfarr = new boolean[MAX_CLASSES];

		// null em all
		for (int x = 0; x < MAX_CLASSES; x++)
			tfarr[x] = false;

		// check each course
		Iterator it1 = courses.iterator();
		while (it1.hasNext()) {
			Course ctmp = (Course) it1.next();

			int ci = ctmp.getCourseID();
			tfarr[ci] = true;
		}

		// search downward for a free class id
		for (int x = MAX_CLASSES - 1; x > 0; x--)
			if (tfarr[x] == false) {
				return x;
			}

		// None found (not likely)
		return retVal;
	}
}
