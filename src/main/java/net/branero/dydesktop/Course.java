/*
 * Holds one course record, made up of start and end times, text fields, weekly schedules and a
 * grading policy, plus the assignments, types and teacher that belong to it. A new course gets a
 * fresh course ID, default times from noon to one and empty text. A stored course is parsed field
 * by field from a record string with Tokenizer, then loads its assignments, types and teacher
 * through dataMgr.read, keyed by courseID. toString writes the fields back in the same order with
 * backquote separators and a length prefix. delete marks the course and everything attached to it,
 * and getNextTypeID hands out IDs for new types.
 */
package net.branero.dydesktop;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

//=============================================================================
//==                                                                         ==
//==  Course                                                                 ==
//==                                                                         ==
//== Course holds all information and methods for manipulating courses,      ==
//== assignments types, and assignments.                                     ==
//==                                                                         ==
//=============================================================================

public class Course extends Record
   {
   // Grading methods

   public static final int NONE        = 0;
   /**
    * Grading-policy values. gradingPolicy is stored and written as a plain int, so
    * setGradingPolicy accepts numbers outside these four.
    */
   public static final int EQUAL       = 1;
   public static final int TYPE        = 2;
   public static final int INDIVIDUAL  = 3;

   private DataMgr dataMgr;    // reference to our data manager
   /**
    * Written back unchanged without cleanStr; a new course starts with seven 'n' characters.
    */
   private String  schedule;   // schedule for normal week
   private String  altSchedule;// schedule for alternate week
   /**
    * The new-course constructor does not set this, so a new course starts at 0, the NONE value.
    */
   private int     gradingPolicy;

   private String  name,        // name of course
                   note,        // note about course
                   teacherName, // name of professor
                   website,     // location of web page
                   place;       // where class meets

   /**
    * Millisecond values come from dataMgr.stringToTime or from the stored record; the Str
    * accessors convert through dataMgr in both directions.
    */
   private long startTime;      // time the course starts in ms format
   private long endTime;        // time the course ends in ms format
   /**
    * Null until read for a parsed course and empty for a new one; other code casts the elements to
    * Assignment and Type.
    */
   private Vector assignments,  // vector of assignments belonging to course
                  types;        // vector of types belonging to course
   /**
    * Null unless passed in for a new course, and null for a parsed course unless readTeacher finds
    * one.
    */
   private Teacher teacher;

   //---------------------------
   // Course()
   //---------------------------

   public Course( DataMgr pDataMgr, Teacher pTeacher )
      {
      dataMgr = pDataMgr;
      teacher = pTeacher;

      assignments  = new Vector( 5 );
      types        = new Vector( 5 );
      // In a parsed course this same field keys the reads of assignments, types and teacher.
      courseID     = dataMgr.getNextClassID();

      // Set default start and end time

      Calendar today = Calendar.getInstance();

      today.setTime( new Date() );

      // The default hours 12:00 to 13:00 are converted to the millisecond form that the record
      // stores.
      startTime    = dataMgr.stringToTime( "12:00" );
      endTime      = dataMgr.stringToTime( "13:00" );

      // Text fields start empty rather than null, which would be written as the text "null"

      name = note = teacherName = website = place = "";

      // Set default schedule

      schedule = "nnnnnnn";

      // Set default alt schedule to nothing

      altSchedule = "";

      // Marks the course as new only after all its defaults are in place.
      setNew();
      }

   //---------------------------
   // delete
   //---------------------------

   public void delete()
   {
       // Marks the course first, then its teacher when present, then every assignment and every
       // type. Nothing is removed from the vectors here.
       setDelete();
       if (teacher != null)
           teacher.setDelete();
       Enumeration temp = assignments.elements();
       Assignment a;
       while (temp.hasMoreElements())
       {
           a = (Assignment) temp.nextElement();
           a.setDelete();
       }
       temp = types.elements();
       Type t;
       while (temp.hasMoreElements())
       {
           t = (Type) temp.nextElement();
           t.setDelete();
       }
   }

   //---------------------------
   // getStartTimeStr()
   //---------------------------

   public String getStartTimeStr()
      {
      return dataMgr.timeToString( startTime );
      }

   //---------------------------
   // getEndTimeStr()
   //---------------------------

   public String getEndTimeStr()
      {
      return dataMgr.timeToString( endTime );
      }

   //---------------------------
   // setStartTimeStr()
   //---------------------------

   public void setStartTimeStr( String pTime )
      {
      startTime = dataMgr.stringToTime( pTime );
      }

   //---------------------------
   // setEndTimeStr()
   //---------------------------

   public void setEndTimeStr( String pTime )
      {
      endTime = dataMgr.stringToTime( pTime );
      }

   //---------------------------
   // getStartTime()
   //---------------------------

   public long getStartTime()
      {
      return startTime;
      }

   //---------------------------
   // getEndTime()
   //---------------------------

   public long getEndTime()
      {
      return endTime;
      }

   //---------------------------
   // setNote()
   //---------------------------

   public void setNote( String pNote )
      {
      note = pNote;
      }

   //---------------------------
   // getNote()
   //---------------------------

   public String getNote()
      {
      return note;
      }

   //---------------------------
   // setTeacherName()
   //---------------------------

   public void setTeacherName( String pTeacherName )
      {
      teacherName = pTeacherName;
      }

   //---------------------------
   // getTeacherName()
   //---------------------------

   public String getTeacherName()
      {
      return teacherName;
      }

   //---------------------------
   // setWebsite()
   //---------------------------

   public void setWebsite( String pWebsite )
      {
      website = pWebsite;
      }

   //---------------------------
   // getWebsite()
   //---------------------------

   public String getWebsite()
      {
      return website;
      }

   //---------------------------
   // setPlace()
   //---------------------------

   public void setPlace( String pPlace )
      {
      place = pPlace;
      }

   //---------------------------
   // getPlace()
   //---------------------------

   public String getPlace()
      {
      return place;
      }

   //---------------------------
   // getTypeNameForID()
   //---------------------------

   public String getTypeNameForID( int pID )
      {
      // Linear search: the first type with the ID wins, and an unknown ID gives an empty string.
      Enumeration elements =  types.elements();

      while ( elements.hasMoreElements() == true )
         {
         Type type = (Type ) elements.nextElement();

         if ( type.getTypeID() == pID )
            return type.getName();
         }

      return "";
      }

   //---------------------------
   // deleteType()
   //---------------------------

   public void deleteType( Type pType )
      {

      // Every assignment of the removed type falls back to type ID 0, which getNextTypeID never
      // hands out, before the type itself is marked. The type stays in the types vector.
      Enumeration elements =  assignments.elements();

      while ( elements.hasMoreElements() == true )
         {
         Assignment assignment = (Assignment ) elements.nextElement();

         if ( assignment.getTypeID() == pType.getTypeID() )
            {
            assignment.setTypeID( 0 );
            }
         }

      pType.setDelete();
      }

   //---------------------------
   // Course()
   // Fill the class with data
   //---------------------------

   public Course( DataMgr pDataMgr, String pString )
      {
      // The children start null and are replaced by the three reads at the end of this
      // constructor.
      assignments  = null;
      types        = null;
      teacher      = null;

      dataMgr = pDataMgr;

      // Fields are taken in strict order, so each skipped token must still be consumed; toString
      // writes placeholders in the same positions.
      Tokenizer tok = new Tokenizer( pString );

      recordID      = dataMgr.readLong( tok.next() );
      status        = dataMgr.readLong( tok.next() );
      categoryID    = dataMgr.readInt ( tok.next() );
      // This is the position that toString fills with 2.
      tok.next();    // we ignore this value
      courseID      = dataMgr.readInt ( tok.next() );

      tok.next();       // ignore this value
      tok.next();       // ignore this value

      startTime     = dataMgr.readLong( tok.next() );
      endTime       = dataMgr.readLong( tok.next() );

      tok.next(); // We can ignore this

      // Read as a raw int with no range check.
      gradingPolicy = dataMgr.readInt ( tok.next() );

      tok.next();       // ignore this value

      name          = tok.next();
      note          = tok.next();
      teacherName   = tok.next();
      website       = tok.next();
      place         = tok.next();

      schedule      = tok.next();
      altSchedule   = tok.next();

      tok.next(); // We can almost certainly ignore this

      // The children are loaded only after courseID is parsed, because each read is keyed by it.
      readAssignments();
      readTypes();
      readTeacher();
      }

   //---------------------------
   // Course.toString()
   //---------------------------

   public String toString()
      {
      String out = new String();

      out = out + String.valueOf( recordID   )  + "`";
      out = out + String.valueOf( status     )  + "`";
      out = out + String.valueOf( categoryID )  + "`";
      // Course records write 2 here where Assignment writes 1; the parsing constructor skips this
      // field.
      out = out + String.valueOf( 2 )           + "`";
      out = out + String.valueOf( courseID   )  + "`";
      out = out + "`"; // ignore value
      out = out + "`"; // ignore value
      out = out + String.valueOf( startTime ) + "`";
      out = out + String.valueOf( endTime   ) + "`";
      out = out + "`"; // We can ignore this
      out = out + String.valueOf( gradingPolicy  )  + "`";
      out = out + "`"; // ignore value
      // The free-text fields pass through cleanStr before joining, while schedule and altSchedule
      // are written as they are.
      out = out + cleanStr( name ) + "`";
      out = out + cleanStr( note ) + "`";
      out = out + cleanStr( teacherName ) + "`";
      out = out + cleanStr( website ) + "`";
      out = out + cleanStr( place ) + "`";
      out = out + schedule    + "`";
      out = out + altSchedule + "`";
      out = out + "`"; // We can ignore this
      int x = out.length();
      // The prefix is the body length plus one, so a 120-character body gets "121`" in front.
      out = String.valueOf( x + 1 ) + "`" + out;

      return ( out );
      }

   //---------------------------
   // readAssignments()
   //---------------------------

   public void readAssignments()
      {
      assignments = new Vector( 10 );
      // dataMgr.read fills the vector it is given, and a fresh vector replaces any earlier list.
      dataMgr.read( 1, assignments, courseID );
      }

   //---------------------------
   // print()
   //---------------------------

   public void print()
      {
      // Needs the assignments to be loaded first; prints each description to standard output.
      Enumeration elements = assignments.elements();
      Assignment assignment;

      while ( elements.hasMoreElements() == true )
         {
         assignment = (Assignment) elements.nextElement();

         System.out.println( "Assignment: " + assignment.getDescription() );
         }
      }

   //---------------------------
   // readTypes()
   //---------------------------

   public void readTypes()
      {
      types = new Vector( 5 );
      dataMgr.read( 3, types, courseID );
      }

   //---------------------------
   // readTeacher()
   //---------------------------

   public void readTeacher()
      {
      // NOTE: You only get one teacher per course

      Vector teachers = new Vector( 1 );
      // Only the first teacher returned is kept; if none comes back, teacher keeps its current
      // value.
      dataMgr.read( 4, teachers, courseID );

      if ( teachers.size() > 0 )
         {
         teacher = (Teacher) teachers.elementAt( 0 );
         }

      }

   //---------------------------
   // getAssignments()
   //---------------------------

   public Vector getAssignments()
      {
      // Returns the course's own vector, so additions or removals made by callers change the
      // course.
      return assignments;
      }

   //---------------------------
   // getTypes()
   //---------------------------

   public Vector getTypes()
      {
      return types;
      }

   //---------------------------
   // getTeacher()
   //---------------------------

   public Teacher getTeacher()
      {
      return teacher;
      }

   //---------------------------
   // setName()
   //---------------------------

   public void setName( String pName )
      {
      name = pName;
      }

   //---------------------------
   // getName()
   //---------------------------

   public String getName()
      {
      return name;
      }

   //---------------------------
   // setSchedule()
   //---------------------------

   public void setSchedule( String pSchedule )
      {
      schedule = pSchedule;
      }

   //---------------------------
   // getSchedule()
   //---------------------------

   public String getSchedule()
      {
      return schedule;
      }

   //---------------------------
   // setAltSchedule()
   //---------------------------

   public void setAltSchedule( String pAltSchedule )
      {
      altSchedule = pAltSchedule;
      }

   //---------------------------
   // getAltSchedule()
   //---------------------------

   public String getAltSchedule()
      {
      return altSchedule;
      }

   //---------------------------
   // setGradingPolicy()
   //---------------------------

   public void setGradingPolicy( int pPolicy )
      {
      gradingPolicy = pPolicy;
      }

   //---------------------------
   // getGradingPolicy()
   //---------------------------

   public int getGradingPolicy()
      {
      return gradingPolicy;
      }

   //---------------------------
   // getNextTypeID()
   //---------------------------

   public int getNextTypeID()
      {
      // Every type's ID must lie between 0 and 127, otherwise the marking loop throws
      // ArrayIndexOutOfBoundsException.
      int max = 128;                // Absolute maximum number of types
      // Returned when every ID from 1 to 127 is already taken.
      int nextID = -1;              // Set invalid next ID

      // Create a bitmask to represent used and unused IDs

      boolean usedIDs[] = new boolean[ max ];

      for ( int i = 0; i < max; i++ )
         {
         usedIDs[ i ] = false;
         }

      Iterator i = types.iterator();

      while ( i.hasNext() )
         {
         // A duplicate ID just marks the same slot again.
         usedIDs[ ( (Type) i.next() ).getTypeID() ] = true;
         }

      // Find the highest available ID

      for ( int j = max - 1; j > 0; j-- )
         {
         // The scan runs from 127 downward and stops above 0, so 0 is never returned; with types
         // 127 and 126 present the result is 125.
         if ( usedIDs[ j ] == false )
            {
            nextID = j;
            break;
            }
         }

      return ( nextID );
      }
   }
