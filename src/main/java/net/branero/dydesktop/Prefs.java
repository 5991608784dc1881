/*
 * Holds the user's preferences in memory: a list of user names with a matching list of file names,
 * which user is selected, the main window's position and size, the chosen view filter, the
 * done-checkbox setting and the upcoming-days span. Setters store values as given, with no range
 * or null checks.
 */
package net.branero.dydesktop;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

public class Prefs
{

	private int showMenu, doneCheckbox;
	/**
	 * userNames and userFiles are parallel lists, so one index picks both a user's name and that
	 * user's file.
	 */
	private Vector userNames;
	private Vector userFiles;
	private int currentUser;
	private Point location;
	private Dimension windowSize;
	private int upcomingDays;
	
	/**
	 * Values for showMenu, selecting which entries are listed.
	 */
	public static final int SHOW_ALL = 0;
	public static final int SHOW_INCOMPLETE = 1;
	public static final int SHOW_UPCOMING = 2;
	public static final int SHOW_LATE = 3;

	public Prefs ()
	{
		doneCheckbox = 0; 
		// -1 means no user is selected yet.
		currentUser = -1;
		userNames = new Vector(2);
		userFiles = new Vector(2);
		location = new Point(50,50);
		windowSize = new Dimension(500, 265);
		showMenu = SHOW_ALL;
		upcomingDays = 7;
	}
	public void setUpcomingDays(int ud)
	{
		upcomingDays = ud;
	}
	public int getUpcomingDays()
	{
		return upcomingDays;
	}
	public void setDoneCheckbox(int i)
	{
		doneCheckbox = i;
	}
	public int getDoneCheckbox()
	{
		return doneCheckbox;
	}
	
	public void setLocation(Point loc)
	{
		location = loc;
	}
	public Point getLocation()
	{
		return location;
	}
	public void setWindowSize(Dimension dim)
	{
		windowSize = dim;
	}
	public Dimension getWindowSize()
	{
		return windowSize;
	}
	public void setCurrentUser(int u)
	{
		currentUser = u;
	}
	public int getCurrentUser()
	{
		return currentUser;
	}
	public void setUserNames(Vector v)
	{
		userNames = v;
	}
	public Vector getUserNames()
	{
		return userNames;
	}
	public void setUserFiles(Vector v)
	{
		userFiles = v;
	}
	public Vector getUserFiles()
	{
		return userFiles;
	}
	/**
	 * Indexes userNames by currentUser, so with the default of -1 elementAt throws
	 * ArrayIndexOutOfBoundsException; getCurrentUserFile behaves the same on userFiles.
	 */
	public String getCurrentUserName()
	{
		return ((String)userNames.elementAt(currentUser));
	}
	public String getCurrentUserFile()
	{
		return ((String)userFiles.elementAt(currentUser));
	}
	public void setShowMenu(int m)
	{
		showMenu = m;
	}
	public int getShowMenu()
	{
		return showMenu;
	}
}
