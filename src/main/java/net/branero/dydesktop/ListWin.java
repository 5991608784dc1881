package net.branero.dydesktop;

import java.awt.BorderLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJQuitHandler;

/*
 * This class is the main "window" object for DY Desktop.  The
 * constructor creates the window, then sets the values of the
 * menus and the table, and finally shows the window.
 */

public class ListWin extends JFrame implements ActionListener, MRJAboutHandler, MRJQuitHandler {
	private PrefMgr prefMgr;
	private DataMgr dataMgr;
	private DTableModel tableModel;
	private DTableData tableData;
	private Course currentCourse; /* Course whose assignments are shown, null for "all" menu item */
	private Vector courseMenuItems; /* List of classes plus "All Classes" and "Add Class..." values */
	
	private JButton courseButton;
	private JTable table;
	private JComboBox courseMenu;
	private JComboBox showMenu;

	JPanel windowPanel;
	
	private boolean courseMenuEnabled; /* True only when class menu should respond to clicks */
	
	final public int DATE_COLUMN = 0; /* Table column constants */
	final public int COURSE_COLUMN = 1;
	final public int DESCRIPTION_COLUMN = 2;
	final public int DONE_COLUMN = 3;

/*
 * Saves window location and size, writes prefs and shuts down DY Desktop
 */

final void close () {
	// Location and the panel's size, not the frame's, are saved. The frame's menu bar and borders
	// therefore don't grow the stored size each run. Both must be set before write(), or the file
	// keeps the old values.
	prefMgr.getPrefs().setLocation(this.getLocation());
	prefMgr.getPrefs().setWindowSize(windowPanel.getSize());
	prefMgr.write();
	System.exit(0);
}

/*
 * Handles all menu commands for program
 */

public void actionPerformed (ActionEvent event) {
	// Command strings must equal the labels given in makeMenus exactly, and each label matches
	// only one branch.
	String command = event.getActionCommand();
	
	if (command.compareTo("Add Assignment...") == 0)
		this.handleAddButton();
	if (command.compareTo("Class Details...") == 0)
		this.handleCourseButton();
	if (command.compareTo("Save CSV...") == 0)
		this.handleSaveCSVButton();
	if (command.compareTo("Save HTML...") == 0)
		this.handleSaveHTMLButton();
	// PrefWin is modal, so its constructor returns only after the dialog closes. The class menu
	// and table are then rebuilt for any changed user or settings.
	if (command.compareTo("Preferences...") == 0) { /* Update/rewrite window location before preferences */
		prefMgr.getPrefs().setLocation(this.getLocation());
		prefMgr.write();
		new PrefWin ((JFrame) this, prefMgr);
		dataMgr.readCourses(); /* The current user may have changed */
		currentCourse = null; /* The rebuilt class menu shows "All Classes" */
		this.updateCourseMenu();
		this.updateTable();
	}
	else if (command.compareTo("About Due Yesterday...") == 0)
		new AboutWin ((JFrame) this);
	else if (command.compareTo("Quit") == 0)
		this.close();
}

/*
 * Helper method which adds a MenuItem to the given Menu with the specified
 * name and keyboard shortcut.  Also adds the event listener to the new
 * menu item
 */

protected void addItem (Menu menu, String name, MenuShortcut shortcut) {
	MenuItem item = new MenuItem (name, shortcut);
	// Every item reports to actionPerformed, which dispatches on the item's label.
	item.addActionListener (this);
	menu.add(item);
}

/*
 * Called to create the menu bar. The method adds menu items with
 * addItem() helper method
 */

protected void makeMenus (MenuBar menuBar) {
	/* File Menu */
	
	Menu fileMenu = new Menu ("File");
	// AWT pairs these keys with the platform's menu modifier, e.g. Ctrl+A or Cmd+A.
	addItem (fileMenu, "Add Assignment...", new MenuShortcut (KeyEvent.VK_A));
	addItem (fileMenu, "Class Details...", new MenuShortcut (KeyEvent.VK_L));
	addItem (fileMenu, "Save CSV...", new MenuShortcut (KeyEvent.VK_O));
	addItem (fileMenu, "Save HTML...", new MenuShortcut (KeyEvent.VK_T));
	fileMenu.addSeparator();
	addItem (fileMenu, "Quit", new MenuShortcut (KeyEvent.VK_Q));

	menuBar.add(fileMenu);
	
	/* Options Menu */
	
	Menu optionsMenu = new Menu("Options");
	addItem (optionsMenu, "Preferences...", new MenuShortcut (KeyEvent.VK_P));
	addItem (optionsMenu, "About Due Yesterday...", new MenuShortcut (KeyEvent.VK_I));
	
	menuBar.add(optionsMenu);
}

/*
 * This is the constructor for the class.  It adds the close window
 * event handler, creates the table model, creates the window,
 * sets its values and location and displays it
 */
	
public ListWin (PrefMgr prefMgr, DataMgr dataMgr) {
	// Save off managers
    this.prefMgr = prefMgr;
    this.dataMgr = dataMgr;
    
    courseMenuEnabled = false; /* Starts false, so empty window doesn't get assignments set */
 
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    MRJApplicationUtils.registerAboutHandler(this); /* Mac About and Quit menu items; no effect elsewhere */
    MRJApplicationUtils.registerQuitHandler(this);

	/* Set window listener to handle close window messages */
	
	this.addWindowListener (new WindowAdapter() {
		public void windowClosing (WindowEvent event) {
			close();
		}
	});
	
	// Create model data for table
	tableData = new DTableData(dataMgr, prefMgr);
	tableModel = new DTableModel(tableData);
	
	/* Set default course to all, MUST be before createWindow() */
	
	currentCourse = null;
	courseMenuItems = null;
	
	/* Create window and set item */
	
	this.createWindow();
	// setValues uses the show menu, class menu and table, so it must follow createWindow.
	this.setValues();
	this.setLocation(prefMgr.getPrefs().getLocation());
	// pack sizes the frame around the panel's preferred size taken from prefs.
	this.pack();
    this.show(); // Show window
}

/*
 * Removes all items from course menu, and then adds
 * items for all available classes.  Also keeps a menu item
 * list matching the entries in the course menu
 */
	
private void updateCourseMenu () {
	Course course;

	// Rebuilding the combo box fires its action events, because adding the first item selects it.
	// With the flag false, handleCourseMenu ignores them, so the filter is kept and "Add Class..."
	// is never triggered.
	courseMenuEnabled = false;
	
	courseMenu.removeAllItems();

	/* Ensure everything else keeps working correctly - have to reset menu items, also */
	
	MyMenuItem item = new MyMenuItem("All Classes", null);
	courseMenu.addItem(item);
	
	courseMenuItems = new Vector(5);
	courseMenuItems.addElement(item);

	/* Grab all available classes to populate list */
	
	Vector courses = dataMgr.getCourses();
	
	Enumeration e = courses.elements();
	
	while (e.hasMoreElements()) {
		course = (Course) e.nextElement();
		// Skipped classes are also left out of courseMenuItems, so combo indexes don't match
		// positions in dataMgr.getCourses().
		if (course.getDelete()) /* Ignore classes marked for deletion */
			continue;
		item = new MyMenuItem(course.getName(), course);
		courseMenu.addItem(item);
		courseMenuItems.addElement(item);
		if (course == currentCourse) /* Show the class the table is filtered on */
			courseMenu.setSelectedIndex(courseMenu.getItemCount() - 1);
	}
	if (courseMenu.getSelectedIndex() == 0) /* The filtered class is gone, or there was none */
		currentCourse = null;
	/* Add an additional "add new class" item, and another class menu element */
	
	item = new MyMenuItem("Add Class...", null);
	courseMenu.addItem(item);
	courseMenuItems.addElement(item);
	
	courseMenu.updateUI();
	
	courseMenuEnabled = true;
}

/*
 * Updates table to reflect underlying data
 */

public void updateTable() {
	// A null currentCourse loads assignments of every class.
	tableData.load(this.currentCourse);
	tableModel.fireTableDataChanged();
	// The table is left with no selected row, so the next click on any row, even the one just
	// clicked, changes the selection and reaches handleTableSelect.
	table.selectAll();
	table.clearSelection();
}

/*
 * After window and item setup, call this to ensure that
 * the show menu, class menu and table have correct values
 */
	
private void setValues () {
	// The stored index must match one of the four show items; a value past 3 makes JComboBox throw
	// IllegalArgumentException. This fires handleShowMenu, which stores it back and reloads the
	// table.
	showMenu.setSelectedIndex(prefMgr.getPrefs().getShowMenu());
	updateCourseMenu();
	updateTable();
}

/*
 * Called to create the window, places menu bar and
 * panel onto content area
 */
	
public void createWindow () { 
	this.setTitle("Due Yesterday Desktop");
	
	/* Create menu and add to window */
	
	MenuBar menuBar = new MenuBar();
	this.makeMenus (menuBar);
	this.setMenuBar (menuBar);

    /* Create and add main window panel with saved window size */

    windowPanel = new JPanel(new BorderLayout());
    // close() saves this panel's size, which comes back here at the next start.
    windowPanel.setPreferredSize(prefMgr.getPrefs().getWindowSize());
	JPanel panel = this.createTopPanel(); /* Create panels which make up window */
	windowPanel.add(panel, BorderLayout.NORTH);
	panel = this.createCenterPanel();
	windowPanel.add(panel, BorderLayout.CENTER);
	panel = this.createBottomPanel();
	windowPanel.add(panel, BorderLayout.SOUTH);

	this.getContentPane().setLayout(new BorderLayout());
	this.getContentPane().add(windowPanel, BorderLayout.CENTER);
}

/*
 * Creates the top panel holding the show menu and the class menu
 */

public JPanel createTopPanel () {
	JPanel panel = new JPanel(new BorderLayout());
	
	showMenu = new JComboBox();
	showMenu.setToolTipText("Which assignments are shown?");
	// Item order is the index saved in prefs, so reordering changes the meaning of stored values.
	showMenu.addItem ("Show All");
	showMenu.addItem ("Show Incomplete");
	showMenu.addItem ("Show Upcoming");
	showMenu.addItem ("Show Late");
	showMenu.addActionListener (new ActionListener() {
		public void actionPerformed (ActionEvent e) {
			handleShowMenu (e);
		}
	});
	
	panel.add (showMenu, BorderLayout.WEST);
	
	courseMenu = new JComboBox();
	courseMenu.setToolTipText("Which assignments are shown?");
	courseMenu.addActionListener (new ActionListener() {
		public void actionPerformed (ActionEvent e) {
			handleCourseMenu (e);
		}
	});

	panel.add (courseMenu, BorderLayout.EAST);

	Props.setProps (panel);
	return panel;
}

/*
 * Helper method which creates center panel by placing table in
 * scroll pane inside center panel. Scroll pane uses Props to make
 * sure window scrollbar is the same look/feel as other window
 * scrollbars
 */
	
public JPanel createCenterPanel () {
	JPanel panel = new JPanel(new BorderLayout());

	// This model replaces the one built in the constructor. The table and the tableModel field
	// must share one instance: handleTableSelect reads rows from the field, and updateTable fires
	// its change event on it.
	tableModel = new DTableModel(tableData);
	table = new JTable(tableModel);
	table.setShowGrid(false);
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	table.setTableHeader(null);
	table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent event) {
			// One click gives several adjusting events, and only the final one is handled.
			if (event.getValueIsAdjusting())
				return;
			ListSelectionModel lsm = (ListSelectionModel) event.getSource();
			if (!lsm.isSelectionEmpty()) {
				// Selection is single, so the minimum index is the clicked row.
				int i = lsm.getMinSelectionIndex();
				int j = table.getSelectedColumn();
				handleTableSelect(i, j);
			}
		}
	});
	// The column constants index the table model's columns; these widths are starting values.
	table.getColumnModel().getColumn(DATE_COLUMN).setPreferredWidth(40);
	table.getColumnModel().getColumn(COURSE_COLUMN).setPreferredWidth(70);
	table.getColumnModel().getColumn(DESCRIPTION_COLUMN).setPreferredWidth(150);
	table.getColumnModel().getColumn(DONE_COLUMN).setPreferredWidth(10);
	
	JScrollPane sp = new JScrollPane(table);
	Props.setProps(sp);
	panel.add(sp, BorderLayout.CENTER);
	Props.setProps(panel);
	panel.setBorder(new EmptyBorder(0, 5, 0, 5));
	return panel;
}

