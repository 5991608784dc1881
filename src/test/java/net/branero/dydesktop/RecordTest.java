/*
 * Checks the data layer without windows, apart from one Swing list for the schedule. It covers the
 * log file, the printed summary, a full write and read of every record type, schedule unpacking
 * and editing, write failures, packed times, the delete and update flags, and date order. Data
 * files come from the fixture, whose records count as synced unless a test makes them with new
 * alone.
 */
package net.branero.dydesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Test;

/** Jobs 13 and 14, and the rules the jobs rest on: records, schedules, times, flags and order. */
public class RecordTest extends Fixture {

	@Test
	public void logFileIsMadeAnewWithOneCrlfLinePerAppend() throws Exception {
		LogFile log = new LogFile();
		// Before init, append answers 113 and close answers 112; after init, both answer 0.
		assertEquals(113, log.append("too early"));
		assertEquals(112, log.close());
		// init makes the log anew, so the old run's text is gone from the result below.
		Files.write(Paths.get("log.txt"), "old run".getBytes("ISO-8859-1"));
		assertEquals(0, log.init());
		assertEquals(0, log.append("one"));
		assertEquals(0, log.append("two"));
		assertEquals(0, log.close());
		assertEquals("one\r\ntwo\r\n", new String(Files.readAllBytes(Paths.get("log.txt")), "ISO-8859-1"));
	}

	@Test
	public void printListsEachClassWithItsAssignments() throws Exception {
		alice();
		DataMgr dataMgr = open("Alice");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream standard = System.out;
		// print writes to System.out, so System.out is swapped for a buffer and restored in
		// finally, even if print fails.
		System.setOut(new PrintStream(out, true));
		try {
			dataMgr.print();
		} finally {
			System.setOut(standard);
		}
		String n = System.lineSeparator();
		// Every assignment is printed, Project three weeks off included, with each class followed
		// by its assignments in the order added.
		assertEquals("Course: Math has 2 assignments" + n + "Assignment: Homework 1" + n + "Assignment: Project" + n
				+ "Course: History has 2 assignments" + n + "Assignment: Essay" + n + "Assignment: Read \"Hamlet\"" + n, out.toString());
	}

