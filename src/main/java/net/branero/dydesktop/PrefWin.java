package net.branero.dydesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/*
 * This class implements the preferences window for DY Desktop.  Note
 * that the preferences can actually be called from the List window, or
 * can be called without any List window, so the PrefWin can be passed null
 * for a parent window, in which case a ListWin is launched when the 
 * preferences are saved.  
 */

public class PrefWin extends JDialog {
	private PrefMgr prefMgr;
    private JFrame parent;
    private JList list;
    private JTabbedPane tabs;
	private JCheckBox doneCheckbox;
	private JTextField upcomingField;
    int labelWidth = 100;
    int fieldWidth = 190;
    int singleHeight = 20;
    int doubleHeight = 50;
    int fieldPadding = 3;

/*
 * This is the constructor for the class. If parent is not null, the location of parent
 * is used for locating the preferences window.  Also, the constructor immediately
 * calls createWindow()
 */

public PrefWin (JFrame p, PrefMgr pm) {
	// Modal. With a null owner Swing supplies a hidden shared frame, so the dialog works at
	// startup before any main window exists.
	super (p, true);
	
	prefMgr = pm;
	parent = p;
	
	/* If non-null parent, copy the location so palette appears near parent */
	
	if (parent != null)
		setLocation (parent.getLocation());
	
	/* Create window */
	
    createWindow();
    // Needs the list built in createWindow.
    updateUserList();
 
	/* Assign widget settings */
	
	if (prefMgr.getPrefs().getDoneCheckbox() == 1)
		doneCheckbox.setSelected(true);
	upcomingField.setText((new Integer(prefMgr.getPrefs().getUpcomingDays())).toString());

	/* Modal windows work best with a centered location - calculate it here */
	
    pack();
    // The pack above gives tabs its real size; before it the centering would use zero sizes.
    if (parent != null) {
	    Point location = Props.calculateLocation (parent.getSize(), tabs.getSize(), parent.getLocation()); 
	    setLocation (location.x, location.y);
    }
    show(); /* Don't return until modal window closed */
}

/*
 * Creates basic window
 */

private void createWindow () {
	this.setTitle("Preferences");

    getContentPane().setLayout(new BorderLayout());

    tabs = new JTabbedPane();
    
    JPanel p = createOptionsPanel();
    tabs.add (p, "Options");
    
    p = createUsersPanel();
    tabs.add (p, "Users");
    
    getContentPane().add(tabs, BorderLayout.CENTER);
    
    JPanel buttonPanel = createButtonPanel();
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
}

/*
 * Used to build the panel for user list management
 */

private JPanel createUsersPanel () {
	JPanel panel = new JPanel(new BorderLayout());
	Props.setProps (panel);
	
	list = new JList();
	JScrollPane sp = new JScrollPane (list);
	// This preferred size sets the visible area of the user list.
	sp.setPreferredSize (new Dimension(150, 100));

	panel.add(sp, BorderLayout.CENTER);

	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout());
	
	JButton button = new JButton("Add");
	button.setToolTipText("Adds a Palm Desktop user to DY Desktop");
	// Not opaque, so the panel's background shows behind the button.
	button.setOpaque(false);
	button.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
        	handleAddButton();
		}
	});
	buttonPanel.add(button);
	
	button = new JButton("Clear List");
	button.setToolTipText("Removes all users from DY Desktop");
	button.setOpaque(false);
	button.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
        	handleClearButton();
		}
	});
	buttonPanel.add(button);

	Props.setProps(buttonPanel);
	panel.add (buttonPanel, BorderLayout.SOUTH);
	
	Props.setProps (panel);
	return panel;
}

/*
 * Used to build options panel
 */

private JPanel createOptionsPanel () {
    // Two rows: the checkbox, then the upcoming-days row.
    JPanel panel = new JPanel(new GridLayout(2, 1));
	Props.setProps (panel);

	doneCheckbox = new JCheckBox("Use done checkbox");
	doneCheckbox.setToolTipText("Use a simple yes/no assignment completion box");
	doneCheckbox.setOpaque(false);
	panel.add (doneCheckbox);
	
	JPanel upcomingPanel = new JPanel(new FlowLayout());
	Props.setProps(upcomingPanel);

	JLabel label = new JLabel ("Upcoming days:");
	Props.setProps(label);
	upcomingPanel.add(label);
	
	upcomingField = new JTextField(2);
	upcomingField.setToolTipText("How many days for 'upcoming' show menu");
	Props.setProps(upcomingField);
	// Overrides the width from the two-column hint.
	upcomingField.setPreferredSize(new Dimension(35, 20));
	// Replacing the field's border removes its outline. The gray matte border on the wrapper panel
	// draws one instead, and this border becomes inner padding.
	upcomingField.setBorder(new EmptyBorder(fieldPadding, fieldPadding, fieldPadding, fieldPadding));
    JPanel fieldPanel = new JPanel(new BorderLayout());
    fieldPanel.add(upcomingField, BorderLayout.CENTER);
    fieldPanel.setBorder(new MatteBorder(1, 1, 1, 1, Color.lightGray));
	upcomingPanel.add(fieldPanel);
	
	panel.add(upcomingPanel);
	
	return panel;
}

