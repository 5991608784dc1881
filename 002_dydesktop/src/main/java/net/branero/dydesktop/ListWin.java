package net.branero.dydesktop;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJQuitHandler;

import java.awt.BorderLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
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

/**
 * Main window: lists assignments in a table filtered by the two combo boxes, and handles the menus
 * and the MRJ about and quit callbacks.
 */
public class ListWin extends JFrame implements ActionListener, MRJAboutHandler, MRJQuitHandler
{
	//data
	private PrefMgr prefMgr;
	private DataMgr dataMgr;
	private DTableModel tableModel;
	private DTableData tableData;
	private Course currentCourse;
	private Vector courseMenuItems;

	private JButton courseButton;
	private JTable table;
	private JComboBox courseMenu;
	private JComboBox showMenu;
	
	JPanel windowPanel;

	//flags
	private boolean courseMenuEnabled;
	
	//final variables
	public final int DATE_COLUMN=0;
	/**
	 * These indexes name table columns by position. The switch in handleTableSelect and the widths
	 * in createCenterPanel rely on this order.
	 */
	public final int COURSE_COLUMN=1;
	public final int DESCRIPTION_COLUMN=2;
	public final int DONE_COLUMN=3;


	//INTERFACES!
	
	//Action Listener and menu creation

	final void close()
	{
	    // Write preferences
		prefMgr.getPrefs().setLocation(getLocation());
		// Location and size must be stored before System.exit, which ends the process.
		prefMgr.getPrefs().setWindowSize(windowPanel.getSize());
		prefMgr.write();
		System.exit(0);
	}

	public void actionPerformed(ActionEvent ae)
	{
		String command = ae.getActionCommand();
		// Commands are matched against the menu labels from makeMenus, so a label change must be
		// made in both places.
		if (command.compareTo("Add Assignment...") == 0)	{ handleAddButton(); }
		if (command.compareTo("Class Details...") == 0)		{ handleCourseButton(); }

		if (command.compareTo("Save CSV...") == 0)			{ handleSaveCSVButton(); }
		if (command.compareTo("Save HTML...") == 0)			{ handleSaveHTMLButton(); }

		if (command.compareTo("Preferences...") == 0)
		{
			prefMgr.getPrefs().setLocation(getLocation());
			prefMgr.write();
			PrefWin prefWin = new PrefWin(this, prefMgr);
			updateCourseMenu();
			updateTable();
		}
		else if (command.compareTo("About Due Yesterday...") == 0)	new AboutWin(this);
		else if (command.compareTo("Quit") == 0) close();
	}

	protected void addItem(Menu menu, String name, MenuShortcut ms)
	{
		MenuItem item = new MenuItem(name,ms);
		item.addActionListener(this);
		menu.add(item);
	}

	protected void makeMenus(MenuBar bar)
	{
		Menu menu;
		menu = new Menu("File");
		addItem(menu, "Add Assignment...", new MenuShortcut('A'));
		addItem(menu, "Class Details...", new MenuShortcut('L'));
		addItem(menu, "Save CSV...", new MenuShortcut('O'));
		addItem(menu, "Save HTML...", new MenuShortcut('T'));
		menu.addSeparator();
		addItem(menu, "Quit", new MenuShortcut('Q'));
		bar.add(menu);

		menu = new Menu("Options");
		addItem(menu, "Preferences...", new MenuShortcut('P'));
		addItem(menu, "About Due Yesterday...", new MenuShortcut('I'));
		bar.add(menu);
	}

	//Constructor

