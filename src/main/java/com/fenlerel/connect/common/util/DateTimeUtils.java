/*
 * Converts millisecond durations to ISO 8601 period strings and builds start and end bounds, in
 * epoch milliseconds, for a few fixed reporting windows. Each CommonPeriod constant computes a
 * Period from the current local calendar time. Period only holds the two bounds and exposes them
 * as Date objects.
 */
package com.fenlerel.connect.common.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

	/**
	 * Months are counted as 30 days and years as 12 months.
	 * @param ms duration in milliseconds
	 * @return String representing the duration in ISO 8601 format
	 */
	public static String to8601Period(long ms) {
		// Worked example: 90061001 ms gives 1 ms, 1 s, 1 min, 1 h and 1 day, so the result is
		// "P1DT1H1M1.001S". Milliseconds are written as a three-digit fraction of a second.
		long mms = ms % 1000;
		long sec = ms / 1000;
		long ss = sec % 60;
		long min = sec / 60;
		long mm = min % 60;
		long hour = min / 60;
		long hh = hour % 24;
		long day = hour / 24;
		long dd = day % 30;
		long month = day / 30;
		long mo = month % 12;
		long year = month / 12;

		StringBuilder res = new StringBuilder("P");
		if (year != 0)
			res.append(year).append('Y');
		if (mo != 0)
			res.append(mo).append('M');
		if (dd != 0)
			res.append(dd).append('D');

		// The time part is written when no date part was written, so 0 ms gives "PT0S", or when
		// any time field is nonzero; a whole number of days such as 86400000 ms gives just "P1D".
		if (res.length() == 1 || hh != 0 || mm != 0 || ss != 0 || mms != 0) {
			res.append('T');
			if (hh != 0)
				res.append(hh).append('H');
			// The builder is longer than "PT" whenever a date or hour part came before, so minutes
			// are then written even when zero: 1 day and 1 s gives "P1DT0M1S".
			if (res.length() > 2 || mm != 0)
				res.append(mm).append('M');
			// Seconds are always written once the time part is started, so 1 h gives "PT1H0M0S".
			res.append(ss);
			if (mms != 0)
				res.append('.').append(String.format(Locale.ROOT, "%03d", mms));
			res.append('S');
		}
		return res.toString();
	}

	public static class Period {
		private long start;
		private long end;

		public Period(long start, long end) {
			super();
			this.start = start;
			this.end = end;
		}

		public Period() {
		}

		public long getEnd() {
			return end;
		}

		public Date getEndAsDate() {
			return new Date(getEnd());
		}

		public long getStart() {
			return start;
		}

		public Date getStartAsDate() {
			return new Date(getStart());
		}

		public void setEnd(long end) {
			this.end = end;
		}

		public void setStart(long start) {
			this.start = start;
		}
	}

	public static enum CommonPeriod {
		currentMonth("Current month"),
		prevMonth("Previous month"),
		last30Days("Last 30 days"),
		upUntilNow("Up until now");

		private String label;

		private CommonPeriod(String label) {
			this.label = label;
		}

		public Period getAsPeriod() {
			// Calendar.getInstance uses the default time zone and the current time of day, and
			// only the day fields are changed below, so every computed bound keeps the current
			// hour, minute and second.
			Calendar c = Calendar.getInstance();
			switch (this) {
			case currentMonth:
				// This is the first day of this month at the current time of day; midnight is not
				// used.
				c.set(Calendar.DAY_OF_MONTH, 1);
				return new Period(c.getTime().getTime(), System.currentTimeMillis());
			case last30Days:
				c.add(Calendar.DATE, -30);
				return new Period(c.getTime().getTime(), System.currentTimeMillis());
			case prevMonth:
				// Going to day 1 and then back one day lands on the last day of the previous
				// month, whatever its length, 28 to 31 days.
				c.set(Calendar.DAY_OF_MONTH, 1);
				c.add(Calendar.DATE, -1);
				long end = c.getTime().getTime();
				// Stepping forward one day returns to day 1 of this month, and one month back
				// gives day 1 of the previous month; that becomes the start, with the end taken
				// from the earlier step.
				c.add(Calendar.DATE, 1);
				c.add(Calendar.MONTH, -1);
				return new Period(c.getTime().getTime(), end);
			case upUntilNow:
				// A start of 0 is the epoch, so the range covers all recorded time up to now.
				return new Period(0, System.currentTimeMillis());
			default:
				// All four constants have a case, so null comes back only for a constant added
				// without one.
				return null;
			}
		}

		public String getLabel() {
			return label;
		}
	}
}
