/*
 * Modal dialog for picking a date and a time of day into a shared DateTime object. The constructor
 * builds the widgets, loads the current values from the DateTime, sizes the dialog, places it over
 * the parent and shows it. OK writes the calendar date, the hour (with 12 added for PM) and the
 * minute back; None calls setNone on the DateTime, and Cancel leaves it untouched. Each button
 * then hides and disposes the dialog.
 */
package net.branero.dydesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class SelectTimeWin extends JDialog {
	
	private DateTime date_time;
	private JPanel content_panel;
	private CalendarWidget cal;
	private JComboBox hours, minutes, ampm;
	
	public SelectTimeWin(Dialog parent, DateTime dt) {
		
		super(parent, true);
		date_time = dt;

		createWindow();
		setValues();
		// pack runs before placement so content_panel has a real size for centering.
		pack();
		Point newloc = Props.calculateLocation(parent.getSize(), 
							content_panel.getSize(), parent.getLocation());
		setLocation(newloc.x, newloc.y);			
		show();
	}

	private void setValues() 
	{
		// Empty strings mean no stored value, so the defaults apply: hour 12, minute 00, PM.
		if (date_time.getDate().length() > 0)
			cal.setDate(date_time.getDate());
		if (date_time.getHours().length() > 0) {
			int combo_hours = Integer.parseInt(date_time.getHours());
			// Hours above 12 fold into the 12-hour list: 15 selects index 2, shown as "3". The
			// AM/PM box is set separately from the AMPM string.
			if (combo_hours > 12) combo_hours -= 12;
			hours.setSelectedIndex(combo_hours - 1);
		}
		else hours.setSelectedIndex(11);
		if (date_time.getMinutes().length() > 0)
			minutes.setSelectedIndex(Integer.parseInt(date_time.getMinutes()) / 5);
		else minutes.setSelectedIndex(0);
		if (date_time.getAMPM().length() > 0) {
			if (date_time.getAMPM().compareTo("AM") == 0)
				ampm.setSelectedIndex(0);
			else 
				ampm.setSelectedIndex(1);
		}
		else ampm.setSelectedIndex(1);
	}
	
	public void createWindow() 
	{
		getContentPane().setLayout(new BorderLayout());
		// Two columns hold the content: time pickers and buttons on the left, the calendar on the
		// right.
		content_panel = new JPanel(new GridLayout(1,2));		
		getContentPane().add(content_panel, "Center");
		setTitle("Select Date & Time");
		
		JPanel time_hm = new JPanel();	
		JPanel cal_panel = new JPanel();
		JPanel extra_panel = new JPanel();

		hours = new JComboBox();
		minutes = new JComboBox();
		ampm = new JComboBox();
		Props.setProps(hours);	
		Props.setProps(minutes);
		Props.setProps(ampm);

		// hours lists 1 to 12, minutes lists 00 to 55 in steps of five, and ampm lists AM then PM.
		// setValues and handleOKButton rely on this order, where the index times five gives the
		// minute.
		for (int i = 0; i < 12; ++i) hours.addItem(String.valueOf(i+1));
		minutes.addItem("00");
		minutes.addItem("05");
		for (int i = 10; i < 60; i += 5) minutes.addItem(String.valueOf(i));
		ampm.addItem("AM"); ampm.addItem("PM");

		JLabel colon = new JLabel(":");
		time_hm.setLayout(new FlowLayout());
		time_hm.setBackground(Color.white);
		time_hm.setBorder(new MatteBorder(1,1,1,1, Color.darkGray));
		
		time_hm.add(hours); time_hm.add(colon); time_hm.add(minutes);
		time_hm.add(ampm) ;	
		JPanel wrapper = new JPanel(new FlowLayout());
		wrapper.add(time_hm);
		JPanel data_panel = new JPanel(new BorderLayout());
		data_panel.add(wrapper, "North");
		
		cal_panel.setLayout(new FlowLayout());
		cal = new CalendarWidget();
		JPanel cal_wrapper = new JPanel(new FlowLayout());
		cal_wrapper.setBorder(new MatteBorder(1,1,1,1, Color.darkGray));
		cal_wrapper.add(cal);
		cal_wrapper.setBackground(Color.white);
		cal_panel.add(cal_wrapper);	
 		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		JButton none = new JButton("None");

		extra_panel.setLayout(new FlowLayout());

		ok.addActionListener(new ActionListener() 
		{public void actionPerformed(ActionEvent e)
		{handleOKButton();}});
		cancel.addActionListener(new ActionListener() 
		{public void actionPerformed(ActionEvent e)
		{handleCancelButton();}});
		none.addActionListener(new ActionListener() 
		{public void actionPerformed(ActionEvent e)
		{handleNoneButton();}});
		
		extra_panel.add(ok); extra_panel.add(cancel); extra_panel.add(none);
		
		data_panel.add(extra_panel, "Center");
		content_panel.add(data_panel);
		content_panel.add(cal_panel);		
	}	

	public void handleOKButton() 
	{
		date_time.setDate(cal.getSimpleDate());
		// Example: "3" with PM gives index 2, plus 1, plus 12, which is 15.
		int hours1 = hours.getSelectedIndex() + 1;
		if (ampm.getSelectedIndex() == 1) hours1 += 12;
		date_time.setHours(hours1);
		date_time.setMinutes(minutes.getSelectedIndex() * 5);
		setVisible(false); dispose();
	}
	
	public void handleCancelButton() 
	{
		setVisible(false); dispose();
	}
	
	public void handleNoneButton() {
		
		date_time.setNone();
		setVisible(false); dispose();
	}
}