	@Test
	public void everyRecordIsWrittenAndReadBack() throws Exception {
		empty("Carol");
		DataMgr dataMgr = open("Carol");
		Course art = course(dataMgr, "Art", Course.INDIVIDUAL);
		art.setNote("easels");
		art.setPlace("Studio");
		art.setWebsite("art.example");
		art.setTeacherName("Mr. Roe");
		art.setSchedule("ynynynn3.0");
		art.setAltSchedule("3328,3584,nnnnnyy,");
		art.setStartTimeStr("9:5");
		art.setEndTimeStr("10:15");
		Teacher teacher = art.getTeacher();
		teacher.setOffice("A1");
		teacher.setOfficeHours("Fri");
		teacher.setEmail("roe@school.example");
		teacher.setPhone("555-0199");
		Type quiz = synced(new Type(dataMgr, "Quiz", 12.5f, art));
		art.getTypes().add(quiz);
		Assignment sketch = assignment(dataMgr, art, "Sketch", "3/4/27", 5);
		sketch.setNote("charcoal");
		sketch.setDueTimeStr("15:30");
		sketch.setTypeID(quiz.getTypeID());
		sketch.setReceivedPoints(7);
		sketch.setPossiblePoints(9);
		sketch.setWeight(1.5f);
		// An impossible month is kept as text: it reads back unchanged but shows as a blank date
		// in the table.
		assignment(dataMgr, art, "Someday", "15/31/31", 0);
		assignment(dataMgr, art, "Marked", "1/2/27", 0).setDelete();
		// This assignment is never synced, so unlike Marked it is not written: three assignments
		// read back, not four.
		Assignment dropped = new Assignment(dataMgr);
		dropped.setCourseID(art.getCourseID());
		art.getAssignments().add(dropped);
		dropped.setDelete();
		dataMgr.write();

		String[] header = new String(Files.readAllBytes(file("Carol").toPath()), "ISO-8859-1").split("\r");
		// The third header line is the record count: the course, its teacher, the type and the
		// three synced assignments make 6.
		assertEquals(Arrays.asList("4", "Carol", "6"), Arrays.asList(header[0], header[1], header[2]));
		Course back = open("Carol").getCourse(art.getCourseID());
		assertEquals(Arrays.asList(art.getRecordID(), "Art", "easels", "Studio", "art.example", "Mr. Roe", "ynynynn3.0", "3328,3584,nnnnnyy,", "9:5", "10:15", 3),
				Arrays.asList(back.getRecordID(), back.getName(), back.getNote(), back.getPlace(), back.getWebsite(), back.getTeacherName(),
						back.getSchedule(), back.getAltSchedule(), back.getStartTimeStr(), back.getEndTimeStr(), back.getGradingPolicy()));
		Teacher t = back.getTeacher();
		assertEquals(Arrays.asList(teacher.getRecordID(), art.getCourseID(), "A1", "Fri", "roe@school.example", "555-0199"),
				Arrays.asList(t.getRecordID(), t.getCourseID(), t.getOffice(), t.getOfficeHours(), t.getEmail(), t.getPhone()));
		Type type = (Type) back.getTypes().get(0);
		assertEquals(Arrays.asList(1, quiz.getTypeID(), "Quiz", 12.5f), Arrays.asList(back.getTypes().size(), type.getTypeID(), type.getName(), type.getWeight()));

		assertEquals(3, back.getAssignments().size());
		Assignment a = (Assignment) back.getAssignments().get(0);
		assertEquals(Arrays.asList("Sketch", "charcoal", "3/4/27", "15:30", quiz.getTypeID(), 5, 7f, 9f, 1.5f, false),
				Arrays.asList(a.getDescription(), a.getNote(), a.getDueDate(), a.getDueTimeStr(), a.getTypeID(), a.getComplete(),
						a.getReceivedPoints(), a.getPossiblePoints(), a.getWeight(), a.getDelete()));
		assertEquals("15/31/31", ((Assignment) back.getAssignments().get(1)).getDueDate());
		assertEquals("  -  ", ((Assignment) back.getAssignments().get(1)).getTableCell(0));
		assertTrue(((Assignment) back.getAssignments().get(2)).getDelete());
	}

