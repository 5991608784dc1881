/*
 * A modal dialog shows one course's details on four tabs (Info, Teacher, Note and Grading), lets
 * the user edit them, and then saves or deletes the course. The constructor builds every widget
 * first, then copies the course's values into them, packs the dialog, centres it on the parent and
 * shows it. Because the dialog is modal, the constructor returns only once the dialog has been
 * closed. Edits stay in the widgets until Save validates every field and copies the values back
 * into the course and its teacher. The data manager then writes the data out and the dialog is
 * disposed. Meeting times are kept in a Schedule object that is tied to the time list.
 */
package net.branero.dydesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * This class is used to represent a window for a Course.
 */
public class CourseWin extends JDialog {
	/**
	 * The course being edited; it may be null, in which case the fields stay empty and every
	 * button handler except Cancel returns at once.
	 */
	private Course course;
	/**
	 * Created only in setValues and only when course is non-null, so it is null exactly when
	 * course is null; the Add, Remove and Save handlers rely on their course null check before
	 * touching it.
	 */
	private Schedule schedule;
	/**
	 * Written out after a successful save or delete so the change is persisted; Cancel never calls
	 * it.
	 */
	private DataMgr dataMgr;
	/**
	 * Owner of the modal dialog and reference for centring it; it is also the window handed to
	 * Schedule, to the validation checks and to the add-time and alert windows.
	 */
	private JFrame parent;
	
	private JTabbedPane tabs;
	private JTextField titleField;
	/**
	 * Its contents are managed through schedule, which receives this list in setValues; this class
	 * itself only reads the selected index.
	 */
	private JList timeList;
	private JTextArea placeField;
	private JTextArea websiteField;
	private JTextArea noteField;
  /**
   * Holds the credit hours, which are stored as the tail of the course's schedule string after its
   * first seven characters; see setValues and handleSaveButton.
   */
  private JTextField hoursField;
  private JTextField teacherField;
  private JTextArea officeField;
  private JTextArea officeHrsField;
  private JTextArea emailField;
  private JTextArea phoneField;
  /**
   * Four choices matching grading policy codes 0 to 3 in this order; setValues selects one from
   * the code and handleSaveButton turns the selection back into a code.
   */
  private JRadioButton noneButton;
  private JRadioButton equalButton;
  private JRadioButton typeButton;
  private JRadioButton weightButton;

  /**
   * The width of the window
   */
	private static int windowWidth = 350;
	
  /**
   * The height of the window
   */
	private static int windowHeight = 350;
	
