/*
 * Tests the date helpers (ISO 8601 period strings and named calendar periods), JSON pretty
 * printing, UriBuilder query building and UtilTimer's elapsed time between calls.
 */
package com.fenlerel.connect.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.json.JSONException;
import org.junit.Test;

public class UtilsTest {

	@Test
	public void iso8601Periods() {
		// 90061001 ms is 1 day, 1 h, 1 min and 1.001 s, so every part is shown.
		assertEquals("P1DT1H1M1.001S", DateTimeUtils.to8601Period(90061001L));
		// Zero still yields a time part, PT0S.
		assertEquals("PT0S", DateTimeUtils.to8601Period(0));
		// Once hours are present, zero minutes and seconds are still written out.
		assertEquals("PT1H0M0S", DateTimeUtils.to8601Period(3600000L));
		// A whole day leaves out the time part entirely.
		assertEquals("P1D", DateTimeUtils.to8601Period(86400000L));
		// 390 days print as P1Y1M, with no days left over.
		assertEquals("P1Y1M", DateTimeUtils.to8601Period(390L * 86400000L));
	}

	@Test
	public void commonPeriods() {
		// upUntilNow starts at epoch 0.
		assertEquals(0, DateTimeUtils.CommonPeriod.upUntilNow.getAsPeriod().getStart());
		Calendar start = Calendar.getInstance();
		start.setTime(DateTimeUtils.CommonPeriod.currentMonth.getAsPeriod().getStartAsDate());
		assertEquals(1, start.get(Calendar.DAY_OF_MONTH));

		DateTimeUtils.Period prev = DateTimeUtils.CommonPeriod.prevMonth.getAsPeriod();
		Calendar s = Calendar.getInstance(), e = Calendar.getInstance();
		s.setTime(prev.getStartAsDate());
		e.setTime(prev.getEndAsDate());
		assertEquals(1, s.get(Calendar.DAY_OF_MONTH));
		// prevMonth starts on the 1st, ends in the same month, and the day after its end is a 1st,
		// so it ends on that month's last day.
		assertEquals(s.get(Calendar.MONTH), e.get(Calendar.MONTH));
		e.add(Calendar.DATE, 1);
		assertEquals(1, e.get(Calendar.DAY_OF_MONTH));

		DateTimeUtils.Period last = DateTimeUtils.CommonPeriod.last30Days.getAsPeriod();
		// The span is rounded to whole days so that a daylight-saving hour doesn't break the count
		// of 30.
		long days = Math.round((last.getEnd() - last.getStart()) / 86400000.0);
		assertEquals(30, days);
	}

	@Test
	public void prettify() throws JSONException {
		assertEquals("{\n    \"a\": 1\n}", JsonObjectsUtil.prettify("{\"a\":1}"));
		assertEquals("[\n    1,\n    2\n]", JsonObjectsUtil.prettify("[1,2]"));
		// Text that doesn't look like an object or an array is returned as is, while malformed
		// JSON that does look like one throws.
		assertEquals("plain", JsonObjectsUtil.prettify("plain"));
	}

	@Test(expected = JSONException.class)
	public void prettifyRejectsMalformedJson() throws JSONException {
		JsonObjectsUtil.prettify("{\"a\":}");
	}

	@Test
	public void uriBuilder() {
		assertEquals("http://h/p", new UriBuilder("http://h/p").build());
		// A second setParam on the same name replaces the first, and the value is form-encoded.
		assertEquals("http://h/p?q=a+b%26c", new UriBuilder("http://h/p").setParam("q", "x").setParam("q", "a b&c").build());
		// A null value is written as the text null.
		assertEquals("http://h/p?n=null", new UriBuilder("http://h/p").setParam("n", null).build());
	}

	@Test
	public void timerMeasuresSinceLastCall() throws Exception {
		// The first call resets the timer's mark. Each call returns the time since the previous
		// call and starts the count again.
		UtilTimer.elapsed();
		Thread.sleep(30);
		assertTrue(UtilTimer.elapsed() >= 30);
		// Called right after, the time has started again, so it is below 30.
		assertTrue(UtilTimer.elapsed() < 30);
	}
}
