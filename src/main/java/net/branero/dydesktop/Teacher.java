/*
 * A teacher entry stored as one backquote-separated text record. The parsing constructor reads
 * fields in a fixed order and skips unused slots. toString writes the same layout, with 4 in the
 * fourth field, and puts the record's length in front. The parser reads the record id as its first
 * field, so it takes text that starts after that length prefix.
 */
package net.branero.dydesktop;

public class Teacher extends Record
{
	private DataMgr dataMgr;
	private String office;
	private String officeHours;
	private String email;
	private String phone;
	
	public Teacher(DataMgr dm)
	{
		office = officeHours = email = phone = ""; // not null, which would be written as "null"
		setNew();
	}
	public Teacher(DataMgr dm, String string)
	{
		dataMgr = dm;
		
		Tokenizer st = new Tokenizer(string);
		// Field order: id, status, category, a skipped type field, course, seven empty fields,
		// office, one empty field, office hours, email, phone, then three trailing empty fields.
		recordID = (long)DataMgr.readLong(st.next());
		status = (long)DataMgr.readLong(st.next());
		categoryID = (long)DataMgr.readInt(st.next());
		st.next();
		courseID = DataMgr.readInt(st.next());
		st.next(); st.next(); st.next(); st.next(); st.next(); st.next(); st.next();
		office = st.next();
		st.next();
		officeHours = st.next();
		email = st.next();
		phone = st.next();
		st.next(); st.next(); st.next();
	}
	public String toString()
	{
		String output = new String();
		
		output += (String.valueOf(recordID) + "`");
		output += (String.valueOf(status) + "`");
		output += (String.valueOf(categoryID) + "`");
		output += (String.valueOf(4) + "`");
		output += (String.valueOf(courseID) + "`");
		output += ("`");
		output += ("`");
		output += ("`");
		output += ("`");
		output += ("`");
		output += ("`");
		output += ("`");
		// A backquote inside a text field is written as a space, as it would shift
		// every later field on read.
		output += (cleanStr(office) + "`");
		output += ("`");
		output += (cleanStr(officeHours) + "`");
		output += (cleanStr(email) + "`");
		output += (cleanStr(phone) + "`");
		output += ("`");
		output += ("`");
		output += ("`");
		// prefix the record with its total length
		int outputLength = output.length();
		// The count includes one extra character; a 40-character body gives "41`" followed by the
		// body.
		output = (String.valueOf(outputLength + 1) + "`" + output);
		return output;
	}
	
	public void setOffice(String loc)
	{
		office = loc;
	}
	public String getOffice()
	{
		return office;
	}
	public void setOfficeHours(String times)
	{
		officeHours = times;
	}
	public String getOfficeHours()
	{
		return officeHours;
	}
	public void setEmail(String add)
	{
		email = add;
	}
	public String getEmail()
	{
		return email;
	}
	public void setPhone(String num)
	{
		phone = num;
	}
	public String getPhone()
	{
		return phone;
	}
}
