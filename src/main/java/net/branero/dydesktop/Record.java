/*
 * Base for stored entries. It keeps record, category and course ids, plus a status bit set marking
 * a record as new, changed or deleted. It also holds the backquote scrubbing used when text fields
 * are written out.
 */
package net.branero.dydesktop;

public class Record
{
	public final int ATTRIB_UPDATE = 0x00000001;
	public final int ATTRIB_DELETE = 0x00000002;
	public final int ATTRIB_NEW = 0x00000008;
	
	protected long recordID, status, categoryID;
	protected int courseID;
	
	protected String cleanStr(String str)
	{
		String out = str;
		out = out.replace('`', ' ');
		return out;
	}
	public void setCourseID(int cID)
	{
		courseID = cID;
	}
	public int getCourseID()
	{
		return courseID;
	}
	public void setRecordID(long rID)
	{
		recordID = rID;
	}
	public long getRecordID()
	{
		return recordID;
	}
	public void setDelete()
	{
		// A record that was never saved gets id -1 when it is deleted.
		if (getNew())
		{
			recordID = -1;
		}
		status |= ATTRIB_DELETE;
	}
	public boolean getDelete()
	{
		if ((status & ATTRIB_DELETE) != 0) return true;
		else return false;
	}
	public void setNew()
	{
		status |= ATTRIB_NEW;
	}
	public boolean getNew()
	{
		if ((status & ATTRIB_NEW) != 0) return true;
		else return false;
	}
	public void setUpdate()
	{
		// A new record keeps only its new flag; later edits to it do not add the update flag.
		if (!getNew())
		{
			status |= ATTRIB_UPDATE;
		}
	}
	public boolean getUpdate()
	{
		if ((status & ATTRIB_UPDATE) != 0) return true;
		else return false;
	}
}
