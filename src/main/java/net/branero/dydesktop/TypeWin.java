package net.branero.dydesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
	TypeWin- a window for managing assignment types associated with each course
	*/

public class TypeWin extends JDialog
{
	private JFrame parent;
	private DataMgr dataMgr;
	private PrefMgr prefMgr;
	private boolean showWeight;
	private Course course;

	private JPanel contentPanel;

	// fields
	private JTextField nameField;
	private JTextField weightField;

	private JLabel nameLabel;
	private JLabel weightLabel;

	private Vector typeMenuItems;
	private JList typeList;

	private JPanel detailsPanel;
	
	private JButton saveButton;
	private JButton deleteButton;

	/**
	 * The dialog is modal, so show() at the end blocks until handleDoneButton disposes it.
	 */
	public TypeWin(Dialog parent, JFrame parentWin, 
		Course course, DataMgr dataMgr, PrefMgr prefMgr)
	{
		super(parent, true);
		this.parent = parentWin;
		this.dataMgr = dataMgr;
		this.prefMgr = prefMgr;
		this.course = course;

		// weights are only used by grading policy 2
		if (course.getGradingPolicy() == 2)
			showWeight = true;

		// construct our window
		createWindow();
		// The details panel starts hidden and appears only after a selection or New.
		hideDetails();

		// load up the types for this
		// course
		updateList();

		// create a list listner
		MyListListener listListener = new MyListListener();
		typeList.addListSelectionListener(listListener);

		pack();

		// set the location of this window
		Point p = Props.calculateLocation(parentWin.getSize(),
			contentPanel.getSize(), parentWin.getLocation());
		setLocation(p.x, p.y);
		show();
	}

	// ------------------------------------------------
	//
	// Method: updateList
	// Parameters: none
	// Returns: none
	// Description:
	// This method updates the state of the type list
	// 
	// ----------------------------------------------
	private void updateList()
	{
		DefaultListModel model = new DefaultListModel();
		typeMenuItems = new Vector(5);

		Vector typeVec = (Vector)course.getTypes();
		net.branero.dydesktop.Type t;

		int i;
		for (i = 0; i < typeVec.size(); i++)
		{
			t = (net.branero.dydesktop.Type)typeVec.get(i);

			if (t.getDelete() == false)
			{
				MyMenuItem mi = new MyMenuItem(t.getName(), t);
			  	typeMenuItems.addElement(mi);
			}
		}
		// Replacing the list data drops the current selection, so after a save or delete the next
		// Save counts as an add until a row is picked again.
		typeList.setModel(model);
		typeList.setListData(typeMenuItems);
		typeList.updateUI();
	}

	// ----------------------------------------------
	//
	// Method: handleListSelect
	// Parameters: none
	// Returns: none
	// Description:
	// This method handles a selection on the list of
	// entries- loads the appropriate data into the GUI
	//
	// ----------------------------------------------
	private void handleListSelect()
	{
		// Clearing the selection also fires this handler, and there is nothing to load then.
		if (typeList.getSelectedIndex() == -1) return;
		MyMenuItem mi = (MyMenuItem)typeMenuItems.elementAt(typeList.getSelectedIndex());
		net.branero.dydesktop.Type t = (net.branero.dydesktop.Type)mi.userItem;

	    nameField.setText(t.getName());
	    weightField.setText(String.valueOf(t.getWeight()));
		
		if (!showWeight)
		{
			weightField.setVisible(false);
			weightLabel.setVisible(false);
		}

		showDetails();
	}

