package net.branero.dydesktop;

/*
 * This class allows us to keep a MyMenuItem in a Vector, and allows us
 * to store a JAVA Object associated with the menu item
 */

public class MyMenuItem {

public String name;
public Object userItem;

public MyMenuItem (String n, Object ui) {
	name = n;
	// userItem holds a Course, or null for "All Classes" and "Add Class...".
	userItem = ui;
}

public String toString() {
	// JComboBox displays this text.
	return name;
}
}
