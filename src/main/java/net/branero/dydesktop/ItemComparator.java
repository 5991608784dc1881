/*
 * Orders Assignment objects by their due-date text, read as month/day/year split on slashes. It
 * compares year first, then month, then day, and the sign of the first nonzero difference gives
 * the order.
 */
package net.branero.dydesktop;

import java.util.Comparator;
import java.util.StringTokenizer;

public class ItemComparator implements Comparator
{
	public ItemComparator()
	{
	}

	public boolean equals(Object o)
	{
		return false;
	}

	public int compare(Object o1, Object o2)
	{
		// If either argument is not an Assignment, the pair counts as equal.
		if (!(o1 instanceof Assignment) || !(o2 instanceof Assignment))
		{
			return 0;
		}
		
		//sort by date
		Assignment a1 = (Assignment)o1;
		Assignment a2 = (Assignment)o2;
		
		String dateString = a1.getDueDate();
		StringTokenizer tokenizer = new StringTokenizer(dateString, "/");
		String tempString;

		// A field missing from a date stays 0, so "3/14" gets year 0 and sorts before any date
		// with a positive year.
		int m1 = 0, d1 = 0, y1 = 0;
		int m2 = 0, d2 = 0, y2 = 0;
		
		if (tokenizer.hasMoreTokens())
		{
			tempString = (String)tokenizer.nextToken();
			// A field that is not a number makes parseInt throw NumberFormatException.
			m1 = Integer.parseInt(tempString);
		}
		if (tokenizer.hasMoreTokens())
		{
			tempString = (String)tokenizer.nextToken();
			d1 = Integer.parseInt(tempString);
		}
		if (tokenizer.hasMoreTokens())
		{
			tempString = (String)tokenizer.nextToken();
			y1 = Integer.parseInt(tempString);
		}
		
		dateString = a2.getDueDate();
		tokenizer = new StringTokenizer(dateString, "/");

		if (tokenizer.hasMoreTokens())
		{
			tempString = (String)tokenizer.nextToken();
			m2 = Integer.parseInt(tempString);
		}
		if (tokenizer.hasMoreTokens())
		{
			tempString = (String)tokenizer.nextToken();
			d2 = Integer.parseInt(tempString);
		}
		if (tokenizer.hasMoreTokens())
		{
			tempString = (String)tokenizer.nextToken();
			y2 = Integer.parseInt(tempString);
		}

		// Example: 3/14/2005 against 1/2/2006 gives yearDiff -1, so the first sorts earlier and
		// its month and day are never compared.
		int yearDiff = y1 - y2;
		if (yearDiff != 0)
		{
			return yearDiff;
		}
		int monthDiff = m1 - m2;
		if (monthDiff != 0)
		{
			return monthDiff;
		}
		int dayDiff = d1 - d2;
		return dayDiff;
	}
}
