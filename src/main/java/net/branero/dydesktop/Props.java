/*
 * Shared look-and-feel helpers for the dialogs. The setProps overloads style each Swing component
 * type with the app font, a light gray one-pixel border, a white background or a non-opaque body.
 * calculateLocation centers a panel horizontally over a given width.
 */
package net.branero.dydesktop;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.MatteBorder;

public class Props
{
	
	/**
	 * Example: parent at (100,40), scroller 500 wide, panel 200 wide gives x = 100+250-100 = 250;
	 * y stays at the parent's top.
	 */
	public static Point calculateLocation(Dimension scrollerSize, Dimension panelSize, Point parentLocation)
	{
		return (new Point(parentLocation.x + (scrollerSize.width/2) - (panelSize.width/2), 
					parentLocation.y));
	}
	public static Font appFont()
	{
		return (new Font("SansSerif", Font.PLAIN, 12));
	}
	public static void setProps(JTextField comp)
	{
		comp.setBorder(new MatteBorder(1,1,1,1,Color.lightGray));
		comp.setBackground(Color.white);
	}
	public static void setProps(JTextArea comp)
	{
		comp.setFont(appFont());
		comp.setBackground(Color.white);
	}
	public static void setProps(JScrollPane comp)
	{
		comp.setBorder(new MatteBorder(1,1,1,1,Color.lightGray));
		comp.setOpaque(false);
	}
	public static void setProps(JSplitPane comp)
	{
		comp.setBorder(new MatteBorder(1,1,1,1,Color.lightGray));
		comp.setOpaque(false);
	}
	public static void setProps(JLabel comp)
	{
		comp.setOpaque(false);
	}
	public static void setProps(JComboBox comp)
	{
		comp.setOpaque(false);
	}
	public static void setProps(JCheckBox comp)
	{
		comp.setOpaque(false);
	}
	public static void setProps(JPanel comp)
	{
		comp.setOpaque(false);
	}
	/**
	 * Empty, so buttons keep their default look.
	 */
	public static void setProps(JButton comp)
	{
	}
	public static void resetCursor(JTextArea comp)
	{
		// Moving the caret to the start scrolls a long text area back to its top.
		comp.setCaretPosition(0);
	}
}