  // some layout constants
	int labelWidth = 100;
	/**
	 * Preferred and minimum width of the input fields and the time panel; with labelWidth 100, a
	 * label and field row needs 290 pixels before FlowLayout gaps and borders, which fits inside
	 * the 350-pixel-wide tabs.
	 */
	int fieldWidth = 190;
	int singleHeight = 20;
	/**
	 * Height for the wrapping text areas and the time panel, where singleHeight is used for
	 * one-line text fields.
	 */
	int doubleHeight = 50;
	/**
	 * Inner padding in pixels, applied on all four sides of each text field and area through an
	 * EmptyBorder.
	 */
	int fieldPadding = 3;


/**
 * The constructor.
 *
 * @param parent The JFrame from which this window was called.
 * @param course The Course being viewed or edited in this window.
 */	
	public CourseWin(JFrame parent, Course course, DataMgr dataMgr) {
		// Passing true makes the dialog modal, so input to the parent is blocked while it is open.
		super(parent, true);
		this.parent = parent;
		this.course = course;		
		this.dataMgr = dataMgr;
		
		// createWindow must run first because setValues writes into the fields it creates.
		createWindow();
		setValues();
		pack();

    // center the window relative to the parent
    Point point = Props.calculateLocation(parent.getSize(), tabs.getSize(), parent.getLocation()); 
		// The position is computed from the tab pane's size, which is only known after pack,
		// together with the parent's size and position.
		this.setLocation(point.x,point.y);
		// Since the dialog is modal, this call blocks until Save, Cancel, Delete or the window's
		// close control hides it; code after the constructor therefore sees the course already
		// saved or deleted.
		show();					  //show the dialogue
	}

/**
 * Sets the text field values in this window based on the Course loaded 
 * into this.course. Used when showing the window and filling in data.
 */
	private void setValues() {
		// Always opens on the Info tab, whether or not a course is loaded.
		tabs.setSelectedIndex(0); 
		if(this.course == null)
			return;  
			
		// A fresh Schedule is built on each fill and only when a course exists; the Add, Remove
		// and Save handlers all work on this same instance.
		schedule = new Schedule(this.parent);
		titleField.setText(this.course.getName());
		placeField.setText(this.course.getPlace());
		Props.resetCursor(placeField);
		websiteField.setText(this.course.getWebsite());
		Props.resetCursor(websiteField);
		noteField.setText(this.course.getNote());
		Props.resetCursor(noteField);
    // The schedule string carries the hours after its first seven characters; for a ten-character
    // value the field gets the last three characters, while a value of seven or fewer characters
    // leaves the field empty.
    if(this.course.getSchedule().length() > 7)
      hoursField.setText(this.course.getSchedule().substring(7));

		// The full schedule string is passed here, including the hours suffix, along with the time
		// list that later Add and Remove actions work through.
		schedule.PopulateSchedule(this.course.getStartTimeStr(), this.course.getEndTimeStr(), this.course.getSchedule(), this.course.getAltSchedule(), timeList);
		schedule.FillScheduleList();

    teacherField.setText(this.course.getTeacherName());
    // The teacher's fields are read without a null check, so a loaded course is expected to always
    // have a teacher.
    officeField.setText(this.course.getTeacher().getOffice());
		Props.resetCursor(officeField);    
    officeHrsField.setText(this.course.getTeacher().getOfficeHours());
		Props.resetCursor(officeHrsField);    
    emailField.setText(this.course.getTeacher().getEmail());
		Props.resetCursor(emailField);    
    phoneField.setText(this.course.getTeacher().getPhone());
		Props.resetCursor(phoneField);  

    // Fill correct radio button
		switch(course.getGradingPolicy()) {
			// Codes 0 to 3 select one button; any other code leaves all four unselected, and a
			// later save then stores 0.
			case 0 : noneButton.setSelected(true); break;
			case 1 : equalButton.setSelected(true); break;
			case 2 : typeButton.setSelected(true); break;
			case 3 : weightButton.setSelected(true); break;
			default: break;
		}                				    	    			 	
	}
	
	
/**
 * Creates the entire CourseWin window
 */
	private void createWindow() {
		setTitle("Class Details");
		getContentPane().setLayout(new BorderLayout());
	  // The order in which tabs are added fixes their indices; setValues selects index 0, which is
	  // the Info tab.
	  tabs = new JTabbedPane();
	  // A fixed 350 by 350 preferred size makes pack size the dialog around the tabs rather than
	  // around their contents.
	  tabs.setMinimumSize(new Dimension(windowWidth, windowHeight));	
	  tabs.setPreferredSize(new Dimension(windowWidth, windowHeight));	
	  
	  JPanel generalPanel = createGeneralPanel();
	  tabs.add(generalPanel, "Info");
	  
	  JPanel teacherPanel = createTeacherPanel();
	  tabs.add(teacherPanel, "Teacher");
	  
	  JPanel noteScroll = createNotePanel();
	  tabs.add(noteScroll, "Note");
	  
	  JPanel gradingPanel = createGradingPanel();
	  tabs.add(gradingPanel, "Grading");	  
	  
	  // The tabs fill the centre and the Save, Cancel and Delete row sits below them, so resizing
	  // the dialog grows only the tabs.
	  getContentPane().add(tabs, BorderLayout.CENTER);
	  
		JPanel buttonPanel = createButtonPanel();
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
	}


/**
 * Creates the panel that contains the grading options
 *
 * @return The new JPanel containing grading options.
 */
	private JPanel createGradingPanel() {
		JPanel gradingPanel = new JPanel();  
	  // Four equal-height rows, one per policy, each with a button above its wrapped explanation.
	  gradingPanel.setLayout(new GridLayout(4,1));

		JPanel nonePanel= new JPanel();
		nonePanel.setLayout(new BorderLayout());

		noneButton = new JRadioButton("No Grading");
		// Non-opaque buttons and text areas let the enclosing panel's background show through.
		noneButton.setOpaque(false);				

		JTextArea noneArea = new JTextArea("Choose this option if you do not want Due Yesterday to calculate grades for this class.");
		// The explanation uses the button's font so it reads as part of the same option.
		noneArea.setFont(noneButton.getFont());
		noneArea.setOpaque(false);
		// Word wrapping keeps each sentence inside the grid cell's width instead of running on as
		// one long line.
		noneArea.setWrapStyleWord(true);
		noneArea.setLineWrap(true);		
		
		nonePanel.add(noneArea, BorderLayout.CENTER);
		nonePanel.add(noneButton, BorderLayout.NORTH);    
		Props.setProps(nonePanel);			
		gradingPanel.add(nonePanel);
    

		JPanel equalPanel= new JPanel();
		equalPanel.setLayout(new BorderLayout());

		equalButton = new JRadioButton("Equal Weight Grading");
		equalButton.setOpaque(false);				

		JTextArea equalArea = new JTextArea(
			"Choose this option if all your assignments are equally weighted toward your final grade.");
		equalArea.setFont(equalButton.getFont());
		equalArea.setOpaque(false);
		equalArea.setWrapStyleWord(true);
		equalArea.setLineWrap(true);		
		
		equalPanel.add(equalArea, BorderLayout.CENTER);
		equalPanel.add(equalButton, BorderLayout.NORTH);    
		Props.setProps(equalPanel);			
		gradingPanel.add(equalPanel);
		
		JPanel typePanel= new JPanel();			
		typePanel.setLayout(new BorderLayout());
		
		typeButton = new JRadioButton("Type-based Grading");
		typeButton.setOpaque(false);				

		JTextArea typeArea = new JTextArea(
			"Choose this option if all your assignments are equally weighted toward your final grade.");
		typeArea.setFont(typeButton.getFont());
		typeArea.setOpaque(false);
		typeArea.setWrapStyleWord(true);
		typeArea.setLineWrap(true);		
		
		typePanel.add(typeArea, BorderLayout.CENTER);
		typePanel.add(typeButton, BorderLayout.NORTH);    
		Props.setProps(typePanel);			
		gradingPanel.add(typePanel);


		JPanel weightPanel= new JPanel();			
		weightPanel.setLayout(new BorderLayout());

		weightButton = new JRadioButton("Individually Weighted Grading");
		weightButton.setOpaque(false);				

		JTextArea weightArea = new JTextArea("Choose this option if you would like to set the weight of each of your assignments individually.");
		weightArea.setFont(weightButton.getFont());
		weightArea.setOpaque(false);
		weightArea.setWrapStyleWord(true);
		weightArea.setLineWrap(true);		
		
		weightPanel.add(weightArea, BorderLayout.CENTER);
		weightPanel.add(weightButton, BorderLayout.NORTH);    
		Props.setProps(weightPanel);			
		gradingPanel.add(weightPanel);
		
    // Grouping allows at most one selected button; none is selected until setValues picks one.
    ButtonGroup group = new ButtonGroup();
		group.add(noneButton);		  
		group.add(equalButton);		  		
		group.add(weightButton);		  
		group.add(typeButton);
		Props.setProps(gradingPanel);
		return gradingPanel;		
	}	
		
		
/**
 * Creates the General panel that contains info such as place, time, hours, etc.
 *
 * @return The new JPanel containing class info.
 */
	private JPanel createGeneralPanel() {
		JPanel generalPanel = new JPanel();  
	  // Five equal rows in this order: title, time, place, website and hours.
	  generalPanel.setLayout(new GridLayout(5,1));
			
  	JPanel titlePanel = new JPanel(new FlowLayout());
  	titlePanel.setOpaque(false);

  	JLabel titleLabel = new JLabel("Title:");
  	// Every label gets the same preferred width so that the fields line up in a column across the
  	// rows.
  	titleLabel.setPreferredSize(new Dimension(labelWidth, singleHeight));
  	titlePanel.add(titleLabel);
  	
  	titleField = new JTextField();  	
  	Props.setProps(titleField);
  	titleField.setToolTipText("The name of the class");
  	titleField.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
  	titleField.setPreferredSize(new Dimension(fieldWidth, singleHeight));
  	titleField.setMinimumSize(new Dimension(fieldWidth, singleHeight));
				
  	// The field is wrapped so the light grey frame sits outside its padding, while the field
  	// itself keeps its empty border.
  	JPanel titleFieldPan = new JPanel(new BorderLayout());
  	titleFieldPan.add(titleField);
  	titleFieldPan.setBorder(new MatteBorder(1, 1, 1, 1, Color.lightGray));

  	titlePanel.add(titleFieldPan);		  	
  	generalPanel.add(titlePanel);					
  	
  	JPanel timePanel = new JPanel(new FlowLayout());
  	timePanel.setOpaque(false);
  	JLabel timeLabel = new JLabel("Time:");
  	timeLabel.setPreferredSize(new Dimension(labelWidth, singleHeight));
  	timePanel.add(timeLabel);
  	// createTimePanel also assigns the timeList field, which setValues and handleRemoveButton use
  	// later.
  	timePanel.add(createTimePanel());
  	generalPanel.add(timePanel);
  	
  	JPanel placePanel = new JPanel(new FlowLayout());
  	placePanel.setOpaque(false);
  	JLabel placeLabel = new JLabel("Place:");
  	placeLabel.setPreferredSize(new Dimension(labelWidth, singleHeight));
  	placePanel.add(placeLabel);
  	placeField = new JTextArea();
  	placeField.setToolTipText("Where the class meets");
  	
  	Props.setProps(placeField);
  	placeField.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
  	placeField.setWrapStyleWord(true);
  	placeField.setLineWrap(true);		

  	JScrollPane placeScroll = new JScrollPane(placeField);
  	// The scroll pane only frames the area; with vertical scrolling disabled and line wrap on,
  	// lines beyond the visible height get no scroll bar.
  	placeScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
  	placeScroll.setPreferredSize(new Dimension(fieldWidth, doubleHeight));
  	placeScroll.setMinimumSize(new Dimension(fieldWidth, doubleHeight));
  	Props.setProps(placeScroll);
  	
  	placePanel.add(placeScroll);
  	
  	generalPanel.add(placePanel);
  	
  	JPanel websitePanel = new JPanel(new FlowLayout());
  	websitePanel.setOpaque(false);
  	JLabel websiteLabel = new JLabel("Website:");
  	websiteLabel.setPreferredSize(new Dimension(labelWidth, singleHeight));
  	websitePanel.add(websiteLabel);
  	websiteField = new JTextArea();
  	websiteField.setToolTipText("The class website");
  	Props.setProps(websiteField);
  	websiteField.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
  	websiteField.setWrapStyleWord(true);
  	websiteField.setLineWrap(true);			

  	JScrollPane websiteScroll = new JScrollPane(websiteField);
  	websiteScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
  	websiteScroll.setPreferredSize(new Dimension(fieldWidth, doubleHeight));
  	websiteScroll.setMinimumSize(new Dimension(fieldWidth, doubleHeight));
  	Props.setProps(websiteScroll);

  	websitePanel.add(websiteScroll);
  	
  	generalPanel.add(websitePanel);
  	

  	JPanel HoursPanel = new JPanel(new FlowLayout());
  	HoursPanel.setOpaque(false);
  	JLabel hoursLabel = new JLabel("Hours:");
  	hoursLabel.setPreferredSize(new Dimension(labelWidth, singleHeight));
  	HoursPanel.add(hoursLabel);
  	// Free text here; handleSaveButton only requires it to pass Validation.IsDouble.
  	hoursField = new JTextField();
  	hoursField.setToolTipText("Number of credit hours");
  	Props.setProps(hoursField);
  	hoursField.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
  	hoursField.setPreferredSize(new Dimension(fieldWidth, singleHeight));
  	hoursField.setMinimumSize(new Dimension(fieldWidth, singleHeight));

  	JPanel hoursFieldPan = new JPanel(new BorderLayout());
  	hoursFieldPan.add(hoursField);
  	hoursFieldPan.setBorder(new MatteBorder(1, 1, 1, 1, Color.lightGray));

  	HoursPanel.add(hoursFieldPan);		  	
  	generalPanel.add(HoursPanel);			

  	Props.setProps(generalPanel);
  	return generalPanel;
	}


/**
 * Creates the time panel for setting times for the class.
 *
 * @return The new JPanel containing time fields.
 */
	private JPanel createTimePanel() {
		JPanel timePanel = new JPanel();
		timePanel.setLayout(new BorderLayout());

		// Assigned here rather than in createGeneralPanel; setValues passes it to schedule, and
		// handleRemoveButton reads its selection.
		timeList = new JList();
		timeList.setToolTipText("When the class meets");
		JScrollPane listScroll = new JScrollPane(timeList);
		Props.setProps(listScroll);
		timePanel.add(listScroll, BorderLayout.CENTER);

		// Inner panel for buttons
		JPanel buttonPanel = new JPanel();
		// Add sits above Remove, stacked in two equal rows to the right of the list.
		buttonPanel.setLayout(new GridLayout(2,1));

		// Icons are looked up on the classpath, so both gif files must be present under the
		// content folder of the packaged resources.
		URL icon_add_url = getClass().getResource("/content/icon_add.gif");
		ImageIcon addIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(icon_add_url));
		JButton add = new JButton(addIcon);
		add.setToolTipText("Adds a time to the list");
		add.setBorder(new MatteBorder(1, 0, 0, 1, Color.lightGray));
		// The button's size follows the icon's pixel size, so the icon fills the button.
		add.setPreferredSize(new Dimension(addIcon.getIconWidth(), addIcon.getIconHeight()));
		add.setBackground(Color.white);
		// Listeners call the handler methods, and each of those first checks for a missing course.
		add.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e)  {
				handleAddButton();
			}
		});
		buttonPanel.add(add);

		// Remove loads its icon the same way; its matte border adds the bottom edge that Add
		// lacks, closing the frame under the pair.
		URL icon_remove_url = getClass().getResource("/content/icon_remove.gif");
		ImageIcon removeIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(icon_remove_url));
		JButton remove = new JButton(removeIcon);
		remove.setToolTipText("Removes the selected time from the list");
		remove.setBorder(new MatteBorder(1, 0, 1, 1, Color.lightGray));
		remove.setPreferredSize(new Dimension(removeIcon.getIconWidth(), removeIcon.getIconHeight()));
		remove.setBackground(Color.white);
		remove.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e)  {
				handleRemoveButton();
			}
		});
		buttonPanel.add(remove);
		timePanel.add(buttonPanel, BorderLayout.EAST);

		// The two-line height shows only a few entries at a time, and further entries scroll
		// inside listScroll.
		timePanel.setPreferredSize(new Dimension(fieldWidth, doubleHeight));
		timePanel.setMinimumSize(new Dimension(fieldWidth, doubleHeight));

		return timePanel;
	}
	

