package net.branero.dydesktop;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the assignments shown in the table, filtered and sorted by due date. items stays null
 * until load() runs.
 */
public class DTableData {
	private DataMgr dataMgr;
	private PrefMgr prefMgr;

	// Assignment
	private Vector items;

	public DTableData(DataMgr dataMgr, PrefMgr prefMgr) {
		this.dataMgr = dataMgr;
		this.prefMgr = prefMgr;

		items = null;
	}

	public Assignment getAssignment(int item) {
		return (Assignment) items.elementAt(item);
	}

	/**
	 * Rebuilds items from scratch on each call. A null course means all courses; otherwise only
	 * that course's assignments are used.
	 */
	public void load(Course specificCourse) {
		items = new Vector(20);

		/** Collect all assignments **/
		if (specificCourse == null) {
			// Get a list of all assignments
			Iterator it1 = dataMgr.getCourses().iterator();
			while (it1.hasNext()) {
				Course ctmp = (Course) it1.next();

				Iterator it2 = ctmp.getAssignments().iterator();
				while (it2.hasNext()) {
					Assignment atmp = (Assignment) it2.next();

					// Only show assignments that meet criteria
					if (isVisible(atmp) == false) continue;

					items.addElement(atmp);
				}
			}
		} else {
			Iterator it1 = specificCourse.getAssignments().iterator();
			while (it1.hasNext()) {
				Assignment atmp = (Assignment) it1.next();

				if (isVisible(atmp) == false) continue;

				items.addElement(atmp);
			}
		}

		/** Sort assignments by due date **/
		Object[] pp = items.toArray();
		Arrays.sort(pp, new ItemComparator());

		// Put items into Vector
		items = new Vector(20);
		for (int x = 0; x < pp.length; x++)
			items.addElement((Assignment) pp[x]);
	}

	/**
	 * Deleted assignments are always hidden. showMenu 0 and any unknown value show everything
	 * else, and 1 hides completed ones. 2 and 3 also hide completed and date-less ones.
	 */
	private boolean isVisible(Assignment atmp) {
		// Must not be deleted!
		if (atmp.getDelete() == true) return false;

		int showMenu = prefMgr.getPrefs().getShowMenu();
		switch (showMenu) {
			// Show everything
			case 0:
				return true;
			// Show everything not complete
			case 1:
				if (atmp.getComplete() == 1)
					return false;
				break;
			// Show assignments due within some time
			case 2:
				// Show only incomplete assignments
				if (atmp.getComplete() == 1)
					return false;

				// Not within due date if date-less
				if (atmp.getDueDate().compareTo("15/31/31") == 0)
					return false;

				// Verify within boundaries
				Calendar c = Calendar.getInstance();
				c.setTime(new Date());
				c.add(Calendar.DATE, prefMgr.getPrefs().getUpcomingDays());
				// Keeps only assignments due before now plus upcomingDays days, so overdue ones
				// stay visible too.
				if (calendarCompare(c, atmp) <= 0) return false;

				break;
			// Show assignments due soon
			case 3:
				// Show only incomplete assignments
				if (atmp.getComplete() == 1)
					return false;

				// Not within due date if date-less
				if (atmp.getDueDate().compareTo("15/31/31") == 0)
					return false;

				// Keeps only assignments whose due moment is already before now.
				if (calendarCompare(Calendar.getInstance(), atmp) <= 0) return false;

				break;
			default:
				break;
		}

		return true;
	}

	/**
	 * Compare a Calendar with an Assignment to see which one is bigger
	 */
	private int calendarCompare(Calendar c1, Assignment a2) {
		// Positive when c1 is later than the due date and time, negative when earlier, zero when
		// equal to the minute. Expects the due date as "m/d/y" and the time as "h:m".
		String dd = a2.getDueDate();
		StringTokenizer st = new StringTokenizer(dd, "/");
		int m1 = Integer.parseInt(st.nextToken());
		int d1 = Integer.parseInt(st.nextToken());
		int y1 = Integer.parseInt(st.nextToken());

		int cy = c1.get(Calendar.YEAR);
		// Reduces the year to the two-digit form stored in the due date, e.g. 2024 becomes 24.
		if (cy >= 2000) cy = cy - 2000;
		else cy = cy - 1900;
		int ry = cy - y1;
		if (ry != 0) return ry;

		int rm = (c1.get(Calendar.MONTH) + 1) - m1;
		if (rm != 0) return rm;

		int rd = c1.get(Calendar.DATE) - d1;
		if (rd != 0) return rd;

		// The time of day is compared only when the dates match.
		dd = a2.getDueTimeStr();
		st = new StringTokenizer(dd, ":");
		int h1 = Integer.parseInt(st.nextToken());
		int mi1 = Integer.parseInt(st.nextToken());
		if (h1 == 24) h1 = 12; // 12 PM may also be held as 24

		int rh = c1.get(Calendar.HOUR_OF_DAY) - h1;
		if (rh != 0) return rh;

		int rmi = c1.get(Calendar.MINUTE) - mi1;
		return rmi;
	}

	public Object getTableCell(int x, int y) {
		return ((Assignment) items.elementAt(x)).getTableCell(y);
	}

	/**
	 * Reports 0 before load() has run.
	 */
	public int size() {
		if (items != null)
			return items.size();
		else
			return 0;
	}
}
