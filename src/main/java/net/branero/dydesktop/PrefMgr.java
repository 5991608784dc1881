package net.branero.dydesktop;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/*
 * The PrefMgr class manages preferences data for DY Desktop
 */

public class PrefMgr {
private final String prefFilename = "prefs";
private final int version = 5;

private Prefs prefs;

/* Constructor creates default preferences to start */

public PrefMgr () {
	prefs = new Prefs();
}

/*
 * Ensure that user list contains a user and his associated file
 */

public boolean prefsOK () {
	// An empty user list fails before the file check.
	if (getPrefs().getUserNames().size() == 0)
		return false;
	if ((new File(getPrefs().getCurrentUserFile())).exists() == false)
		return false;
	return true;
}

/*
 * Replaces the current prefs with default prefs
 */

public void resetPrefs () {
	prefs = new Prefs();
}

/*
 * Used to add a user name and its file to the list
 */

public void addUser (String name, String file) {
	// Names and files are parallel vectors, and the current user index selects from both.
	prefs.getUserNames().addElement(name);
	prefs.getUserFiles().addElement(file);
}

/*
 * Used by PrefWin to get full prefs and make modifications when
 * the window is used
 */

public Prefs getPrefs () {
	return prefs;
}

/*
 * Read the preferences object from the prefs file (used at startup)
 */

public void read () {
	File file = new File(prefFilename); // Open prefs
	// Without a file, the defaults from the constructor stay.
	if (file.exists() == false)
		return;
	try {
		XMLDecoder d = new XMLDecoder(new BufferedInputStream(
		        new FileInputStream(file)));
		prefs = (Prefs) d.readObject();
		d.close();
	}
	catch (Exception e) {
		// A prefs file that can't be decoded leaves the defaults, as if there were none.
		System.err.println("ERROR: Prefs file unreadable, starting with default prefs");
		resetPrefs();
	}

	/*
	 *  If the current user index is outside the user list, set current user to 0
	 */
	
	if (prefs.getCurrentUser() >= prefs.getUserNames().size())
		prefs.setCurrentUser(0);
}

/*
 * Explicitly write out preferences - called when the List window
 * opens the preference window and when the List window closes
 */

public void write () {
	try {
		// Overwrites the whole file each time, and any failure exits the program.
		XMLEncoder e = new XMLEncoder(new BufferedOutputStream(
		        new FileOutputStream(prefFilename)));
		e.writeObject(prefs);
		e.close();
	}
	catch (Exception e) {
		System.exit(0);
	}
}
}
