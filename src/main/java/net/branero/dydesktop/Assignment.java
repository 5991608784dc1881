package net.branero.dydesktop;

import java.util.Calendar;
import java.util.Date;

//=============================================================================
//==                                                                         ==
//==  Assignment                                                             ==
//==                                                                         ==
//== Assignment holds all information belonging to a particular assignment   ==
//                                                                           ==
//=============================================================================

public class Assignment extends Record
   {
   private DataMgr   dataMgr;      // reference to our data manager

   private int       exported;     // if assignment was exported
   /**
    * Holds the millisecond value from DataMgr.stringToTime(). It is written back as a raw long.
    */
   private long      dueTime;      // time assignment due in ms format
   private int       alarmMinutes; // how many minutes before due to alarm

   /**
    * Kept as raw text. The default constructor builds it as month/day/two-digit-year, e.g.
    * "3/16/24".
    */
   private String    dueDate;      // date assignment is due in simple date form

   private int       typeID;       // number uniquely identifying assignment type (Test, Lab, etc.)
   private int       complete;     // whether assignment is completed
   private String    description;  // name of the assignment
   private String    note;         // short note to be remembered about this assignment

   private float     received;     // points received for this assignment
   private float     possible;     // points possible for this assignment
   private float     weight;

   //---------------------------
   // Assignment()
   //---------------------------

   public Assignment( DataMgr pDataMgr, String pString )
      {
      dataMgr = pDataMgr;

      // Tokens are consumed strictly in order, so this sequence must stay in step with the 20
      // fields written by toString(), including the skipped ones.
      Tokenizer tok = new Tokenizer( pString );

      recordID      = dataMgr.readLong( tok.next() );
      status        = dataMgr.readLong( tok.next() );
      categoryID    = dataMgr.readInt ( tok.next() );

      // toString() always writes 1 in this fourth field, so the value read here is not kept.
      tok.next(); // We can skip this id since we know it to be 1

      courseID      = dataMgr.readInt ( tok.next() );

      dueDate       = tok.next();
      if ( dueDate.length() == 0 ) // toString() writes the no-date value as an empty field
         dueDate = "15/31/31";

      exported      = dataMgr.fixDate ( tok.next() );
      dueTime       = dataMgr.readLong( tok.next() );

      // Read only to advance past it. toString() writes this position back empty.
      tok.next(); // We can almost certainly ignore this

      typeID        = dataMgr.readInt ( tok.next() );
      complete      = dataMgr.readInt ( tok.next() );
      alarmMinutes  = dataMgr.readInt ( tok.next() );
      description   = tok.next();
      note          = tok.next();
      received      = dataMgr.readFloat  ( tok.next() );
      possible      = dataMgr.readFloat  ( tok.next() );
      weight        =  dataMgr.readFloat ( tok.next() );

      // Next three are undocumented database elements, so we skip them
      tok.next();
      // These positions must still be consumed so the field count matches toString(), which writes
      // them back as empty fields.
      tok.next();
      tok.next();
      }

   //---------------------------
   // Assignment()
   //---------------------------

   public Assignment( DataMgr pDataMgr )
      {
      // Set a default due date to the day after the current date

      dataMgr = pDataMgr;

      // The default due date is built as M/d/yy text from tomorrow's fields, the same form
      // CalendarWidget parses and produces.
      Calendar cal = Calendar.getInstance();

      cal.setTime( new Date() );  // date set to the current time
      cal.add( Calendar.DATE, 1 ); // the calendar rolls over the month and year ends

      int day   = cal.get( Calendar.DATE );
      // Calendar.MONTH counts from 0, hence the month + 1 below.
      int month = cal.get( Calendar.MONTH );
      int year  = cal.get( Calendar.YEAR );

      // Reduces the year to its last two digits: 1999 gives 99 and 2024 gives 24. 2005 gives 5,
      // which is padded to "05" below.
      if ( year < 2000 )
         year -= 1900;
      else
         year -= 2000;

      String sYear = String.valueOf( year );

      if ( sYear.length() < 2 )
         sYear = "0" + sYear;

      // Example: on 15 March 2024 this gives "3/16/24".
      dueDate = new StringBuffer().append( month + 1 )
                                  .append( "/" )
                                  .append( day )
                                  .append( "/" )
                                  .append( sYear ).toString();

      // Set a default time for the due date
      dueTime = dataMgr.stringToTime( "08:00" );

      // Marks the record as created here rather than read from a stored string.
      setNew();
      }

   //---------------------------
   // setDueDate()
   //---------------------------

   public void setDueDate( String pDate )
      {
      dueDate = pDate;
      }

   //---------------------------
   // getDueDate()
   //---------------------------

   public String getDueDate()
      {
      return dueDate;
      }

   //---------------------------
   // setDueTimeStr()
   //---------------------------

   public void setDueTimeStr( String pTime )
      {
      dueTime = dataMgr.stringToTime( pTime );
      }

   //---------------------------
   // getDueTimeStr()
   //---------------------------

   public String getDueTimeStr()
      {
      return dataMgr.timeToString( dueTime );
      }

   //---------------------------
   //
   // Put the Class together and return the file ready output string
   //
   //---------------------------

   public String toString()
      {
      // Builds one record line. Every field ends with a backtick, in the same order the string
      // constructor reads them.
      String out = new String();

      out = out + String.valueOf( recordID )   + "`";
      out = out + String.valueOf( status )     + "`";
      out = out + String.valueOf( categoryID ) + "`";
      out = out + String.valueOf( 1 )          + "`";
      out = out + String.valueOf( courseID )   + "`";

      // A due date equal to this sentinel text is written as an empty field.
      if ( dueDate.compareTo( "15/31/31" ) == 0 )
         out = out + "`";
      else
         out = out + String.valueOf( dueDate ) + "`";

      out = out + String.valueOf( exported )  + "`";
      out = out + String.valueOf( dueTime)   + "`";
      out = out + "`"; // skipped
      out = out + String.valueOf( typeID )      + "`";
      out = out + String.valueOf( complete )    + "`";
      out = out + String.valueOf( alarmMinutes ) + "`";
      out = out + cleanStr( description ) + "`";
      out = out + cleanStr( note ) + "`";
      out = out + String.valueOf( received ) + "`";
      out = out + String.valueOf( possible )    + "`";
      out = out + String.valueOf( weight )    + "`";
      out = out + "`"; // skipped
      out = out + "`";// these are skipped but unknown why
      out = out + "`";

      int x = out.length();

      // The prefix is the body length plus one. Example: a 60-character body becomes "61`"
      // followed by the body.
      out = String.valueOf( x + 1 ) + "`" + out;

      return ( out );
      }

   //---------------------------
   // setTypeID()
   //---------------------------

   public void setTypeID( int pID )
      {
      typeID = pID;
      }

   //---------------------------
   // getTypeID()
   //---------------------------

   public int getTypeID()
      {
      return typeID;
      }

   //---------------------------
   // setComplete()
   //---------------------------

   public void setComplete( int pComplete )
      {
      complete = pComplete;
      }

   //---------------------------
   // getComplete()
   //---------------------------

   public int getComplete()
      {
      return complete;
      }

   //---------------------------
   // setDescription
   //---------------------------

   public void setDescription( String pDesc )
      {
      description = pDesc;
      }

   //---------------------------
   // getDescription()
   //---------------------------

   public String getDescription()
      {
      return description;
      }

   //---------------------------
   // setNote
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
   // setPossiblePoints()
   //---------------------------

   public void setPossiblePoints( float pPossible )
      {
      possible = pPossible;
      }

   //---------------------------
   // getPossiblePoints()
   //---------------------------

   public float getPossiblePoints()
      {
      return possible;
      }

   //---------------------------
   // setReceivedPoints()
   //---------------------------

   public void setReceivedPoints( float pReceived )
      {
      received = pReceived;
      }

   //---------------------------
   // getReceivedPoints()
   //---------------------------

   public float getReceivedPoints()
      {
      return received;
      }

   //---------------------------
   // setWeight
   //---------------------------

   public void setWeight( float pWeight )
      {
      weight = pWeight;
      }

   //---------------------------
   // getWeight()
   //---------------------------

   public float getWeight()
      {
      return weight;
      }

   //---------------------------
   // getTableCell()
   //---------------------------

   public Object getTableCell( int pColumn )
      {
      switch( pColumn )
         {
         // Date
         case 0:
            // The sentinel text and an empty date both show as a dash. Otherwise the last three
            // characters are cut, so "3/16/24" shows as "3/16".
            if ( ( dueDate.compareTo( "15/31/31" ) != 0 ) && ( dueDate.length() != 0 ) )
               {
               // Truncate the year info

               return( dueDate.substring( 0, dueDate.length() - 3 ) );
               }
            else
               return "  -  ";

         // Course
         case 1:
            // Get the Course
            return dataMgr.getCourse( courseID ).getName();

         // Description
         case 2:
            // Line breaks become spaces and tabs become dashes so the text stays on one table row.
            return description.replace( '\n', ' ' ).replace( '\r', ' ' ).replace( '\t', '-' );

         // Complete
         case 3:

            // Only the value 1 counts as complete. Any other value shows unchecked.
            if ( complete == 1 )
               return ( new Boolean( true ) );
            else
               return ( new Boolean( false ) );

         // Columns other than 0 to 3 have no value.
         default:
            return null;
         }

      }
   }
