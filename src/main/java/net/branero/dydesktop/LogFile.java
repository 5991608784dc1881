package net.branero.dydesktop;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class LogFile {
    private static final String LOGFILE = "log.txt";
    private DataOutputStream _file;

    /**
     *	Create a new log file for appending to -- if exists, then
     *  will be overwritten
     */

public int init () {
	try { // Overwrite or create log
		// Deleting first means the append-mode stream below starts an empty file. Returns 0 on
		// success, and 110 to 113 mark which step failed.
		File log = new File (LOGFILE);
		if (log.exists())
			log.delete();
	}
	catch (Exception e) {
		return 110;
	}
	try {
		FileOutputStream logFos = new FileOutputStream(LOGFILE, true);

		_file = new DataOutputStream(logFos);
		return 0;
	}
	catch (Exception e) {
		return 111;
	}
}

/*
 * Closes the log file, write operations no longer valid
 */

public int close () {
	try {
		// If init() failed or never ran, _file is null and this returns 112.
		_file.close();
	}
	catch (Exception e) {
		return 112;
	}
	return 0;
}

/*
 * Appends a string to the log file with a carriage-return/newline
 */

public int append (String line) {
	int i;
	
	line += "\r\n";
	try {
		for (i = 0; i < line.length(); i++)
			_file.writeByte(line.charAt(i));
	}
	catch (Exception e) {
		return 113;
	}
	return 0;
}
}
