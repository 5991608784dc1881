package net.branero.dydesktop;

import javax.swing.UIManager;

public class Main {
public static void main(String[] args) {
	try {
		// Must run before any Swing component exists. On failure the default look and feel stays.
		UIManager.setLookAndFeel (UIManager.getSystemLookAndFeelClassName());
	}
	catch (Exception e) {};
	
	PrefMgr prefMgr = new PrefMgr();

	prefMgr.read(); // Prefs either new or read from disk
	
	// PrefWin's Save opens the main window itself in this case.
	if (prefMgr.prefsOK() == false) { // If no user or the user's file is missing
		prefMgr.resetPrefs();
		new PrefWin (null, prefMgr);
	}
	else {
		DataMgr dataMgr = new DataMgr(prefMgr);
		dataMgr.readCourses();
		new ListWin (prefMgr, dataMgr);
	}
}
}