	public ListWin(PrefMgr pm, DataMgr dm)
	{
		prefMgr = pm;
		dataMgr = dm;
		
		// Stays false until updateCourseMenu has filled the menu, so handleCourseMenu ignores
		// events fired during setup.
		courseMenuEnabled = false;
		
		Toolkit kit = Toolkit.getDefaultToolkit();
		MRJApplicationUtils.registerAboutHandler(this);
		MRJApplicationUtils.registerQuitHandler(this);

		addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					close();
				}
			}
		);

		tableData = new DTableData(dataMgr, pm);
		tableModel = new DTableModel(tableData);
		currentCourse = null;
		courseMenuItems = null;

		createWindow();
		setValues();

		//location and pack
		setLocation(prefMgr.getPrefs().getLocation());
		pack();
		show();
	}

	//setup stuff

	private void updateCourseMenu()
	{
		// Rebuilding the combo fires action events. The flag makes handleCourseMenu ignore them
		// until the list is complete.
		courseMenuEnabled = false;
		
		courseMenu.removeAllItems();
		MyMenuItem tempItem;
		
		tempItem = new MyMenuItem("All Classes", null);
		courseMenu.addItem(tempItem);
		// courseMenuItems mirrors the combo item by item: "All Classes" at 0, the courses not
		// marked deleted, then "Add Class..." last. handleCourseMenu indexes it by combo position.
		courseMenuItems = new Vector(5);
		courseMenuItems.addElement(tempItem);
				
		Iterator iter = dataMgr.getCourses().iterator();
		while (iter.hasNext())
		{
			Course course = (Course)iter.next();
			
			if (course.getDelete() == true)
			{
				continue;
			}
			
			MyMenuItem item = new MyMenuItem(course.getName(), course);
			courseMenu.addItem(item);
			courseMenuItems.addElement(item);
		}
		tempItem = new MyMenuItem("Add Class...", null);
		courseMenu.addItem(tempItem);
		courseMenuItems.addElement(tempItem);
		courseMenu.updateUI();
		
		courseMenuEnabled = true;
	}
	public void updateTable()
	{
		//fix table data in memory
		tableData.load(currentCourse);
		
		//tell table to display it
		tableModel.fireTableDataChanged();

		// Leaves the selection empty, so clicking any row, even the last one clicked, changes the
		// selection and reaches handleTableSelect.
		table.selectAll();
		table.clearSelection();
	}


	private void setValues()
	{
		// The stored index must be in 0..3, since the combo has four items; setSelectedIndex
		// throws IllegalArgumentException otherwise.
		showMenu.setSelectedIndex(prefMgr.getPrefs().getShowMenu());
		updateCourseMenu();
		updateTable();
	}

	//window creation, etc

	public void createWindow()
	{
		setTitle("Due Yesterday Desktop");

		//create menu bar

		MenuBar bar = new MenuBar();
		makeMenus(bar);
		setMenuBar(bar);

		windowPanel = new JPanel(new BorderLayout());
		windowPanel.setPreferredSize(prefMgr.getPrefs().getWindowSize());
		JPanel topPanel;
		JPanel centerPanel;
		JPanel bottomPanel;

		topPanel = createTopPanel();
		windowPanel.add(topPanel, BorderLayout.NORTH);
		centerPanel = createCenterPanel();
		windowPanel.add(centerPanel, BorderLayout.CENTER);
		bottomPanel = createBottomPanel();
		windowPanel.add(bottomPanel, BorderLayout.SOUTH);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(windowPanel, BorderLayout.CENTER);
	}

	public JPanel createTopPanel()
	{
		JPanel topPanel;

		topPanel = new JPanel(new BorderLayout());
		
		showMenu = new JComboBox();
		// Item order is the index saved by setShowMenu, so reordering changes the meaning of
		// stored preferences.
		showMenu.setToolTipText("Which assignments are shown?");
		showMenu.addItem("Show All");
		showMenu.addItem("Show Incomplete");
		showMenu.addItem("Show Upcoming");
		showMenu.addItem("Show Late");
		showMenu.addActionListener(
			new ActionListener()
			{ public void actionPerformed(ActionEvent ae) { handleShowMenu(ae); } }
		);
		topPanel.add(showMenu, BorderLayout.WEST);
		
		
		courseMenu = new JComboBox();
		courseMenu.setToolTipText("Which assignments are shown?");
		courseMenu.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					handleCourseMenu(ae);
				}
			}
		);
		
		topPanel.add(courseMenu, BorderLayout.EAST);

		Props.setProps(topPanel);
		return topPanel;
	}
	
	public JPanel createCenterPanel()
	{
		JPanel centerPanel;
		JScrollPane scrollPane;

		//create the table with our data
		centerPanel = new JPanel(new BorderLayout());
		tableModel = new DTableModel(tableData);
		table = new JTable(tableModel);
		table.setShowGrid(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setTableHeader(null);
		table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					// Skips interim events while a selection is still changing, so a click is
					// handled once.
					if (e.getValueIsAdjusting())
					{
						return;
					}
					ListSelectionModel m = (ListSelectionModel)e.getSource();
					if (m.isSelectionEmpty() == false)
					{
						// Single selection mode makes the lowest index the clicked row.
						int clickRow = m.getMinSelectionIndex();
						int clickColumn = table.getSelectedColumn();
					
						handleTableSelect(clickRow, clickColumn);
					}
				}
			}
		);
		// Widths follow the column constants: date, course, description, done.
		table.getColumnModel().getColumn(0).setPreferredWidth(40);
		table.getColumnModel().getColumn(1).setPreferredWidth(70);
		table.getColumnModel().getColumn(2).setPreferredWidth(150);
		table.getColumnModel().getColumn(3).setPreferredWidth(10);
		scrollPane = new JScrollPane(table);
		Props.setProps(scrollPane);
		centerPanel.add(scrollPane, BorderLayout.CENTER);

		Props.setProps(centerPanel);
		centerPanel.setBorder(new EmptyBorder(0,5,0,5));
		return(centerPanel);
	}

	private JPanel createBottomPanel()
	{
		JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.setBorder(new EmptyBorder(2,1,2,1));
		bottomPanel.add(
			new JLabel(
				" Exit before syncing : Click a class name or assignment for details"
			),
			BorderLayout.WEST
		);

		Props.setProps(bottomPanel);
		return(bottomPanel);
	}

	//ACTION HANDLING

	public void handleAbout()
	{
		new AboutWin(this);
	}
	public void handleQuit()
	{
		close();
	}

	private void handleSaveCSVButton()
	{
		dataMgr.saveCSV(this);
	}
	private void handleSaveHTMLButton()
	{
		dataMgr.saveHTML(this);
	}


	/**
	 * Date and description open the assignment editor, course opens that course, and done toggles
	 * completion.
	 */
	private void handleTableSelect(int clickRow, int clickColumn)
	{
		switch (clickColumn)
		{
			case DATE_COLUMN:
			case DESCRIPTION_COLUMN:
				//open this assignment for editing
				Assignment assignment = tableModel.getAssignment(clickRow);
				//update if save invoked
				AssignWin tempWin = new AssignWin(this, assignment, dataMgr, prefMgr);
				updateTable();
				break;

			case COURSE_COLUMN:
				//open course
				//editing course may affect sort order, so reset us.
				//display dialog for editing
				int id = tableModel.getAssignment(clickRow).getCourseID();
				Course course = dataMgr.getCourse(id);
				CourseWin tempWin1 = new CourseWin(this, course, dataMgr);
				//refresh
				updateCourseMenu();
				updateTable();
				break;
				
			case DONE_COLUMN:
				//toggle completion
				Assignment a = tableModel.getAssignment(clickRow);
				//toggle completed value
				if (a.getComplete() != 1)
					a.setComplete(1);
				else
					a.setComplete(0);
				// Marks the assignment changed before it is written.
				a.setUpdate();
				dataMgr.write();
				//refresh
				updateTable();
				break;
				
			default:
		}
	}

	private void handleCourseMenu(ActionEvent ae)
	{
		if (courseMenuEnabled == false)
		{
			return;
		}
		
		currentCourse = null;
		int chosenIndex = courseMenu.getSelectedIndex();
		int maxIndex = courseMenu.getItemCount() - 1;
		
		// the last entry is "Add Class..."
		if (chosenIndex == maxIndex)
		{
			Teacher tempTeacher = new Teacher(dataMgr);
			Course tempCourse = new Course(dataMgr, tempTeacher);
			tempTeacher.setCourseID( tempCourse.getCourseID() );
			dataMgr.getCourses().add(tempCourse);
			CourseWin courseWin = new CourseWin(this, tempCourse, dataMgr);
			courseMenu.setSelectedIndex(0);
			updateCourseMenu();
			updateTable();
			return;
		}
		// Index 0 is "All Classes", which leaves currentCourse null.
		if (chosenIndex > 0)
		{
			currentCourse = (Course)((MyMenuItem)courseMenuItems.elementAt(chosenIndex)).userItem;
		}
		updateTable();
	}
	private void handleShowMenu(ActionEvent ae)
	{
		prefMgr.getPrefs().setShowMenu(showMenu.getSelectedIndex());
		updateTable();
	}
	private void handleCourseButton()
	{
		if (currentCourse != null)
		{
			CourseWin courseWin = new CourseWin(this, currentCourse, dataMgr);
			updateCourseMenu();
			updateTable();
		}
		else
		{
			new AlertWin(this, 2);
		}
	}
	
	private void handleAddButton()
	{
		if (dataMgr.getCourses().size() == 0)
		{
			// With no courses there is nothing to attach an assignment to.
			new AlertWin(this, 1);
		}
		else
		{
			Assignment assignment = new Assignment(dataMgr);
			// The new assignment starts in the first course of the list.
			assignment.setCourseID(((Course)dataMgr.getCourses().elementAt(0)).getCourseID());
			AssignWin assignWin = new AssignWin(this, assignment, dataMgr, prefMgr);
			// If a filter is active, it follows the course the assignment ended up in, so the
			// assignment stays visible.
			if (currentCourse != null)
			{
				currentCourse = dataMgr.getCourse(assignment.getCourseID());
			}
			updateTable();
		}
	}
}
