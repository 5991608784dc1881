package net.branero.dydesktop;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;

/**
 * Data files and prefs in the scratch folder the tests run in, made with the program's own
 * classes, and the program started as Main starts it. Records are made as if the handheld had
 * synced them, so a delete leaves a mark in the file.
 */
public abstract class Fixture {
	private static long nextRecordID = 1000;

	@Before
	public void cleanFolder() {
		new File("prefs").delete();
	}

	@After
	public void closeWindows() {
		Gui.disposeAll();
	}

	/** A date as the program writes it, days from today. */
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("M/d/yy").format(c.getTime());
	}

	static File file(String user) {
		return new File(user + "DYDataFile.dat").getAbsoluteFile();
	}

	/** A user's file with its three header lines only, as the sync software leaves a new user. */
	static File empty(String user) throws IOException {
		Files.write(file(user).toPath(), ("4\r" + user + "\r0\r").getBytes("ISO-8859-1"));
		return file(user);
	}

	/** The program's data, read from the user's file as Main reads it. */
	static DataMgr open(String user) {
		PrefMgr prefMgr = new PrefMgr();
		prefMgr.addUser(user, file(user).getPath());
		prefMgr.getPrefs().setCurrentUser(0);
		DataMgr dataMgr = new DataMgr(prefMgr);
		dataMgr.readCourses();
		return dataMgr;
	}

	static <T extends Record> T synced(T record) {
		record.status = 0;
		record.recordID = nextRecordID++;
		return record;
	}

	static Course course(DataMgr dataMgr, String name, int grading) {
		Teacher teacher = synced(new Teacher(dataMgr));
		Course course = synced(new Course(dataMgr, teacher));
		teacher.setCourseID(course.getCourseID());
		teacher.setOffice("");
		teacher.setOfficeHours("");
		teacher.setEmail("");
		teacher.setPhone("");
		course.setName(name);
		course.setNote("");
		course.setPlace("");
		course.setWebsite("");
		course.setTeacherName("");
		course.setGradingPolicy(grading);
		dataMgr.getCourses().add(course);
		return course;
	}

	static Assignment assignment(DataMgr dataMgr, Course course, String description, String date, int complete) {
		Assignment a = synced(new Assignment(dataMgr));
		a.setCourseID(course.getCourseID());
		a.setDescription(description);
		a.setNote("");
		a.setDueDate(date);
		a.setComplete(complete);
		course.getAssignments().add(a);
		return a;
	}

	/**
	 * Alice: Math (individual weights, a Quiz type) and History (type-based), with four
	 * assignments: one done, one late, one upcoming, one three weeks off.
	 */
	static File alice() throws IOException {
		empty("Alice");
		DataMgr dataMgr = open("Alice");
		Course math = course(dataMgr, "Math", Course.INDIVIDUAL);
		math.getTypes().add(synced(new Type(dataMgr, "Quiz", 10, math)));
		Course history = course(dataMgr, "History", Course.TYPE);
		assignment(dataMgr, math, "Homework 1", day(-2), 0);
		assignment(dataMgr, history, "Essay", day(3), 0);
		assignment(dataMgr, math, "Project", day(20), 0);
		assignment(dataMgr, history, "Read \"Hamlet\"", day(-5), 1);
		dataMgr.write();
		return file("Alice");
	}

	/** Bob: Chemistry with one assignment. */
	static File bob() throws IOException {
		empty("Bob");
		DataMgr dataMgr = open("Bob");
		assignment(dataMgr, course(dataMgr, "Chemistry", Course.NONE), "Lab report", day(1), 0);
		dataMgr.write();
		return file("Bob");
	}

	/** The prefs file naming these users, the first one current, as the program writes it. */
	static PrefMgr prefs(String... users) {
		PrefMgr prefMgr = new PrefMgr();
		for (String user : users)
			prefMgr.addUser(user, file(user).getPath());
		prefMgr.getPrefs().setCurrentUser(0);
		prefMgr.write();
		return prefMgr;
	}

	/** Starts the program as its command line does, on a thread of its own. */
	static void start() {
		Thread main = new Thread(() -> Main.main(new String[0]));
		main.setDaemon(true);
		main.start();
	}

	/** Runs ChildMain, doing what args[0] names, in a JVM of its own started by the command before it, if any. */
	static ProcessBuilder child(String how, String... before) {
		List<String> command = new ArrayList<String>(Arrays.asList(before));
		command.addAll(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), ChildMain.class.getName(), how));
		return new ProcessBuilder(command);
	}

	/** Starts the program on Alice's file, as a later start does. */
	static ListWin startAlice() throws IOException {
		alice();
		prefs("Alice");
		return startMain();
	}

	/** Starts the program with prefs naming an existing file, and gives its main window. */
	static ListWin startMain() {
		start();
		return Gui.window(ListWin.class, null);
	}
}
