package net.branero.dydesktop;

// ------------------------------------------------
//
// Class: Type
// Description:
// This class holds all of the information related 
// to a specific assignment type.
// ------------------------------------------------
public class Type 
extends Record
{
  private DataMgr dataMgr;

  private int typeID;
  private String name;
  private float weight;
  
	/**
	 * Fields are read by position. They must stay in the order toString writes them: typeID is the
	 * tenth field, name the thirteenth and weight the fifteenth.
	 */
	public Type(DataMgr dataMgr, String input)
	{
		this.dataMgr = dataMgr;

    	// use a custom tokenizer
    	Tokenizer t = new Tokenizer(input);
	
		recordID = DataMgr.readLong(t.next());
	    status = DataMgr.readLong(t.next());
	    categoryID = DataMgr.readInt(t.next());
	    // The fourth field is written as a fixed value by toString and is skipped on reading.
	    t.next();
    	courseID = DataMgr.readInt(t.next());
    	t.next();
    	t.next();
    	t.next();
    	t.next();
    	typeID = DataMgr.readInt(t.next());
    	t.next();
    	t.next();
    	name = t.next();
    	t.next();
    	weight = DataMgr.readFloat(t.next());
    	t.next();
    	t.next();
    	t.next();
    	t.next();
    	// The last five fields are read only to consume them, giving 20 fields in all to match
    	// toString.
    	t.next();
	}

	// overloaded constructor - create from gui
	public Type(DataMgr dataMgr, String name, float weight, Course course)
  {
        this.dataMgr = dataMgr;
        this.name = name;
        this.weight = weight;
        this.courseID = course.getCourseID();
        // New types take their ID from the course. recordID, status and categoryID start at 0.
        this.typeID = course.getNextTypeID();
        this.recordID = 0;
        this.status = 0;
        this.categoryID = 0;

        setNew();
   }

  	// ------------------------------------------------
	//
	// Method: toString
	// Parameters: none
	// Returns: formatted String
	// Description:
	// This method prints the Type as it would appear in 
	// the data file.
	//
	// ------------------------------------------------
  	public String toString()
  	{
    	// Writes the 20 fields that the parsing constructor reads back, each followed by a
    	// backquote. A backquote inside the name is written as a space, as it would add a separator.
    	String s = new String();
    	int recordLen = 0;
    	s += String.valueOf(recordID)+ "`";
    	s += String.valueOf(status) + "`";
    	s += String.valueOf(categoryID) + "`";
    	s += String.valueOf(3) + "`";
    	s += String.valueOf(courseID) + "`";
    	s += "" + "`";
    	s += "" + "`";
    	s += "" + "`";
    	s += "" + "`";
    	s += String.valueOf(typeID) + "`";
    	s += "" + "`";
    	s += "" + "`";
    	s += cleanStr(name) + "`";
    	s += "" + "`";
    	s += String.valueOf(weight) + "`";
    	s += "" + "`";
    	s += "" + "`";
    	s += "" + "`";
    	s += "" + "`";
    	s += "" + "`";
    	// The length prefix is the body length plus one. For a 40-character body, "41`" is put in
    	// front.
    	recordLen = s.length();
    	String s2 = new String();
    	s2 += String.valueOf(recordLen + 1) + "`";
    	s2 += s;
    	return s2;
  	}

  	public void setName(String name) { this.name = name; }
  	public String getName() { return name; }

  	public void setWeight(float weight) { this.weight = weight; }
  	public float getWeight() { return weight; }

  	public void setTypeID(int typeID) { this.typeID = typeID; }
  	public int getTypeID() { return typeID; }
 }