/**
 * Creates the panel for specifying the teacher's info.
 *
 * @return The new JPanel containing teacher info.
 */
	private JPanel createTeacherPanel() {
		JPanel teacherPanel = new JPanel();  
	  // Five equal rows: name, office, office hours, email and phone, using the same label and
	  // field layout as the Info tab.
	  teacherPanel.setLayout(new GridLayout(5,1));
			
  	JPanel namePanel = new JPanel(new FlowLayout());
  	namePanel.setOpaque(false);

  	JLabel nameLabel = new JLabel("Teacher:");
  	nameLabel.setPreferredSize(new Dimension(labelWidth, singleHeight));
  	namePanel.add(nameLabel);
  	
  	teacherField = new JTextField();  	
  	teacherField.setToolTipText("The teacher's name");
  	Props.setProps(teacherField);
  	teacherField.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
  	teacherField.setPreferredSize(new Dimension(fieldWidth, singleHeight));
  	teacherField.setMinimumSize(new Dimension(fieldWidth, singleHeight));
				
  	JPanel nameFieldPan = new JPanel(new BorderLayout());
  	nameFieldPan.add(teacherField);
  	nameFieldPan.setBorder(new MatteBorder(1, 1, 1, 1, Color.lightGray));

  	namePanel.add(nameFieldPan);		  	
  	teacherPanel.add(namePanel);					
  	
  	JPanel officePanel = new JPanel(new FlowLayout());
  	officePanel.setOpaque(false);
  	JLabel officeLabel = new JLabel("Office:");
  	officeLabel.setPreferredSize(new Dimension(labelWidth, doubleHeight));
  	officePanel.add(officeLabel);
  	officeField = new JTextArea();
  	officeField.setToolTipText("The teacher's office");
  	Props.setProps(officeField);
  	officeField.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
  	officeField.setWrapStyleWord(true);
  	officeField.setLineWrap(true);		

  	JScrollPane officeScroll = new JScrollPane(officeField);
  	officeScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
  	officeScroll.setPreferredSize(new Dimension(fieldWidth, doubleHeight));
  	officeScroll.setMinimumSize(new Dimension(fieldWidth, doubleHeight));
  	Props.setProps(officeScroll);
  	
  	officePanel.add(officeScroll);
  	
  	teacherPanel.add(officePanel); 
  	
  	JPanel officeHrsPanel = new JPanel(new FlowLayout());
  	officeHrsPanel.setOpaque(false);
  	JLabel officeHrsLabel = new JLabel("Office Hours:");
  	officeHrsLabel.setPreferredSize(new Dimension(labelWidth, singleHeight));
  	officeHrsPanel.add(officeHrsLabel);
  	officeHrsField = new JTextArea();
  	officeHrsField.setToolTipText("The teacher's office hours");
  	Props.setProps(officeHrsField);
  	officeHrsField.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
  	officeHrsField.setWrapStyleWord(true);
  	officeHrsField.setLineWrap(true);			

  	JScrollPane officeHrsScroll = new JScrollPane(officeHrsField);
  	officeHrsScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
  	officeHrsScroll.setPreferredSize(new Dimension(fieldWidth, doubleHeight));
  	officeHrsScroll.setMinimumSize(new Dimension(fieldWidth, doubleHeight));
  	Props.setProps(officeHrsScroll);

  	officeHrsPanel.add(officeHrsScroll);
  	
  	teacherPanel.add(officeHrsPanel); 
  	
  	JPanel emailPanel = new JPanel(new FlowLayout());
  	emailPanel.setOpaque(false);
  	JLabel emailLabel = new JLabel("Email:");
  	emailLabel.setPreferredSize(new Dimension(labelWidth, singleHeight));
  	emailPanel.add(emailLabel);
  	emailField = new JTextArea();
  	emailField.setToolTipText("The teacher's email address");
  	Props.setProps(emailField);
  	emailField.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
  	emailField.setWrapStyleWord(true);
  	emailField.setLineWrap(true);			

  	JScrollPane emailScroll = new JScrollPane(emailField);
  	emailScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
  	emailScroll.setPreferredSize(new Dimension(fieldWidth, doubleHeight));
  	emailScroll.setMinimumSize(new Dimension(fieldWidth, doubleHeight));
  	Props.setProps(emailScroll);

  	emailPanel.add(emailScroll);
  	
  	teacherPanel.add(emailPanel);
  	
  	JPanel phonePanel = new JPanel(new FlowLayout());
  	phonePanel.setOpaque(false);
  	JLabel phoneLabel = new JLabel("Phone:");
  	phoneLabel.setPreferredSize(new Dimension(labelWidth, singleHeight));
  	phonePanel.add(phoneLabel);
  	phoneField = new JTextArea();
  	phoneField.setToolTipText("The teacher's phone number");
  	Props.setProps(phoneField);
  	phoneField.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
  	phoneField.setWrapStyleWord(true);
  	phoneField.setLineWrap(true);			

  	JScrollPane phoneScroll = new JScrollPane(phoneField);
  	phoneScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
  	phoneScroll.setPreferredSize(new Dimension(fieldWidth, doubleHeight));
  	phoneScroll.setMinimumSize(new Dimension(fieldWidth, doubleHeight));
  	Props.setProps(phoneScroll);
  	phonePanel.add(phoneScroll);
  	
  	teacherPanel.add(phonePanel);

  	Props.setProps(teacherPanel);
  	return teacherPanel;
	}