/*
 * Helper method which creates the bottom panel.  This just
 * contains a label
 */

private JPanel createBottomPanel () {
	JPanel panel = new JPanel(new BorderLayout());
	
	panel.setBorder(new EmptyBorder(2, 1, 2, 1));
	panel.add(new JLabel(" Exit before syncing : Click a class name or assignment for details"), BorderLayout.WEST);
	Props.setProps(panel);
	return panel;
}

/*
 * Displays the about window, passing this window as its frame
 */

public void handleAbout () {
	new AboutWin ((JFrame) this);
}

/*
 * Causes DY Desktop to quit
 */

public void handleQuit () {
	close();
}

/*
 * Here when Save CSV is chosen - invoke dataMgr to save off CSV file
 */
private void handleSaveCSVButton () {
	dataMgr.saveCSV(this);
}

/*
 * Here when Save HTML is chosen - invoke dataMgr to save off HTML
 * file
 */
private void handleSaveHTMLButton () {
	dataMgr.saveHTML(this);
}

/*
 * Here when a table cell is clicked - opens the assignment or class
 * editor, or toggles the assignment's done state
 */
private void handleTableSelect (int row, int column) {
	Assignment a;
	Course course;
	
	switch (column) {
	case DATE_COLUMN:
	case DESCRIPTION_COLUMN:
		a = tableModel.getAssignment(row);
		new AssignWin (this, a, dataMgr, prefMgr);
		this.updateTable();
		break;
	case COURSE_COLUMN:
		a = tableModel.getAssignment(row);
		// The class is looked up by the assignment's course ID, not taken from the filter.
		course = dataMgr.getCourse(a.getCourseID());
		new CourseWin (this, course, dataMgr);
		this.updateCourseMenu();
		this.updateTable();
		break;
	case DONE_COLUMN:
		a = tableModel.getAssignment(row);
		// Any value other than 1 counts as not done and becomes 1; only 1 becomes 0.
		if (a.getComplete() != 1)
			a.setComplete(1);
		else
			a.setComplete(0);
		// The change is marked and written to disk at once, not at quit.
		a.setUpdate();
		dataMgr.write();
		this.updateTable();
		break;
	}
}

