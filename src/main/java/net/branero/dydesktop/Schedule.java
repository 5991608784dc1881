/*
 * Holds up to seven meeting times for a course, each a start time, an end time and seven day flags
 * with Monday first. PopulateSchedule loads slot 0 from "H:M" strings and a y/n day string, then
 * more slots from a comma list of packed times. FillScheduleList renders the slots into a JList,
 * AddTime and Remove edit them, and SaveSchedule writes them back to a Course. PopulateSchedule
 * must run before FillScheduleList or Remove, since it supplies the list.
 */
package net.branero.dydesktop;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;

public class Schedule
{

	private JFrame parent;
	private String[] startTime, endTime;
	private boolean[][] day;
	private int count;
	private JList timeList;
	
	public Schedule(JFrame p)
	{
		parent = p;
		startTime = new String[7];
		endTime = new String[7];
		day = new boolean[7][7];
		count = 0;
	}

	/**
	 * Times are packed as hour<<8 | minute; 3333 (0x0D05) unpacks to "13:5", with no zero padding
	 * on the minute.
	 */
	public String IntToTime(int value)
	{
		return (value >> 8) + ":" + (value & 0x000000ff);
	}
	/**
	 * "13:05" gives (13<<8)|5 = 3333.
	 */
	public int TimeToInt(String time)
	{
		StringTokenizer st = new StringTokenizer(time, ":");
		int hour = Integer.parseInt(st.nextToken());
		int minute = Integer.parseInt(st.nextToken());
		return ((hour << 8) | minute);
	}
	public void PopulateSchedule(String s, String e, String d, String aSched, JList list)
	{
		timeList = list;
		count = 0;
		for (int i = 0; i < 7; i++)
		{
			for (int j = 0; j < 7; j++)
			{
				day[i][j] = false;
			}
		}
		// Slot 0 always comes from the separate fields, and d must have at least seven characters.
		int index = 0;
		startTime[index] = s;
		endTime[index] = e;
		if (d.charAt(0) == 'y') day[index][0] = true;
		if (d.charAt(1) == 'y') day[index][1] = true;
		if (d.charAt(2) == 'y') day[index][2] = true;
		if (d.charAt(3) == 'y') day[index][3] = true;			
		if (d.charAt(4) == 'y') day[index][4] = true;
		if (d.charAt(5) == 'y') day[index][5] = true;
		if (d.charAt(6) == 'y') day[index][6] = true;
		++index;
		
		// Each extra slot is three tokens: a start int, an end int and a seven-letter y/n string.
		// A start or end that is not a number stops parsing and keeps the slots read so far.
		StringTokenizer st = new StringTokenizer(aSched, ",");
		while(st.hasMoreTokens())
		{
			try
			{
				int start = Integer.parseInt(st.nextToken());
				int end = Integer.parseInt(st.nextToken());
				startTime[index] = IntToTime(start);
				endTime[index] = IntToTime(end);
				String tmp = st.nextToken();
				for (int i=0; i<7; i++)
				{
					if (tmp.charAt(i) == 'y') day[index][i] = true;
					else day[index][i] = false;
				}
				++index;
			}
			catch(NumberFormatException nfe) { break; }
		}
		count = index;
	}
	/**
	 * Hours above 12 are shown as pm. For example, (13,5,true) gives "1:05pm".
	 * Hour 12 is noon, shown as 12 pm, and hour 0 is shown as 12 am.
	 */
	private String FormatTime(int hour, int minute, boolean showAP)
	{
		boolean ap;
		
		if (hour > 12)
		{
			ap = true;
			hour -= 12;
		}
		else ap = false;
		if (hour == 12) ap = true;
		if (hour == 0) hour = 12;
		
		String min = String.valueOf(minute);
		if (min.length() == 1) min = "0" + min;
		
		String apTxt = (ap) ? "pm" : "am";
		
		if (showAP)	return (String.valueOf(hour) + ":" + min + apTxt);
		else		return (String.valueOf(hour) + ":" + min);
	}
	public void FillScheduleList()
	{
		String dayStr = "";
		DefaultListModel def = new DefaultListModel();
		
		// A time string with no minute part throws NoSuchElementException, which resets count to 0
		// and skips setting the list model.
		try {
		for (int i=0; i<count; i++)
		{
			if (day[i][0]) dayStr += "M,";
			if (day[i][1]) dayStr += "Tu,";
			if (day[i][2]) dayStr += "W,";
			if (day[i][3]) dayStr += "Th,";
			if (day[i][4]) dayStr += "F,";
			if (day[i][5]) dayStr += "Sa,";
			if (day[i][6]) dayStr += "Su,";
			// A slot with no days set clears count and stops building rows. Example: days M and W,
			// start "9:0", end "13:30" gives "M,W 9:00-1:30pm".
			if (dayStr.length() != 0) dayStr = dayStr.substring(0, dayStr.length()-1);
			else {count = 0; break;}
			dayStr += " ";
			int hour, minute;
			
			StringTokenizer st = new StringTokenizer(startTime[i]);
			hour = Integer.parseInt(st.nextToken(":"));
			minute = Integer.parseInt(st.nextToken());
			dayStr += FormatTime(hour, minute, false) + "-";
			st = new StringTokenizer(endTime[i]);
			hour = Integer.parseInt(st.nextToken(":"));
			minute = Integer.parseInt(st.nextToken());
			dayStr += FormatTime(hour, minute, true);
			
			def.addElement(dayStr);
			dayStr = "";
		}
		timeList.setModel(def);
		timeList.updateUI();
		} catch (NoSuchElementException exe) { count = 0; }
	}
	/**
	 * Requires count < 7. The slot's old days are cleared first, so a slot freed by Remove
	 * keeps none of them.
	 */
	public void AddTime(String s, String e, boolean mon, boolean tue, boolean wed,
										boolean thu, boolean fri, boolean sat, boolean sun)
	{
		startTime[count] = s;
		endTime[count] = e;
		for (int j=0; j<7; j++) day[count][j] = false;
		if (mon) day[count][0] = true;
		if (tue) day[count][1] = true;
		if (wed) day[count][2] = true;
		if (thu) day[count][3] = true;
		if (fri) day[count][4] = true;
		if (sat) day[count][5] = true;
		if (sun) day[count][6] = true;
		++count;
	}
	/**
	 * Slot 0 goes to the course's own start, end and day fields. Slots 1 to count-1 are packed
	 * into the comma form PopulateSchedule reads, e.g. 13:05 to 14:00 on Mon and Wed gives
	 * "3333,3584,ynynnnn,".
	 */
	public void SaveSchedule(Course curCourse)
	{
		String dayStr = new String();
		int i = 0;
		
		for (int j=0; j<7; j++) if (day[i][j]) dayStr += "y"; else dayStr += "n";
		curCourse.setStartTimeStr(startTime[0]);
		curCourse.setEndTimeStr(endTime[0]);
		curCourse.setSchedule(dayStr);
		dayStr = "";
		for (i=1; i<count; i++)
		{
			dayStr += (TimeToInt(startTime[i]) + ",");
			dayStr += (TimeToInt(endTime[i]) + ",");
			for (int j=0; j<7; j++) if (day[i][j]) dayStr += "y"; else dayStr += "n";
			dayStr += ",";
		}
		curCourse.setAltSchedule(dayStr);	
	}
	public void Remove(int index)
	{
		// -1 means nothing is selected; at least one slot is always kept.
		if (index == -1) return;
		if (count <= 1) return;
		if (index == count)
		{
			--count;
		}
		else
		{
			// Later slots shift down one place over the removed one, and the list is then redrawn.
			for (int i=index; i<count-1; i++)
			{
				startTime[i] = startTime[i+1];
				endTime[i] = endTime[i+1];
				for (int j=0; j<7; j++) day[i][j] = day[i+1][j];
			}
			--count;
		}
		FillScheduleList();
	}
	public int getCount()
	{
		return count;
	}
}