/**
 * Sets up the panel containing the text area for a note.
 *
 * @return JPanel containing the note field.
 */
	private JPanel createNotePanel() {
		JPanel notePanel = new JPanel(new BorderLayout());
		noteField = new JTextArea();
		Props.setProps(noteField);
		noteField.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
		noteField.setWrapStyleWord(true);
		noteField.setLineWrap(true);		
		noteField.setToolTipText("Extra information about this class");
		
  	// The note area fills the whole tab and, being line-wrapped, scrolls only vertically as text
  	// grows, unlike the fixed two-line fields.
  	JScrollPane noteScroll = new JScrollPane();
		Props.setProps(noteScroll);
  	noteScroll.setViewportView(noteField);
  	notePanel.add(noteScroll, BorderLayout.CENTER);
  	Props.setProps(notePanel);
		return notePanel;
	}
	

/**
 * Creates the panel containing buttons for the window
 *
 * @return JPanel containing the window's buttons.
 */
	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		
		JButton SaveButton = new JButton("Save");
		JButton CancelButton = new JButton("Cancel");
		JButton DeleteButton = new JButton("Delete");
		
		// Save closes the dialog only when every field validates; otherwise it stays open with the
		// user's edits.
		SaveButton.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				handleSaveButton();
			}
		});
		
		// Cancel closes the dialog without touching course or writing any data, so all edits in
		// the fields are discarded.
		CancelButton.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e)  {
				CourseWin.this.setVisible(false);
				CourseWin.this.dispose();				
			}
		});
		
		DeleteButton.addActionListener (new ActionListener() {
		public void actionPerformed(ActionEvent e)  {
			handleDeleteButton();
		   }
	    });
    			
		buttonPanel.add(SaveButton);
		buttonPanel.add(CancelButton);
		buttonPanel.add(DeleteButton);
		Props.setProps(buttonPanel);
		
		return buttonPanel;
	}
	
	