/*
 * Used to build bottom button panel
 */

private JPanel createButtonPanel() {
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout());
	JButton button = new JButton("Save");
	button.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
        	handleSaveButton();
		}
	});
	buttonPanel.add(button);
	Props.setProps(buttonPanel);
	return buttonPanel;
}

/*
 * Clears all user list information, both from prefs and list box
 */

private void handleClearButton () {
	// The user vectors become fresh empty ones. Index 0 then points past the empty list, and JList
	// ignores that selection, so Save stops with an alert until a user is added.
	prefMgr.getPrefs().setUserNames(new Vector(5));
	prefMgr.getPrefs().setUserFiles(new Vector(5));
	prefMgr.getPrefs().setCurrentUser(0);
	updateUserList();
}

/*
 * Brings up file chooser to let user choose a Palm file, then reads the
 * user name from it and updates variables in prefMgr
 */

private void handleAddButton () {
    JFileChooser fc = new JFileChooser();
	fc.setFileFilter(new DFileFilter(1));

    if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
    	return;

	String name = fc.getSelectedFile().getAbsolutePath();
	// A file whose user name can't be read is skipped without a message. Adding the same file
	// twice gives two entries.
	String userName = getUserName(name);
	if (userName == null)
		return;
	prefMgr.addUser(userName, name);
	updateUserList();
}

/*
 * Updates user list box to reflect values found in prefMgr
 */

private void updateUserList() {
	// A new model is built each time, and the selection is restored from the current user index.
	// An index past the list leaves nothing selected.
	DefaultListModel lm = new DefaultListModel();

	Vector userList = prefMgr.getPrefs().getUserNames();
	Enumeration u = userList.elements();

	while (u.hasMoreElements())
		lm.addElement((String) u.nextElement());

	list.setModel(lm);
	list.updateUI();
	
	list.setSelectedIndex(prefMgr.getPrefs().getCurrentUser());
}

/*
 * Handles the Save button from within the pref window: stores the
 * settings in the prefs and closes the window
 */

private void handleSaveButton() {
	
	// Checked before any pref changes, so bad text leaves every setting as it was. new Integer
	// below would throw NumberFormatException on such text.
	if (Validation.IsInteger(parent, upcomingField.getText(), "Upcoming Days Field") == false)
		return; // Validation will pop up error window here

	if (doneCheckbox.isSelected())
		prefMgr.getPrefs().setDoneCheckbox(1);
	else
		prefMgr.getPrefs().setDoneCheckbox(0);

	prefMgr.getPrefs().setUpcomingDays(new Integer(upcomingField.getText()).intValue());
	
	// The checkbox and days values are already stored, so they stay in prefs even when this check
	// or the next one returns.
	if (prefMgr.getPrefs().getUserNames().size() == 0) {
		new AlertWin (parent, 4);
		return;
	}

	if (list.isSelectionEmpty()) {
		new AlertWin (parent, 5);
		return;
	}

	// The selected row indexes both user vectors. Prefs aren't written here; they reach disk on
	// the next PrefMgr.write().
	prefMgr.getPrefs().setCurrentUser(list.getSelectedIndex());
	
	// Disposing ends the modal wait in the constructor, so its caller continues.
	this.setVisible(false); // Hide and dispose
	dispose();

	/* If parent is null, then this was invoked by starting, not during
	 * running, so just jump into the main window
	 */
	
	if (parent == null) {
		// A null parent means startup from Main, which opened no main window. The new ListWin
		// reads the chosen user's classes.
		DataMgr dataMgr = new DataMgr(prefMgr);
		dataMgr.readCourses();
		new ListWin (prefMgr, dataMgr);
	}
}

/**
 *	Reads the first two strings from the given file - the first
 *  is ignored, the second is the user name which is returned
 *  (null if the file can't be read)
 */

private String getUserName (String fileName) {
	String userName = null;
	File file = new File (fileName);
	try {
		FileInputStream fis = new FileInputStream(file);
	    DataInputStream inFile = new DataInputStream(fis);
	    // The first string is skipped. Any read failure, including a file too short for two
	    // strings, returns null.
	    DataMgr.readString(inFile);
	    userName = DataMgr.readString(inFile);
	    inFile.close();
	}
	catch (Exception e) {};
	return userName;
}

}
