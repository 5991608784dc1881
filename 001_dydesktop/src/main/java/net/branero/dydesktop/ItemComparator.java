package net.branero.dydesktop;

import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * Orders assignments by due date, by year, then month, then day, from "m/d/y". The time of day is
 * ignored.
 */
public class ItemComparator implements Comparator {
	public ItemComparator() {
	}

	public boolean equals(Object o) {
		return false;
	}

	public int compare(Object o1, Object o2) {
		// Any pair that is not two Assignments compares as equal.
		if ((o1 instanceof Assignment) && (o2 instanceof Assignment)) {
			Assignment a1 = (Assignment) o1;
			Assignment a2 = (Assignment) o2;

			// A1
			String dd = a1.getDueDate();
			StringTokenizer st = new StringTokenizer(dd, "/");
			int m1 = Integer.parseInt(st.nextToken());
			int d1 = Integer.parseInt(st.nextToken());
			int y1 = Integer.parseInt(st.nextToken());

			//A2
			dd = a2.getDueDate();
			st = new StringTokenizer(dd, "/");
			int m2 = Integer.parseInt(st.nextToken());
			int d2 = Integer.parseInt(st.nextToken());
			int y2 = Integer.parseInt(st.nextToken());

			// YEAR
			int ry = y1 - y2;
			// If not top priority...
			if (ry != 0) return ry;

			// MONTH
			int rm = m1 - m2;
			if (rm != 0) return rm;

			// DAY
			int rd = d1 - d2;
			return rd;
		}

		return 0;
	}
}