	// ----------------------------------------------
	//
	// Class: MyListListener
	// Description:
	// This class provides a listener for the list of 
	// entries in the window- loads the selected entry
	// details into the appropriate GUI
	//
	// ----------------------------------------------
	private class MyListListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent evt)
		{
			// Intermediate events during a mouse drag are ignored, so the fields load once per
			// finished selection.
			if (!evt.getValueIsAdjusting())
			{
				handleListSelect();
	 	    }
		}
	}

	// ----------------------------------------------
	//
	// Method: createFieldPanel
	// Parameters: none
	// Returns: a JPanel
	//
	//
	// ----------------------------------------------
	private JPanel createFieldPanel()
	{
		JPanel temp = new JPanel(new BorderLayout());
		temp.setBorder(new MatteBorder(1,1,1,1,Color.lightGray));
		temp.setBackground(Color.white);
		
		// The grid fills row by row: name label, name field, weight label, weight field.
		JPanel gridPanel = new JPanel(new GridLayout(2,2));
	    Props.setProps(gridPanel);
			
		nameLabel = new JLabel("Name:");
		weightLabel = new JLabel("Weight:");

		nameField = new JTextField();
		weightField = new JTextField();

		// size the fields
		nameField.setMinimumSize(new Dimension(100, 20));
		weightField.setMinimumSize(new Dimension(100, 20));

		nameField.setPreferredSize(new Dimension(100, 20));
		weightField.setPreferredSize(new Dimension(100, 20));

		Props.setProps(nameField);
		Props.setProps(weightField);

		// here's where we stick our fields
		JPanel p1 = new JPanel(new FlowLayout());
		JPanel p2 = new JPanel(new FlowLayout());
		JPanel p3 = new JPanel(new FlowLayout());
		JPanel p4 = new JPanel(new FlowLayout());
		Props.setProps(p1);
		Props.setProps(p2);
		Props.setProps(p3);
		Props.setProps(p4);

		p1.add(nameLabel);
		p2.add(nameField);
		p3.add(weightLabel);
		p4.add(weightField);


		gridPanel.add(p1);
		gridPanel.add(p2);
		gridPanel.add(p3);
		gridPanel.add(p4);

		JPanel buttonPanel = new JPanel(new FlowLayout());
		Props.setProps(buttonPanel);
		saveButton = new JButton("Save");
		deleteButton = new JButton("Delete");
		saveButton.setOpaque(false);
		deleteButton.setOpaque(false);

		// create and register a handler
		saveButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt)
		{
			handleSaveButton();
		}
		});

		deleteButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt)
		{
			handleDeleteButton();
		}
		});
		buttonPanel.add(saveButton);
		buttonPanel.add(deleteButton);

		temp.add(gridPanel, BorderLayout.CENTER);
		temp.add(buttonPanel, BorderLayout.SOUTH);


		return temp;
	}

	// creates 2 buttons in a flowlayout
	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = new JPanel(new FlowLayout());

		JButton newButton = new JButton("New");
		JButton doneButton = new JButton("Done");

		// create and register a handler
		newButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt)
		{
			handleNewButton();
		}
		});

		doneButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt)
		{
			handleDoneButton();
		}
		});

		buttonPanel.add(newButton);
		buttonPanel.add(doneButton);

		return buttonPanel;
	}

	// create a list of entries
	private JPanel createListPanel()
	{
		JPanel temp = new JPanel(new BorderLayout());

		typeList = new JList();
		JScrollPane listScroller = new JScrollPane();
		listScroller.setViewportView(typeList);
		Props.setProps(listScroller);

		temp.add(listScroller, BorderLayout.CENTER);
		return temp;
	}

	// ----------------------------------------------
	//
	// Method: createWindow
	// Parameters: none
	// Returns: none
	// Description:
	// This method creates our entire window-it adds
	// the panels as appropriate
	//
	// ----------------------------------------------
	private void createWindow()
	{
		// set our main window properties
		getContentPane().setLayout(new BorderLayout());
		contentPanel = new JPanel(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		setTitle("Assignment Types for " + course.getName());

		JPanel listPanel = createListPanel();
		JPanel buttonPanel = createButtonPanel();

		detailsPanel = createFieldPanel();
		// The details panel has a fixed preferred size, so the dialog does not resize when its
		// fields are shown or hidden.
		detailsPanel.setPreferredSize(new Dimension(250, 100));
		listPanel.setPreferredSize(new Dimension(150, 100));

		JPanel contentWest = new JPanel(new FlowLayout());
		contentWest.add(detailsPanel);
		JPanel contentEast = new JPanel(new FlowLayout());
		contentEast.add(listPanel); 

		// contentEast holds the list and goes on the left. contentWest holds the details and goes
		// on the right.
		contentPanel.add(contentEast, BorderLayout.WEST);
		contentPanel.add(contentWest, BorderLayout.EAST);

		// add as appropriate
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
	}


	// ----------------------------------------------
	//
	// Method: handleNewButton
	// Parameters: none
	// Returns: none
	// Description: 
	// This method handles the new button- clears the
	// gui and readies us for a new entry 
	//
	// ----------------------------------------------
	private void handleNewButton()
	{
		// clear details and show the details panel
		typeList.clearSelection();
		nameField.setText("");
		weightField.setText("");
		showDetails();
	}

	// ------------------------------------------------------------------
	//
	// Method: hideDetails
	// Parameters: none
	// Returns: none
	// Description: 
	// This method hides the details panel, and the fields on it
	// ------------------------------------------------------------------
   private void hideDetails()
   {
	   nameField.setVisible(false);
	   nameLabel.setVisible(false);
	   weightField.setVisible(false);
	   weightLabel.setVisible(false);
	   
	   saveButton.setVisible(false);
	   deleteButton.setVisible(false);
	   detailsPanel.updateUI();
   }

	// ------------------------------------------------------------------
	//
	// Method: showDetails
	// Parameters: none
	// Returns: none
	// Description: 
	// This method shows everything right back
	// ------------------------------------------------------------------
	private void showDetails()
	{
	nameField.setVisible(true);
	nameLabel.setVisible(true);
	saveButton.setVisible(true);		
	deleteButton.setVisible(true);

	if (showWeight)
	{
		weightField.setVisible(true);
		weightLabel.setVisible(true);
	}
	// Focus goes to the name field when the panel opens for editing.
	nameField.requestFocus();
	detailsPanel.updateUI();
	}

	// ----------------------------------------------------------------
	//
	// Method: handleDeleteButton
	// Parameters: none
	// Returns: none
	// Description:
	// This method handles the delete button- deletes the selected
	// entry
	// ----------------------------------------------------------------
	private void handleDeleteButton()
	{
		// The selected index refers to typeMenuItems, which holds only types not marked deleted.
		if (typeList.getSelectedIndex() ==-1) return;
		MyMenuItem mi = (MyMenuItem)typeMenuItems.elementAt(typeList.getSelectedIndex());
	
		net.branero.dydesktop.Type deleteType = (net.branero.dydesktop.Type)mi.userItem;

		course.deleteType(deleteType);
		hideDetails();
		updateList();
	}

	// -------------------------------------------
	//
	// Method: handleSaveButton
	// Parameters:none
	// Returns: none
	// Description:
	// This method handles the save button-it
	// deteremines whether to do an add or update
	// and sets itself up for the change
	//
	// -------------------------------------------
	private void handleSaveButton()
	{
	// A name of 1 to 20 characters passes. An empty weight also passes IsDouble, which lets a
	// hidden, empty weight field through.
	if (!Validation.IsOK(parent, nameField.getText(), 1, 20, "Name Field")) return;
	if (!Validation.IsDouble(parent, weightField.getText(), "Weight Field")) return;

	// check if we're doing an add/update
	if (typeList.getSelectedIndex() ==-1)
	{
		// we're doing an add
		String name = nameField.getText();
		float weight = DataMgr.readFloat(weightField.getText());
		net.branero.dydesktop.Type newType = new net.branero.dydesktop.Type(dataMgr, name, weight, course);
		// The new type goes straight into the course's own list. updateList below rebuilds the
		// view from it.
		course.getTypes().add(newType);
	}
	else
	{
		// we're doing an update
		MyMenuItem mi = (MyMenuItem)typeMenuItems.elementAt(typeList.getSelectedIndex());
		net.branero.dydesktop.Type editType = (net.branero.dydesktop.Type)mi.userItem;

	    editType.setName(nameField.getText());
	    editType.setWeight(DataMgr.readFloat(weightField.getText()));
		// The name and weight are changed in place on the object the course already holds.
		editType.setUpdate();
	}
		hideDetails();
		updateList();
	}

	// causes us to close
	private void handleDoneButton()
	{
		setVisible(false);
		// Disposing lets the modal show() in the constructor return.
		dispose();
	}
}