	private static List<Object> list(ListModel model) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < model.getSize(); i++)
			items.add(model.getElementAt(i));
		return items;
	}

	@Test
	public void scheduleUnpacksListsSavesAndRemovesTimes() throws Exception {
		empty("Carol");
		DataMgr dataMgr = open("Carol");
		JList times = new JList();
		Schedule schedule = new Schedule(null);
		// "ynynynn" ticks Monday, Wednesday and Friday for 9:0 to 10:15. The alternate packs 13:00
		// and 14:00 as 3328 and 3584, with Saturday and Sunday ticked.
		schedule.PopulateSchedule("9:0", "10:15", "ynynynn3.0", "3328,3584,nnnnnyy,", times);
		schedule.FillScheduleList();
		assertEquals(Arrays.asList("M,W,F 9:00-10:15am", "Sa,Su 1:00-2:00pm"), list(times.getModel()));

		Course course = course(dataMgr, "Art", Course.NONE);
		// The saved schedule keeps only the day flags, without the trailing 3.0.
		schedule.SaveSchedule(course);
		assertEquals(Arrays.asList("ynynynn", "3328,3584,nnnnnyy,", "9:0", "10:15"),
				Arrays.asList(course.getSchedule(), course.getAltSchedule(), course.getStartTimeStr(), course.getEndTimeStr()));

		// Index -1 removes nothing. Removing index 0 twice takes out the weekday time once, and
		// the second call leaves the list as it is.
		schedule.Remove(-1);
		assertEquals(2, schedule.getCount());
		schedule.Remove(0);
		schedule.Remove(0);
		assertEquals(Arrays.asList("Sa,Su 1:00-2:00pm"), list(times.getModel()));
		assertEquals(1, schedule.getCount());

		// No day ticked and no alternate gives no times at all.
		schedule.PopulateSchedule("12:0", "13:0", "nnnnnnn", "", times);
		schedule.FillScheduleList();
		assertEquals(0, schedule.getCount());
		assertEquals(0, times.getModel().getSize());
	}

	@Test(expected = IOException.class)
	public void aFailedWriteIsPassedOn() throws Exception {
		// A stream that fails on every byte makes the first write throw, and writeString passes
		// the IOException on.
		DataMgr.writeString(new DataOutputStream(new OutputStream() {
			public void write(int b) throws IOException {
				throw new IOException("disk full");
			}
		}), "4\r");
	}

	@Test
	public void timesPackHoursAboveMinutes() {
		// Hours sit above the low eight bits: 14*256+30 = 3614, and 9*256+5 = 2309, which is
		// written back as 9:5 with minutes unpadded. An empty string gives 0, and 0 gives 0:00.
		assertEquals(3614, DataMgr.stringToTime("14:30"));
		assertEquals(0, DataMgr.stringToTime(""));
		assertEquals("14:30", DataMgr.timeToString(3614));
		assertEquals("9:5", DataMgr.timeToString(2309));
		assertEquals("0:00", DataMgr.timeToString(0));
	}

	@Test
	public void deleteAndUpdateFlagsDependOnWhetherTheRecordIsNew() throws Exception {
		empty("Carol");
		DataMgr dataMgr = open("Carol");
		Course course = course(dataMgr, "Art", Course.TYPE);
		// A record made with new alone has ID -1, so setUpdate leaves it unflagged, and setDelete
		// keeps that ID.
		Assignment fresh = new Assignment(dataMgr);
		fresh.setUpdate();
		assertFalse(fresh.getUpdate());
		fresh.setDelete();
		assertEquals(Arrays.asList(-1L, true), Arrays.asList(fresh.getRecordID(), fresh.getDelete()));

		Type type = synced(new Type(dataMgr, "Lab", 1, course));
		course.getTypes().add(type);
		Assignment old = assignment(dataMgr, course, "Lab 1", "1/2/27", 0);
		old.setTypeID(type.getTypeID());
		long id = old.getRecordID();
		old.setUpdate();
		assertTrue(old.getUpdate());
		// Deleting a type clears the type ID of the assignments that use it, marks the type
		// deleted and leaves the next type ID at 126.
		course.deleteType(type);
		assertEquals(Arrays.asList(0, true, 126), Arrays.asList(old.getTypeID(), type.getDelete(), course.getNextTypeID()));
		// A synced record keeps its ID when deleted and stays flagged for update.
		old.setDelete();
		assertEquals(Arrays.asList(id, true, true), Arrays.asList(old.getRecordID(), old.getDelete(), old.getUpdate()));
	}

	@Test
	public void assignmentsSortByYearThenMonthThenDay() {
		DataMgr dataMgr = new DataMgr(null);
		List<Assignment> sorted = new ArrayList<Assignment>();
		// An empty date sorts first and a date with no year next, then year, month and day in
		// turn: 12/31/26 comes before 1/4/27, which comes before 1/5/27.
		for (String date : new String[] {"1/5/27", "12/31/26", "", "1/4/27", "3/5"}) {
			Assignment a = new Assignment(dataMgr);
			a.setDueDate(date);
			sorted.add(a);
		}
		sorted.sort(new ItemComparator());
		List<String> dates = new ArrayList<String>();
		for (Assignment a : sorted)
			dates.add(a.getDueDate());
		assertEquals(Arrays.asList("", "3/5", "12/31/26", "1/4/27", "1/5/27"), dates);
		assertEquals(0, new ItemComparator().compare("1/5/27", sorted.get(0)));
	}
}