/*
 * Here when the class menu is touched, filters the table by the
 * selected class, or creates a new class for "Add Class..."
 */

private void handleCourseMenu(ActionEvent event) {
	if (!courseMenuEnabled)
		return;
		
	Course course;
	Teacher teacher;
	
	// Cleared first so the "Add Class..." path leaves the filter on all classes.
	currentCourse = null;
	
	int j = courseMenu.getSelectedIndex();

	// The last item is always "Add Class...", as built by updateCourseMenu.
	if (j == courseMenu.getItemCount() - 1) { // Add New Class
		teacher = new Teacher(dataMgr);
		course = new Course(dataMgr, teacher);
		// The teacher is tied to the new course through its ID.
		teacher.setCourseID(course.getCourseID());
		// Added to the class list before the editor opens, so the rebuilt menu lists it unless it
		// is cancelled or marked for deletion.
		dataMgr.getCourses().add(course);
		new CourseWin (this, course, dataMgr);
		if (course.getName().length() == 0) /* Cancelled before a first save: drop the new class */
			dataMgr.deleteCourse(course);
		// The flag is true here, so this re-enters handleCourseMenu with index 0 and sets the
		// filter to all before the menu is rebuilt.
		courseMenu.setSelectedIndex(0);
		this.updateCourseMenu();
		this.updateTable();
		return;
	}
	
	// Index 0 ("All Classes") and -1 (no selection) both mean no filter.
	if (j > 0)
		currentCourse = (Course) ((MyMenuItem) courseMenuItems.elementAt(j)).userItem;
	else
		currentCourse = null;
	
	this.updateTable();

}

