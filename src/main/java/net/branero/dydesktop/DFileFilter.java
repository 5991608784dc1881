/*
 * A file chooser filter whose mode constant selects both the description and which file names are
 * shown; directories always pass so the user can still browse.
 */
package net.branero.dydesktop;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DFileFilter extends FileFilter
{
    public static final int DAT = 1;
    public static final int CSV = 2;
    public static final int HTML = 3;
    private int which;

    public DFileFilter(int which)
    {
        super();
        this.which = which;
    }

    public String getDescription()
    {
        switch(which)
        {
            case DAT: { return "Due Yesterday Data (*.dat)"; }
            case CSV: { return "CSV File (*.csv)"; }
            case HTML: { return "HTML File (*.html)"; }
            default: { return ""; }
        }
    }

    public boolean accept(File f)
    {
        if(f == null) { return false; }
        if(f.isDirectory()) { return true; }

        // Matching ignores case and finds the text anywhere in the name, and the cases fall
        // through: DAT also shows .csv and .html names, CSV also shows .html names, HTML shows
        // only .html names, and an unknown mode shows only directories.
        switch(which)
        {
            case DAT:
                if(f.getName().toLowerCase().indexOf("dydatafile.dat") != -1) { return true; }
                // Caution: Fall through!
            case CSV:
                if(f.getName().toLowerCase().indexOf(".csv") != -1) { return true; }
                // Caution: Fall through!
            case HTML:
                if(f.getName().toLowerCase().indexOf(".html") != -1) { return true; }
        }
        return false;
    }
}