/**
 * Handles the delete button. Makes sure the user is sure she wants to delete
 * and then deletes the course saved into this.course.
 */
	private void handleDeleteButton(){
		if(this.course == null) // opened with no class: nothing to delete
			return;
		// Because this array replaces the default buttons in order, choosing Delete returns 0,
		// which is YES_OPTION, and choosing Cancel returns 1.
		Object[] options = {"Delete", "Cancel"};
		int result;
		result = JOptionPane.showOptionDialog(this,
			"Delete this class and all assignments and all assignment types for this class?", 
			"Delete Confirmation", JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE, null, options, 
			options[0]);
			// only the "Delete" option goes on; "Cancel" and closing the dialog keep the class
			if(result != JOptionPane.YES_OPTION)
			  return;

      // The deletion goes through the course itself and is written out immediately; the dialog
      // then closes because its course is gone.
      course.delete();
	  dataMgr.write();
	  setVisible(false);
	  dispose();		
	}
	


/**
 * When the "Add" button is clicked, opens the Add Time Window to get time info
 */
	private void handleAddButton() {
		if(this.course == null) // opened with no class: no schedule to add to
			return;
		// Make sure we don't have too many times already
		if(schedule.getCount() >= 7)
		{
			// Reached when seven or more times are already stored, so this button never takes the
			// list past seven entries.
			new AlertWin(parent, 3);
		}	
		else
		{                                         
			// The list is refilled once AddTimeWin's constructor returns, so whatever that window
			// has stored in schedule by then appears.
			new AddTimeWin(this, parent, schedule);		
			schedule.FillScheduleList();
		}	
	}


