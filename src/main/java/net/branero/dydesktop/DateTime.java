package net.branero.dydesktop;

import java.util.StringTokenizer;

// A date with hours and minutes

public class DateTime {
    public DateTime(String date, String hours, String minutes) {
        setDate(date);

        setHours(hours);
        setMinutes(minutes);
    }

    /**
     * time must be hour ':' minute. A missing ':' throws NoSuchElementException and a non-number
     * throws NumberFormatException. Parsing drops a leading zero from the hour: "09:05" gives
     * hours "9" and minutes "05".
     */
    public DateTime(String date, String time) {
        setDate(date);

        // tokenize the time by the ":"
        StringTokenizer t = new StringTokenizer(time, ":");
        int hour = Integer.parseInt(t.nextToken());
        int mins = Integer.parseInt(t.nextToken());
        // The time is stored with hours 0 to 23 and held here as 1 to 24, as getAMPM reads them:
        // 12 AM (0) becomes 12 and 12 PM (12) becomes 24.
        if (hour == 0 || hour == 12) hour += 12;

        setHours(hour);
        setMinutes(mins);
    }

    public String getDate() {
        return _date;
    }

    public void setDate(String date) {
        _date = date;
    }

    public String getHours() {
        return _hours;
    }

    /**
     * Stored as given; unlike minutes, hours get no padding.
     */
    public void setHours(String hours) {
        _hours = hours;
    }

    public void setHours(int hr) {
        _hours = String.valueOf(hr);
    }

    public String getMinutes() {
        return _minutes;
    }

    /**
     * Pads a single digit to two, so "5" becomes "05"; longer strings are kept as they are.
     */
    public void setMinutes(String mins) {
        _minutes = mins;

        if (_minutes.length() < 2)
            _minutes = "0" + _minutes;
    }

    public void setMinutes(int mins) {
        setMinutes(String.valueOf(mins));
    }

    /**
     * Empty hours give an empty string. Only hours above 12 count as PM, e.g. "15" gives PM.
     */
    public String getAMPM() {
        if (_hours.length() == 0) return "";

        // is this PM?
        if (Integer.parseInt(_hours) > 12) {
            return "PM";
        }
        else {
            return "AM";
        }
    }

    public String getTime() {
        // back to hours 0 to 23, as the time is stored
        if (_hours.equals("12") || _hours.equals("24")) return (Integer.parseInt(_hours) - 12) + ":" + _minutes;
        return _hours + ":" + _minutes;
    }
    /**
     * Throws on empty or non-numeric hours, unlike getAMPM. Hours "15" with minutes "30" give
     * "3:30".
     */
    public String getNiceTime() {
        int hour = Integer.parseInt(_hours);

        // if hours is > 12, subtract 12 to get nice time
        if (hour > 12)
            hour -= 12;

        return String.valueOf(hour) + ":" + _minutes;
    }

    public String getNiceTimeAMPM() {
        return getNiceTime() + " " + getAMPM().toLowerCase();
    }

    public void setNone() {
        // by convention, setting dates to 15/31/31 means no date
        _date = "15/31/31";
    }

    public boolean isNone() {
        // if date is the 15/31/31 marker, then there is no date
        if (_date.compareTo("15/31/31") == 0) return true;

        // if date equal to 0 length, then there is NO date
        if (_date.length() == 0) return true;

        return false;
    }




    // vars
    private String _date;
    private String _hours;
    private String _minutes;
}
