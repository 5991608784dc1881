/*
 * Edits one Assignment in a modal, tabbed dialog: a General tab with course, type, completion, due
 * time, points and weight, plus Description and Note text tabs. The constructor builds every
 * widget in createWindow, then setValues copies the assignment into them. Each combo box is filled
 * in step with the Vectors courseMenuItems and typeMenuItems, so a selected index maps back to its
 * Course or Type. Two flags mute the combo box listeners while code rebuilds the menus. Save
 * validates the fields, writes them into the assignment, moves it between course lists and calls
 * dataMgr.write(); Delete flags it and writes too.
 */
package net.branero.dydesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class AssignWin
    extends JDialog {
	
	// references
	private Assignment assignment;
	/**
	 * Source of the course list and of the assignment's old course on save; its write() persists
	 * changes on save and delete.
	 */
	private DataMgr dataMgr;
	private PrefMgr prefMgr;
	/**
	 * Working copy of the due date and time: built in setValues, shown by updateDueField, passed
	 * to SelectTimeWin, and copied into the assignment only on save.
	 */
	private DateTime dueDate;
	/**
	 * Kept as the owner for the type editor and as the parent for validation messages.
	 */
	private JFrame parent;

	// gui items
	private JComboBox percentMenu;
	private JTextField dueField;
	private JTextField pointsField, possibleField, weightField;
	private JLabel weightLabel;
	/**
	 * Only one of doneCheckbox and percentMenu is created, chosen by the done-checkbox preference;
	 * the other stays null, so every use checks the same preference first.
	 */
	private JCheckBox doneCheckbox;
	private JComboBox courseMenu, typeMenu;
	private JLabel pointsLabel;
	private JPanel pointsPanel;
	private JTabbedPane tabs;
	private JTextArea descArea, noteArea;

	// menu items
	private Vector courseMenuItems;
	/**
	 * courseMenuItems and typeMenuItems mirror their combo boxes item for item, so a combo index
	 * is also an index into the Vector. In typeMenuItems, index 0 is 'None' and the last index is
	 * 'Edit Types...', both with a null userItem.
	 */
	private Vector typeMenuItems;

	// flags
	private boolean handleCourseChange, handleTypeChange;
	/**
	 * Set by showHideGradingPanel from the selected course's grading policy; save validates and
	 * stores points, and weight, only while these are true.
	 */
	private boolean showGradePanel;
	private boolean showWeightField;

	// window size
	private static int windowWidth = 350, windowHeight = 250;
	
	// misc
	int labelWidth = 100, fieldWidth = 190;
	int singleHeight = 20, doubleHeight = 50;
	int fieldPadding = 3;

	// -----------------------------------------------------------------------------
    // CONSTRUCTOR
	// -----------------------------------------------------------------------------

    public AssignWin(JFrame parent, Assignment a, DataMgr data, PrefMgr prefs) {
        // Modal: the show() at the end of the constructor blocks until Save, Cancel or Delete
        // disposes the dialog.
        super(parent, true);
		this.parent = parent;
		this.dataMgr = data;
		this.prefMgr = prefs;
        this.assignment = a;

        createWindow();
		// setValues needs every widget made by createWindow, including whichever of doneCheckbox
		// or percentMenu the preference chose.
		setValues();

        pack();
        // The location uses the fixed tab size, not the packed size of the dialog.
        Point p = Props.calculateLocation(parent.getSize(),
                    new Dimension(windowWidth, windowHeight), parent.getLocation());
        setLocation(p.x, p.y);
        show();
    }

	// -----------------------------------------------------------------------------
    // DATA HANDLING
	// -----------------------------------------------------------------------------

	private void setValues() {
		
		// select the first tab
		tabs.setSelectedIndex(0);
		
        // do not handle changes, just yet
        handleTypeChange = false;
        // Rebuilding the combo boxes below fires their action events; these flags keep the
        // handlers from acting on those events.
        handleCourseChange = false;
		
		// The DateTime constructor shifts stored hours 0 and 12 to 12 and 24, so midnight reads as
		// AM and noon as PM.
		dueDate = new DateTime(assignment.getDueDate(), assignment.getDueTimeStr());
		updateDueField();

		// set the textfields
		descArea.setText(assignment.getDescription());
		noteArea.setText(assignment.getNote());

		// Completion encoding: 0 is none, 1 is done or 100%, and values 2 to 10 step down by tens,
		// so the menu index is 11 minus the value. For example, a stored 4 selects index 7, '70%'.
		// The checkbox treats any nonzero value as done.
		if (prefMgr.getPrefs().getDoneCheckbox() == 1) {
			// checkbox
			if (assignment.getComplete() == 0)
				doneCheckbox.setSelected(false);
			else
				doneCheckbox.setSelected(true);
		}
		else {
			// combo box
			if (assignment.getComplete() == 0)
				percentMenu.setSelectedIndex(0);
			else
				percentMenu.setSelectedIndex(11 - assignment.getComplete());
		}

		if (descArea.getText().length() > 10) {
			descArea.setSelectionStart(1);
			descArea.setSelectionEnd(2);
		}
		if (noteArea.getText().length() > 10) {
			noteArea.setSelectionStart(1);
			noteArea.setSelectionEnd(2);
		}
		
		// comboboxes
		MyMenuItem item = null;

		// remove all items
		courseMenu.removeAllItems();
		
		// populate the course menu
		courseMenuItems = new Vector(5);
		
		typeMenu.removeAllItems();
		typeMenuItems = new Vector(5);
		
		Course thisCourse;
		// Deleted courses are skipped, so the menu indexes count only the shown courses. A course
		// matching the assignment's course ID is selected and its types are loaded. If no course
		// matches, the combo box keeps the first added course selected and the type menu stays
		// empty.
		Vector courseData = dataMgr.getCourses();
		for (Object o: courseData) {
			thisCourse = (Course)o;
			if (thisCourse.getDelete() == true)
				continue;
			item = new MyMenuItem(thisCourse.getName(), thisCourse);
			courseMenu.addItem(item);
			courseMenuItems.addElement(item);

			if (thisCourse.getCourseID() == assignment.getCourseID()) {
				courseMenu.setSelectedIndex(courseMenu.getItemCount() - 1);
				updateTypeMenu();
			}
		}
		
		// install the action listeners only now that the menus are populated
		courseMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleCourseMenu();
			}
		});
		typeMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleTypeMenu();
			}
		});

		// force an update of the menus
		courseMenu.updateUI();
		typeMenu.updateUI();

		// hide some panels on the General tab, namely the grading related ones
		showHideGradingPanel();

		// set values for the grading panel
		pointsField.setText(""+assignment.getReceivedPoints());
		possibleField.setText(""+assignment.getPossiblePoints());
		if (showWeightField)
			weightField.setText(""+assignment.getWeight());
		
        // handle all changes NOW
        handleTypeChange = true;
        handleCourseChange = true;
	}

	/**
	 * Shows 'None' when there is no due date. Otherwise it drops the last three characters of the
	 * date string (a value shaped like 15/31/31 loses '/31') and appends the 12-hour time; hours
	 * 14 and minutes 5 give ' at 2:05 pm'.
	 */
	public void updateDueField() {
		// update the due date
		String date = "None";
		if (dueDate.isNone() == false) {
			date = dueDate.getDate();
			date = date.substring(0, date.length() - 3);
			date += " at " + dueDate.getNiceTimeAMPM();
		}
		dueField.setText(date);
	}

	// show or hide the grading fields based on the selected course's grading policy
	private void showHideGradingPanel() {
		Course course = (Course)((MyMenuItem)courseMenuItems.elementAt(
			courseMenu.getSelectedIndex())).userItem;

		int gradeType = course.getGradingPolicy();
		
		// Policy 0 hides the points row, policy 3 also shows the weight row, and any other value
		// shows points without weight.
		if (gradeType == 0) {
			showGradePanel = false;
			pointsLabel.setVisible(false);
			pointsPanel.setVisible(false);
		}
		else {
			showGradePanel = true;
			pointsLabel.setVisible(true);
			pointsPanel.setVisible(true);
		}
		
		if (gradeType == 3) {
			showWeightField = true;
			weightLabel.setVisible(true);
			weightField.setVisible(true);
		}
		else {
			showWeightField = false;
			weightLabel.setVisible(false);
			weightField.setVisible(false);
		}
	}

	/**
	 * Rebuilds typeMenu for the selected course as 'None', each non-deleted type, then 'Edit
	 * Types...'. The type whose ID matches the assignment's is selected; otherwise 'None' stays
	 * selected. Does nothing when no course is selected.
	 */
	private void updateTypeMenu() {
		// find the correct type for this course and set menu items accordingly
		int selectedIndex = courseMenu.getSelectedIndex();
		if (selectedIndex == -1)
			return;

		// addItem and setSelectedIndex fire the type listener, so it stays muted until the rebuild
		// finishes at the end of this method.
		handleTypeChange = false;

		// get the course
		Course course = (Course)((MyMenuItem)courseMenuItems.elementAt(selectedIndex)).userItem;

		// now remove all items from the type menu, recreate it, etc
		typeMenu.removeAllItems();
		typeMenuItems = new Vector(5);

		// the first item will be 'None' and have the id zero
		MyMenuItem item = new MyMenuItem("None", null);
		typeMenu.addItem(item);
		typeMenuItems.addElement(item);
		typeMenu.setSelectedIndex(0);

		// now add all the other items
		net.branero.dydesktop.Type thisType;
		Vector typeData = course.getTypes();
		for (Object o: typeData) {
			thisType = (net.branero.dydesktop.Type)o;
			if (thisType.getDelete() == true)
				continue;

			item = new MyMenuItem(thisType.getName(), thisType);

			typeMenu.addItem(item);
			typeMenuItems.addElement(item);

			if (thisType.getTypeID() == assignment.getTypeID())
				typeMenu.setSelectedIndex(typeMenu.getItemCount() - 1);
		}

		// now add the 'Edit Types...' item
		item = new MyMenuItem("Edit Types...", null);
		typeMenu.addItem(item);
		typeMenuItems.addElement(item);

		// now open up the updating
		handleTypeChange = true;
	}

	// -----------------------------------------------------------------------------
    // WINDOW/WIDGET CREATION
	// -----------------------------------------------------------------------------

    private void createWindow() {
		setTitle("Assignment Details");
		getContentPane().setLayout(new BorderLayout());

		// create the tabbed panel
		tabs = new JTabbedPane();

        // create the GENERAL panel with all gui items
        JPanel pane = createGeneralPanel();
		// Tab order matters: setValues selects index 0, which is this General tab.
		tabs.add(pane, "General");
		
        // create the DESCRIPTION panel with all gui items
        pane = createDescriptionPanel();
		tabs.add(pane, "Description");
		
        // create the NOTE panel with all gui items
        pane = createNotePanel();
		tabs.add(pane, "Note");

		// add the tabs
		getContentPane().add(tabs, BorderLayout.CENTER);
		// These sizes fix the tab area, and the constructor places the dialog using the same
		// numbers.
		tabs.setMinimumSize(new Dimension(windowWidth, windowHeight));
		tabs.setPreferredSize(new Dimension(windowWidth, windowHeight));

		// create the bottom button panel with all gui items
        pane = createButtonPanel();
        getContentPane().add(pane, BorderLayout.SOUTH);
	}

    private JPanel createDescriptionPanel() {
    	JPanel descPanel = new JPanel(new BorderLayout());
		createDescriptionArea();

		descArea.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
		descArea.setWrapStyleWord(true);
		descArea.setLineWrap(true);
		descArea.setToolTipText("The assignment's description");
		
		JScrollPane scrollPane = new JScrollPane();
		Props.setProps(scrollPane);
		
		scrollPane.setViewportView(descArea);
        descPanel.add(scrollPane, BorderLayout.CENTER);

        // set some props
        Props.setProps(descPanel);

        return descPanel;
    }


	private void createDescriptionArea() {
		descArea = new JTextArea();
		Props.setProps(descArea);
	}

	// -----------------------------------------------------------------------------

	private JPanel createGeneralPanel() {
		// create a panel for showing the assignment's details
		//------------------------------------------------------------------------------
        JPanel generalPanel = new JPanel(new FlowLayout());
		Props.setProps(generalPanel);

		// create the FIRST panel
		//------------------------------------------------------------------------------
		JPanel topPanel = new JPanel(new GridLayout(6, 2));
		Props.setProps(topPanel);

        // the course menu
        JLabel classLabel = new JLabel("Class: ", SwingConstants.LEFT);
        Props.setProps(classLabel);
		topPanel.add(classLabel);
		
        courseMenu = new JComboBox();
		Props.setProps(courseMenu);
		
		courseMenu.setToolTipText("Which class this assignment is for");
        topPanel.add(courseMenu);

        // the type menu
        JLabel typeLabel = new JLabel("Type: ", SwingConstants.LEFT);
        Props.setProps(typeLabel);
		topPanel.add(typeLabel);
		
        typeMenu = new JComboBox();
		Props.setProps(typeMenu);
		
		typeMenu.setToolTipText("The type of assignment");
        topPanel.add(typeMenu);

		// the done checkbox or % complete combo box
		JLabel label = new JLabel("Complete: ");
        Props.setProps(label);
        topPanel.add(label);
		
		// This reads the same preference as setValues and handleSaveButton; all three must agree
		// on which completion widget exists.
		if (prefMgr.getPrefs().getDoneCheckbox() == 1) {
			// the done checkbox
			doneCheckbox = new JCheckBox();
			Props.setProps(doneCheckbox);
			
			doneCheckbox.setToolTipText("How much is completed?");
			topPanel.add(doneCheckbox);
		}
		else {
			// the % complete combo box
			percentMenu = new JComboBox();
			Props.setProps(percentMenu);
			
			percentMenu.setToolTipText("How much is completed?");
			// Eleven items, so index i stands for i times 10 percent; setValues and save convert
			// with 11 minus the index.
			percentMenu.addItem("0%");
			percentMenu.addItem("10%");
			percentMenu.addItem("20%");
			percentMenu.addItem("30%");
			percentMenu.addItem("40%");
			percentMenu.addItem("50%");
			percentMenu.addItem("60%");
			percentMenu.addItem("70%");
			percentMenu.addItem("80%");
			percentMenu.addItem("90%");
			percentMenu.addItem("100%");
			topPanel.add(percentMenu);
		}
		
        // the due date/time
		label = new JLabel("Due: ");
        Props.setProps(label);
        topPanel.add(label);
		
		dueField = new JTextField();
		dueField.setHorizontalAlignment(SwingConstants.CENTER);
		Props.setProps(dueField);
		
		// The field cannot be typed into; a click opens the time picker through handleDueField.
		dueField.setEditable(false);
		dueField.setMinimumSize(new Dimension(60, 20));
		dueField.setToolTipText("The date and time this assignment is due");
		dueField.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				handleDueField();
			}
		});
		topPanel.add(dueField);
		
        // the points
        pointsLabel = new JLabel("Points: ");
        Props.setProps(pointsLabel);
		topPanel.add(pointsLabel);
		
		// createPointsField already stores its panel in pointsPanel, so this assignment stores the
		// same panel again.
		pointsPanel = createPointsField();
		topPanel.add(pointsPanel);

        // weights
        weightLabel = new JLabel("Weight: ");
        Props.setProps(weightLabel);
		topPanel.add(weightLabel);
		
		weightField = new JTextField();
		weightField.setPreferredSize(new Dimension(35, singleHeight));
		weightField.setToolTipText("This assignment's weight");
		weightField.setBorder(new EmptyBorder(fieldPadding, fieldPadding,
				fieldPadding, fieldPadding));

		// The weight field sits in a bordered panel inside a FlowLayout panel, so it keeps its
		// 35-pixel preferred width instead of stretching to fill its grid cell.
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(weightField, BorderLayout.CENTER);
		panel.setBorder(new MatteBorder(1, 1, 1, 1, Color.lightGray));

		JPanel fudgePanel = new JPanel(new FlowLayout());
		fudgePanel.setOpaque(false);
		fudgePanel.add(panel);

		topPanel.add(fudgePanel);
		
		//------------------------------------------------------------------------------
		generalPanel.add(topPanel, BorderLayout.NORTH);

        return generalPanel;
    }

	/**
	 * Builds the 'received / possible' pair, each field wrapped in a light-grey bordered panel.
	 * The container is stored in pointsPanel so showHideGradingPanel can hide it.
	 */
	private JPanel createPointsField() {
		JLabel slash = new JLabel("/");
		Props.setProps(slash);

		pointsPanel = new JPanel(new FlowLayout());
		pointsField = new JTextField();
		possibleField = new JTextField();
		
		Props.setProps(pointsField);
		Props.setProps(possibleField);

		pointsField.setBorder(new EmptyBorder(fieldPadding, fieldPadding,
				fieldPadding, fieldPadding));

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(pointsField, BorderLayout.CENTER);
		panel.setBorder(new MatteBorder(1, 1, 1, 1, Color.lightGray));

		possibleField.setBorder(new EmptyBorder(fieldPadding, fieldPadding,
				fieldPadding, fieldPadding));

		JPanel panel2 = new JPanel(new BorderLayout());
		panel2.add(possibleField, BorderLayout.CENTER);
		panel2.setBorder(new MatteBorder(1, 1, 1, 1, Color.lightGray));

		Props.setProps(pointsPanel);
		pointsField.setPreferredSize(new Dimension(35, singleHeight));
		pointsField.setToolTipText("Number of points you received");
		possibleField.setPreferredSize(new Dimension(35, singleHeight));
		possibleField.setToolTipText("Number of points possible");

		pointsPanel.add(panel);
		pointsPanel.add(slash);
		pointsPanel.add(panel2);

		return pointsPanel;
	}

	// -----------------------------------------------------------------------------

    private JPanel createButtonPanel() {
        JPanel buttonPanel = new JPanel(new BorderLayout());

        JButton saveButton = new JButton("Save");
        JButton cancelButton = new JButton("Cancel");
        JButton deleteButton = new JButton("Delete");

        Props.setProps(saveButton);
        Props.setProps(cancelButton);
        Props.setProps(deleteButton);

        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handleSaveButton();
            }
        });

        // Cancel discards the edits: widget values are copied into the assignment only on save,
        // and dueDate is a separate DateTime built from the assignment's strings.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });

        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handleDeleteButton();
            }
        });

        buttonPanel.setLayout(new FlowLayout());

        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(deleteButton);

        Props.setProps(buttonPanel);

        return buttonPanel;
    }

    private JPanel createNotePanel() {
    	JPanel notePanel = new JPanel(new BorderLayout());
		createNoteArea();

		noteArea.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
		noteArea.setWrapStyleWord(true);
		noteArea.setLineWrap(true);
		noteArea.setToolTipText("Extra information about this assignment");
		
		JScrollPane scrollPane = new JScrollPane();
		Props.setProps(scrollPane);
		
		scrollPane.setViewportView(noteArea);
        notePanel.add(scrollPane, BorderLayout.CENTER);

        // set some props
        Props.setProps(notePanel);

        return notePanel;
    }


	private void createNoteArea() {
		noteArea = new JTextArea();
		Props.setProps(noteArea);
	}

	// -----------------------------------------------------------------------------
    // EVENT HANDLERS
	// -----------------------------------------------------------------------------

    private void handleCourseMenu() {
        // Ignored while setValues fills the menus; otherwise choosing another course reloads its
        // types and its grading fields.
        if (!handleCourseChange) return;

        // change the type menus
        updateTypeMenu();
		showHideGradingPanel();
    }

    /**
     * Only the last item, 'Edit Types...', triggers anything here; an ordinary type choice is read
     * later by save.
     */
    private void handleTypeMenu() {
    	if (!handleTypeChange) return;

        // if EDIT TYPE chosen, then edit types for this assignment's class
        if (typeMenu.getSelectedIndex() == typeMenu.getItemCount() - 1) {

			// get the course
			Course course = (Course)((MyMenuItem)courseMenuItems.elementAt(
								   courseMenu.getSelectedIndex())).userItem;

			// edit the types for this course
			new TypeWin(this, parent, course, dataMgr, prefMgr);

			// change the type menu
			updateTypeMenu();
        }
    }

    private void handleSaveButton() {
		// Every check runs before anything is written into the assignment, so a failed check
		// returns with the data untouched. Validation.IsOK gets limits of 1 and 255 for the
		// description and 0 and 1023 for the note.
		if (!Validation.IsOK(parent, descArea.getText(), 1, 255, "Description Field"))
            return;

		if (!Validation.IsOK(parent, noteArea.getText(), 0, 1023, "Note Field"))
            return;
			
		if (showGradePanel) {
			// if points fields are showing, we must make sure they have vaild entries
			if (!Validation.IsDouble(parent, pointsField.getText(), "Recieved Points Field"))
				return;
			if (!Validation.IsDouble(parent, possibleField.getText(), "Possible Points Field"))
				return;
			if (showWeightField)
				if (!Validation.IsDouble(parent, weightField.getText(), "Weight Field"))
					return;
		}

		// remove this assignment from its old course
		Course oldCourse = (Course)dataMgr.getCourse(assignment.getCourseID());
		if (oldCourse != null)
			oldCourse.getAssignments().removeElement(assignment);

		// fill Assignment object
		assignment.setDescription(descArea.getText());
		assignment.setNote(noteArea.getText());

		// add this assignment to the new course's list
		int selectedIndex = courseMenu.getSelectedIndex();
		Course thisCourse = (Course)((MyMenuItem)courseMenuItems.elementAt(
								  selectedIndex)).userItem;
		assignment.setCourseID(thisCourse.getCourseID());
		thisCourse.getAssignments().add(assignment);
		
        // figure out which type was selected if 'None' not selected
		selectedIndex = typeMenu.getSelectedIndex();
        // Index -1 (an empty menu) or the last index ('Edit Types...') leaves the stored type ID
        // unchanged; index 0 stores 0 for 'None'.
        if (selectedIndex != -1 &&
                selectedIndex != typeMenu.getItemCount() - 1) {
            // 'None' option?
            if (selectedIndex == 0) {
                assignment.setTypeID(0);
            }
            else {
                // grab the type ID of selected
				net.branero.dydesktop.Type thisType =
					(net.branero.dydesktop.Type)((MyMenuItem)typeMenuItems.elementAt(selectedIndex)).userItem;
                assignment.setTypeID(thisType.getTypeID());
            }
        }

		// set time
		assignment.setDueTimeStr(dueDate.getTime());
		assignment.setDueDate(dueDate.getDate());

        // These values passed IsDouble above; while the fields are hidden, the stored points and
        // weight are left as they were.
        if (showGradePanel) {
            assignment.setReceivedPoints(DataMgr.readFloat(pointsField.getText()));
            assignment.setPossiblePoints(DataMgr.readFloat(possibleField.getText()));
			if (showWeightField)
            	assignment.setWeight(DataMgr.readFloat(weightField.getText()));
        }

		// check whether the correct state for the done field is selected
		// assign percent complete value if needed
		if (prefMgr.getPrefs().getDoneCheckbox() == 1) {
			if (doneCheckbox.isSelected())
				assignment.setComplete(1);
			else
				assignment.setComplete(0);
		}
		else {
			if (percentMenu.getSelectedIndex() == 0)
				assignment.setComplete(0);
			else
				assignment.setComplete(11 - percentMenu.getSelectedIndex());
		}

		assignment.setUpdate();
        dataMgr.write();

        setVisible(false);
        dispose();
    }

    private void handleDeleteButton() {
        // confirm deletion
		Object options[] = {"Delete", "Cancel"};
		int answer = JOptionPane.showOptionDialog(this, "Delete this assignment?",
					 "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
					 null, options, options[0]);

		// With custom options the result is the chosen index; only 'Delete', at index 0, equals
		// YES_OPTION and goes on; 'Cancel' and closing the dialog keep the assignment.
		if (answer != JOptionPane.YES_OPTION) return;

        // The assignment is flagged with setDelete rather than removed from its course's list
        // here.
        assignment.setDelete();
        dataMgr.write();

        setVisible(false);
        dispose();
    }
	
	/**
	 * dueDate is passed to SelectTimeWin as the same object, and updateDueField then redraws the
	 * field from whatever dueDate holds once that call returns.
	 */
	final void handleDueField() {
		// show the pick date window
		new SelectTimeWin(this, dueDate);
		updateDueField();
	}


}