/**
 * When the "Remove" button is clicked, removes the currently selected time from list
 */
	private void handleRemoveButton() {
		int index;
		if(this.course == null) // opened with no class: no schedule to remove from
			return;
		// JList returns -1 when nothing is selected, and that value goes to schedule.Remove
		// unchanged; no list refill happens here.
		index = timeList.getSelectedIndex();
		schedule.Remove(index); 
	}


/**
 * Does validation when saving the class, then actually saves the class into this.course
 */
	private void handleSaveButton() {
		if(this.course == null) // opened with no class: nothing to save
			return;
			
		// Validate user input for all fields. If there is a field that fails, get out
		if(!Validation.IsOK(this.parent, titleField.getText(), 1, 20, "Title Field"))  
			return;
		// The checks run in tab order, and the first failure returns with the dialog still open
		// and the course untouched, because nothing is copied into course until every check
		// passes. Each text check is given bounds: the title 1 and 20, the note 0 and 1024, and
		// the other text fields 0 and 80.
		if(!Validation.IsOK(this.parent, placeField.getText(), 0, 80, "Place Field"))				  
			return;
		if(!Validation.IsOK(this.parent, websiteField.getText(), 0, 80, "Website Field"))									
			return;
		if(!Validation.IsOK(this.parent, noteField.getText(), 0, 1024, "Note Field"))									
			return;				
		// The hours text must pass IsDouble, because it is later appended to the schedule string
		// on save.
		if(!Validation.IsDouble(this.parent, hoursField.getText(), "Hours Field"))											
			return;
		// Teacher stuff
		if(!Validation.IsOK(this.parent, teacherField.getText(), 0, 80, "Teacher Name Field"))				  
			return;		
		if(!Validation.IsOK(this.parent, officeField.getText(), 0, 80, "Office Field"))				  
			return;		
		if(!Validation.IsOK(this.parent, officeHrsField.getText(), 0, 80, "Office Hours Field"))				  
			return;		
		if(!Validation.IsOK(this.parent, emailField.getText(), 0, 80, "Email Field"))				  
			return;		
		if(!Validation.IsOK(this.parent, phoneField.getText(), 0, 80, "Phone Field"))				  
			return;					
		
		// After validation, actually fill values
		course.setName(titleField.getText());
		course.setPlace(placeField.getText());
		course.setWebsite(websiteField.getText());
		course.setNote(noteField.getText());
		// Defaults to 0 when no button is selected; because the group allows only one selection,
		// at most one of the checks below changes it.
		int policy = 0;
		if(noneButton.isSelected())
		  policy = 0;
		if(equalButton.isSelected())
		  policy = 1;
		if(typeButton.isSelected())
		  policy = 2;
		if(weightButton.isSelected())
		  policy = 3;
		course.setGradingPolicy(policy);

		// The order matters: SaveSchedule runs first, and the hours text is then appended to
		// whatever getSchedule returns afterwards, matching setValues, which reads the hours from
		// the eighth character on.
		schedule.SaveSchedule(course);
    course.setSchedule(course.getSchedule() + hoursField.getText());
    
    course.setTeacherName(teacherField.getText());  
    course.getTeacher().setOffice(officeField.getText());
    course.getTeacher().setOfficeHours(officeHrsField.getText());
    course.getTeacher().setEmail(emailField.getText());
    course.getTeacher().setPhone(phoneField.getText());      
            	
		// Both the course and its teacher are marked as updated before the data manager writes the
		// data out, and then the dialog closes.
		course.setUpdate();
		course.getTeacher().setUpdate();
		dataMgr.write();
		setVisible(false);
		dispose();	
	}
}
