/*
 * Lets the user pick a date from a month grid and keeps the chosen date in the Calendar of a
 * long-style DateFormat. CalendarWidget builds one CalendarFrame and passes itself as both the
 * widget and the parent to notify. The frame shows a month combo box, a year text field and a
 * seven-column grid of WeekdayCell headers and DayCell numbers, and arrangeDays rebuilds that grid
 * whenever the month or year changes. A click on a DayCell highlights it and calls setDateAndExit,
 * which pushes a fresh Calendar for the shown year, month and day back into the widget through
 * setCalendar. Callers read the choice as long text or as M/d/yy text, and setDate goes the other
 * way by parsing M/d/yy and moving the frame to that date.
 */
package net.branero.dydesktop;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

//=============================================================================
//==                                                                         ==
//==  CalendarWidget                                                         ==
//==                                                                         ==
//== A simple calendar widget that displays, and allows choosing of a date   ==
//== Utilizes a DateFormat to maintain/change date information.              ==
//==                                                                         ==
//=============================================================================

public class CalendarWidget extends JPanel
                            implements FocusListener  ,
                                       ActionListener

   {
   /**
    * The single frame built in the constructor; setDate moves it when the date is changed from
    * outside.
    */
   CalendarFrame cframe;
   /**
    * Formats the date and also holds the selected date in its Calendar. getCalendar, setCalendar
    * and the frame's fallback year all read or replace this one Calendar.
    */
   DateFormat    format;

   //---------------------------
   // CalendarWidget()
   //---------------------------

   public CalendarWidget( )
      {
      // Initialize format with the long date style
      format = DateFormat.getDateInstance( DateFormat.LONG );

      // Initialize the date format with todays date
      format.setCalendar( Calendar.getInstance() );

      // Create the date frame
      cframe = new CalendarFrame( this, new Date(), this );

      setLayout( new BorderLayout() );

      // The frame fills the panel, and its own layout puts the month and year controls above the
      // day grid.
      add( cframe, BorderLayout.CENTER );
      }

   //---------------------------
   // getDate()
   //---------------------------

   public String getDate()
      {
      // Formats the stored calendar's moment in the default locale's long date style, so the text
      // follows the locale rather than a fixed pattern.
      return ( format.format( format.getCalendar().getTime() ) );
      }

   //---------------------------
   // getSimpleDate()
   //---------------------------

   public String getSimpleDate()
      {
      Date d   = format.getCalendar().getTime();

      // Gives the same stored moment as getDate, but as month/day/two-digit year with no leading
      // zeros, which is the pattern setDate parses back.
      return ( ( new SimpleDateFormat( "M/d/yy" ).format( d ) ) );
      }

   //---------------------------
   // setDate()
   //---------------------------

   public void setDate( String pDate )
      {
      // Kept so that a failed parse can put the format's calendar back where it was.
      Date oldDate = format.getCalendar().getTime();

      try
         {
         // Text that does not match M/d/yy ends up in the catch below. A successful parse gives
         // midnight of that day, and the update only runs when that differs from the stored
         // moment, so a stored date with a time of day does not count as equal.
         Date d = (Date) ( new SimpleDateFormat( "M/d/yy" ) ).parse( pDate );

         // If we actually got a new date and not the same one

         if ( d.equals( oldDate ) == false )
            {
            // Change the date format
            format.getCalendar().setTime( d );

            // Change the calender
            cframe.setDate( d );
            }
         }
      catch( Exception ex )
         {
         // The warning goes only to standard output, so the caller gets no error back and the
         // widget keeps its previous date.
         System.out.println( "Warning: Wrong date format. Date change failed." );

         // Set the old date back in the format
         format.getCalendar().setTime( oldDate );
         }
      }

   //---------------------------
   // setCalendar()
   //---------------------------

   public void setCalendar( Calendar pCalendar )
      {
      // Replaces the format's calendar without redrawing the frame; the frame calls this after a
      // click, when it already shows the new day.
      format.setCalendar( pCalendar );
      }

   //---------------------------
   // getCalendar()
   //---------------------------

   public Calendar getCalendar()
      {
      // Returns the format's own Calendar, so a caller that changes it changes the stored date;
      // setDate relies on this when it calls setTime.
      return format.getCalendar();
      }

   //---------------------------
   // focusGained()
   //---------------------------

   public void focusGained( FocusEvent pEvent )
      {
      // We have nothing to do here
      }

   //---------------------------
   // focusLost()
   //---------------------------

   public void focusLost( FocusEvent pEvent )
      {
      // We have nothing to do here
      }

   //---------------------------
   // actionPerformed
   //---------------------------

   public void actionPerformed( ActionEvent pEvent )
      {
      // We have nothing to do here since the sub window
      // handles all the work
      }

   //=============================================================================
   //==                                                                         ==
   //==  WeekdayCell                                                            ==
   //==                                                                         ==
   //== The cells holding the days representing days of the week                ==
   //==                                                                         ==
   //=============================================================================

   static class WeekdayCell extends Canvas implements Serializable
      {
      /**
       * Header text drawn in the cell; arrangeDays also passes empty text to make the blank cells
       * before the first day of the month.
       */
      String day;
      /**
       * Copied from the frame's pad when the cell is built, and used to offset the drawn text from
       * the cell's edge.
       */
      int pad;
      private final CalendarWidget widget;

      //---------------------------
      // WeekdayCell()
      //---------------------------

      public WeekdayCell( CalendarWidget pWidget,
			  String pDay,
			  Dimension pSize,
			  CalendarWidget.CalendarFrame pParent )
	 {
	 widget = pWidget;
	 day = pDay;

	 setSize( pSize );

	 // Header letters use a bold 11-point face, unlike the day numbers, which take the frame's
	 // 10-point plain font.
	 setFont( new Font ( "Helvetica", Font.BOLD , 11 ) );

	 pad = pParent.pad;
         setBackground( Color.white );

	 }

      //---------------------------
      // paint()
      //---------------------------

      public void paint(Graphics g)
	 {
	 FontMetrics metrics = getFontMetrics( getFont() );

	 // The baseline sits one font height plus pad below the top, so the whole letter fits inside
	 // the cell.
	 g.drawString( day, pad + 2, pad + metrics.getHeight() );
	 }
      }

   //=============================================================================
   //==                                                                         ==
   //==  DayCell                                                                ==
   //==                                                                         ==
   //== The cells holding the information about the day of the month            ==
   //==                                                                         ==
   //=============================================================================

   static class DayCell extends Canvas implements Serializable
      {
      /**
       * Frame that owns the cell; the mouse handler reports clicks through it.
       */
      CalendarWidget.CalendarFrame parent;
      /**
       * Day of the month, counted from 1 as set by arrangeDays; a 0 would draw nothing.
       */
      int day;
      int pad;
      /**
       * active is the fixed highlight colour, and passive remembers the colour to restore when the
       * highlight is removed.
       */
      Color active, passive;
      private final CalendarWidget widget;

      //---------------------------
      // DayCell()
      //---------------------------

      public DayCell( CalendarWidget pWidget, int pDay, Dimension pSize, CalendarWidget.CalendarFrame pParent  )
	 {
	 widget = pWidget;
	 active = new Color( 200, 200, 255 );
	 parent = pParent;

	 day = pDay;
	 // Each cell gets its own Mouser, which holds the cell and forwards its clicks to the frame.
	 addMouseListener( new Mouser( this ) );
	 setSize( pSize );
	 setFont( parent.getFont() );
	 pad = parent.pad;
         setBackground( Color.white );
	 }

      //---------------------------
      // paint()
      //---------------------------

      public void paint( Graphics g )
	 {
	 if ( day != 0 )
	    {
	    FontMetrics metrics = getFontMetrics( getFont() );

	    // Numbers sit 4 pixels past the pad horizontally, with the baseline 3 pixels above one
	    // font height plus pad.
	    g.drawString( Integer.toString( day ), pad + 4, pad + metrics.getHeight() - 3 );
	    }
	 }

      //---------------------------
      //  activate()
      //---------------------------

      public void activate()
	 {
	 // The reference check stops a second activate from saving the highlight colour as the colour
	 // to restore.
	 if ( getBackground() != active ) passive = getBackground();
	 setBackground( active );
	 repaint();
	 }

      //---------------------------
      //  deactivate()
      //---------------------------

      public void deactivate()
	 {
	 // Relies on an earlier activate having saved passive; the frame only deactivates the cell it
	 // last highlighted, either in arrangeDays or through a click.
	 setBackground( passive );
	 repaint();
	 }

      //---------------------------
      //  getDay()
      //---------------------------

      int getDay()
	 {
	 return day;
	 }

      //=============================================================================
      //==                                                                         ==
      //==  Mouser  static                                                         ==
      //==                                                                         ==
      //== Extension of MouseAdapter to handle mouse hits for the DayCells         ==
      //==                                                                         ==
      //=============================================================================

      static class Mouser extends MouseAdapter
	 {
	 private final DayCell cell;

	 Mouser( DayCell pCell )
	    {
	    cell = pCell;
	    }

	 //---------------------------
	 // mouseClicked()
	 //---------------------------

	 public void mouseClicked( MouseEvent pEvent )
	    {
	    // The clicked cell is highlighted first, and setDateAndExit then removes the highlight
	    // from the previously selected day before storing the new one.
	    cell.activate();
	    cell.parent.setDateAndExit( cell.getDay() );
	    }
         }
      }

   //=============================================================================
   //==                                                                         ==
   //==  CalendarFrame                                                          ==
   //==                                                                         ==
   //== A frame holding calendar controls and the display of days               ==
   //==                                                                         ==
   //=============================================================================

   static class CalendarFrame extends JPanel
                              implements Serializable,
                                         ActionListener, ItemListener

      {
      /**
       * Widget to notify when a day is clicked; CalendarWidget's constructor fills this and widget
       * with the same object.
       */
      CalendarWidget           parent;
      JComboBox                month;
      JTextField               year;
      JPanel                   days, monthNyear;
      Font                     f;
      FontMetrics              fm;
      /**
       * Selected day of the month, counted from 1. arrangeDays clamps it to the month's length and
       * setDateAndExit changes it.
       */
      int                      currentDay;
      String[]                 months;
      /**
       * Days per month in a common year, indexed by the combo box's 0-based month; arrangeDays
       * uses 29 instead for February in a leap year.
       */
      int[]                    monthLength;
      String[]                 weekdays;
      DayCell[]                cells;
      Dimension                cellsize;
      int                      pad;
      /**
       * False while the constructor runs, so the selection event that setDate's setMonth fires
       * does not rebuild the grid early; the constructor sets it true at the end.
       */
      boolean                  monthMenuEnabled;
      private final CalendarWidget widget;

      //---------------------------
      // CalendarFrame()
      //---------------------------

      public CalendarFrame( CalendarWidget pParent, Date pDate, CalendarWidget pParentItem  )
	 {
	 widget = pParent;
	 f = new Font( "Helvetica", Font.PLAIN, 10 );
	 months = new String[] { "January",   "February", "March",    "April",
				 "May",       "June",     "July",     "August",
				 "September", "October",  "November", "December"};
	 monthLength = new int[] {     31,         28,         31,        30,
				       31,         30,         31,        31,
				       30,         31,         30,        31 };

	 weekdays = new String[] { "S", "M", "T", "W", "T", "F", "S" };
	 pad = 2;
	 monthMenuEnabled = false;

	 setLayout( new BorderLayout() );
         setBackground( Color.white );
	
         setBorder ( new EmptyBorder(3,3,3,3) );

	 parent = pParentItem;
	 Calendar _Cal = Calendar.getInstance();

	 monthNyear = new JPanel();
         monthNyear.setBackground( Color.white );

	 month = new JComboBox();
         month.setBackground( Color.white );

	 for (int i=0; i<12; i++)
	    month.addItem( months[ i ] );

	 // The listener is added after the months are filled, so the automatic selection of the first
	 // item added fires no event here.
	 month.addItemListener( this );

	 // Four columns wide. The year is free text and is only checked when getYear parses it.
	 year  = new JTextField( 4 );

         year.setBorder( new MatteBorder( 1,1,1,1, Color.lightGray ) );
	 // Pressing Enter in the year field runs actionPerformed, which rebuilds the grid for the
	 // typed year.
	 year.addActionListener( this );

	 monthNyear.add( month );
	 monthNyear.add( year );
	 add( monthNyear, BorderLayout.NORTH );

	 days = new JPanel();
         days.setBackground( Color.white );
	 // Zero rows lets the grid add as many rows as it needs, with seven columns, one per weekday.
	 days.setLayout( new GridLayout( 0, 7 ) );
	 this.setFont( f );
	 fm = this.getFontMetrics( f );
	 // Each cell is two digit widths plus three pads wide and one line plus one pad tall; a
	 // 6-pixel digit and a 12-pixel line give 18 by 14.
	 cellsize = new Dimension( (fm.charWidth('0')*2) + pad*3, fm.getHeight() + pad*1);

	 setDate( pDate );
	 arrangeDays();
	 add (days, BorderLayout.SOUTH);
	 monthMenuEnabled = true;
	 }

      //---------------------------
      // getDate()
      //---------------------------

      public Date getDate()
	 {
	 Calendar cal = Calendar.getInstance();

	 // set changes only year, month and day, so hour, minute, second and millisecond stay at the
	 // moment of the call.
	 cal.set( getYear(), getMonth(), getDay() );
	 return cal.getTime();
	 }

      //---------------------------
      // setDate()
      //---------------------------

      public void setDate( Date d )
	 {
	 Calendar cal = Calendar.getInstance();

	 cal.setTime( d );
	 // The year goes in before the month because, once monthMenuEnabled is true, setMonth can
	 // trigger arrangeDays, which reads the year field. The closing arrangeDays then applies the
	 // new day.
	 setYear( cal.get( Calendar.YEAR ) );
	 setMonth( cal.get( Calendar.MONTH ) );
	 setDay( cal.get( Calendar.DATE ) );

	 arrangeDays();
	 }

      //---------------------------
      // getYear()
      //---------------------------

      public int getYear()
	 {
	 // The year field must hold an integer. Any other text makes parseInt throw
	 // NumberFormatException, so it is first put back to the selected date's year.
	 try
	    {
	    return Integer.parseInt( year.getText() );
	    }
	 catch ( NumberFormatException e )
	    {
	    // The fallback year comes from the widget's stored calendar, not from the current date.
	    setYear( widget.getCalendar().get( Calendar.YEAR ) );
	    }
	 return Integer.parseInt( year.getText() );
	 }

      //---------------------------
      // setYear()
      //---------------------------

      public void setYear (int i)
	 {
	 year.setText( Integer.toString( i ) );
	 }

      //---------------------------
      // getMonth()
      //---------------------------

      public int getMonth()
	 {
	 // 0-based month index, which matches Calendar.MONTH and the monthLength table.
	 return month.getSelectedIndex();
	 }

      //---------------------------
      // setMonth()
      //---------------------------

      public void setMonth( int i )
	 {
	 month.setSelectedIndex( i );
	 }

      //---------------------------
      // getDay()
      //---------------------------

      public int getDay()
	 {
	 return currentDay;
	 }

      //---------------------------
      // setDay()
      //---------------------------

      public void setDay( int i )
	 {
	 currentDay = i;
	 }

      //---------------------------
      // getCalendar()
      //---------------------------

      public Calendar getCalendar()
	 {
	 // Built fresh on every call, so the widget receives a Calendar that the frame does not keep.
	 Calendar cal = Calendar.getInstance();

	 cal.set( getYear(), getMonth(), getDay() );
	 return cal;
	 }

      //---------------------------
      // actionPerformed()
      //---------------------------

      public void actionPerformed( ActionEvent pEvent )
	 {
	 arrangeDays();
         }

      //---------------------------
      // itemStateChanged()
      //---------------------------

      public void itemStateChanged( ItemEvent pEvent )
	 {
	 if ( monthMenuEnabled == false )
           return;

	 // A combo change fires DESELECTED for the old month and SELECTED for the new one. Acting only
	 // on SELECTED rebuilds the grid once per change, and only while the frame is visible.
	 if ( ( pEvent.getStateChange() == ItemEvent.SELECTED ) &&
	      ( isVisible() == true ) )
            {
	    arrangeDays();
            }
	 }

      //---------------------------
      // setDateAndExit()
      //---------------------------

      public void setDateAndExit (int d)
	 {
	 // Deactivate the current cell
	 cells[ currentDay - 1 ].deactivate();

	 // Set the new date as active
	 setDay( d );

	 // set the date to the parent
         parent.setCalendar( getCalendar() );
	 }

      //---------------------------
      //private void arrangeDays 
      //---------------------------

      private void arrangeDays()
	 {
	 // The grid is rebuilt from scratch on each call, so the old cells are removed first.
	 days.removeAll();
	 int mon = getMonth();
	 int y = getYear();

	 // get weekday of first day of month
	 Calendar cal = Calendar.getInstance();
	 cal.set( y, mon, 1);
	 // Setting the time from itself makes the calendar compute its fields from the year, month and
	 // day just set.
	 cal.setTime( cal.getTime() );
	 // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, the same order as the header letters.
	 int first = cal.get( Calendar.DAY_OF_WEEK);

	 // get length of the month
	 int monthlength;
         
	 // The leap-year check only applies when the default calendar is Gregorian; otherwise February
	 // keeps 28 days.
	 if ( ( mon == 1 ) &&
	      ( cal instanceof GregorianCalendar ) &&
	      ( ( (GregorianCalendar) cal ).isLeapYear ( y ) == true ) )
            {
	    monthlength = 29;
            }
	 else
            {
	    monthlength = monthLength[ mon ];
            }
         
	 // Keeps the selection inside the month: day 31 becomes 30 when April is shown. The highlight
	 // below indexes cells with this value.
	 if (currentDay > monthlength)
	    currentDay = monthlength;

	 for (int i=0; i<7; i++)
	    days.add( new WeekdayCell( widget, weekdays[ i ], cellsize, this ));
	 // first minus one blank cells push day 1 under its weekday, so a month starting on a
	 // Wednesday (4) gets three blanks.
	 for (int i=1; i<first; i++)
	    days.add( new WeekdayCell( widget, "", cellsize, this ));

	 cells = new DayCell[monthlength];

	 for (int i=0; i < monthlength; i++)
	    days.add( cells[ i ] = new DayCell( widget, i+1, cellsize, this ) );

	 // currentDay must be at least 1 here; the constructor makes sure of this by calling setDay
	 // through setDate before the first rebuild.
	 cells[ currentDay-1 ].activate();

	 // Refreshes the panel so the rebuilt grid is shown.
	 updateUI();
	 }
      }
   }