/*
 * Here when the show menu is touched, update preferences and assignment table
 */

private void handleShowMenu (ActionEvent event) {
	// Kept in memory only; it reaches the prefs file on the next PrefMgr.write().
	prefMgr.getPrefs().setShowMenu(showMenu.getSelectedIndex());	
	this.updateTable();
}

/*
 * Here when Class Details is chosen, brings up the class editor
 */

private void handleCourseButton() {
	// Works only when a single class is chosen in the class menu; with "All Classes" an alert is
	// shown instead.
	if (currentCourse != null) {
		new CourseWin (this, currentCourse, dataMgr);
		this.updateCourseMenu();
		this.updateTable();
		return;
	}
	
	// No currently selected course, so have alert to that
	new AlertWin (this, 2);
}

/*
 * Here when Add Assignment is chosen, brings up an empty Assignment window
 */

private void handleAddButton () {
	/* Have to ensure there's a class */
	
	Course first = null; /* The first class not marked for deletion */
	Enumeration e = dataMgr.getCourses().elements();
	while (first == null && e.hasMoreElements()) {
		first = (Course) e.nextElement();
		if (first.getDelete())
			first = null;
	}
	if (first == null) {
		// Classes marked for deletion are hidden from the class menu and don't count.
		new AlertWin (this, 1);
		return;
	}
	
	/* No selected course -- just use the first class */
	
	Assignment a = new Assignment (dataMgr);
	// The new assignment defaults to the first class the menu lists, whatever class it shows.
	a.setCourseID(first.getCourseID());
    new AssignWin (this, a, dataMgr, prefMgr);
    
    // With a class filter on, the filter switches to the assignment's class so the assignment
    // stays visible. With "All Classes" the filter stays null.
    if (currentCourse != null) /* show the class the assignment was added to */
    	currentCourse = dataMgr.getCourse(a.getCourseID());
	this.updateCourseMenu();
	this.updateTable();
}

}
