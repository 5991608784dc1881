package net.branero.dydesktop;

import java.util.StringTokenizer;

/**
 * Keeps the date, hours and minutes as strings. "15/31/31" as the date means no date.
 */
public class DateTime {
	private String _date;
	private String _hours;
	private String _minutes;

	public DateTime(String date, String hours, String minutes) {
		setDate(date);
		setHours(hours);
		setMinutes(minutes);
	}

	/**
	 * time must be "h:m" with both parts numeric.
	 */
	public DateTime(String date, String time) {
		setDate(date);

		StringTokenizer st = new StringTokenizer(time, ":");
		int h = Integer.parseInt(st.nextToken());
		int m = Integer.parseInt(st.nextToken());
		setHours(h);
		setMinutes(m);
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

	public void setHours(String hours) {
		_hours = hours;
	}

	public void setHours(int hours) {
		_hours = String.valueOf(hours);
	}

	public String getMinutes() {
		return _minutes;
	}

	public void setMinutes(String minutes) {
		_minutes = minutes;
		// Pads to two digits, e.g. "5" becomes "05".
		if (_minutes.length() < 2)
			_minutes = "0" + _minutes;
	}

	public void setMinutes(int minutes) {
		setMinutes(String.valueOf(minutes));
	}

	public String getAMPM() {
		// Empty hours give an empty marker. 12 counts as AM; only hours above 12 are PM.
		if (_hours.length() == 0) return "";

		int h = Integer.parseInt(_hours);
		if (h > 12)
			return "PM";
		else
			return "AM";
	}

	public String getTime() {
		return _hours + ":" + _minutes;
	}

	public String getNiceTime() {
		int h = Integer.parseInt(_hours);
		// e.g. 14 becomes 2; 12 and 0 are left as they are.
		if (h > 12) h = h - 12;
		return String.valueOf(h) + ":" + _minutes;
	}

	public String getNiceTimeAMPM() {
		return getNiceTime() + " " + getAMPM().toLowerCase();
	}

	/**
	 * Only the date changes; hours and minutes keep their values.
	 */
	public void setNone() {
		_date = "15/31/31";
	}

	public boolean isNone() {
		if (_date.compareTo("15/31/31") == 0) return true;
		return false;
	}
}
