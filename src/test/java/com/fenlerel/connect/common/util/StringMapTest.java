/*
 * Checks StringMap's parsing of newline-separated key=value text and its typed getters. It also
 * covers merging, prefix submaps, url-encoded toString and loading from a properties stream,
 * including a stream that fails.
 */
package com.fenlerel.connect.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class StringMapTest {

	@Test
	public void parsesAndReadsTypedValues() {
		// The input holds a long beyond int range, a list with an empty item, a date and a blank
		// value, and each is read by a different getter below.
		StringMap m = new StringMap("n=42\nbig=9000000000\nflag=true\nlist=a, b,,c\nday=2024-03-05 10:20:30\nenum=right\nblank= ");
		assertEquals(42, m.getInt("n", 0));
		// A blank value counts as absent, so the default 7 comes back here, and "d" from get
		// below.
		assertEquals(7, m.getInt("blank", 7));
		assertEquals(9000000000L, m.getLong("big", 0));
		assertTrue(m.getBoolean("flag"));
		// A missing key reads as false rather than throwing.
		assertFalse(m.getBoolean("missing"));
		assertEquals("d", m.get("blank", "d"));
		// Items are split on commas and trimmed, and the empty item between the two commas is
		// kept.
		assertEquals(Arrays.asList("a", "b", "", "c"), m.getCommaSeparatedArray("list"));
		Calendar c = Calendar.getInstance();
		c.setTime(m.getDate("day"));
		assertEquals(20, c.get(Calendar.MINUTE));
		assertEquals(UtilLogger.Table.Align.right, m.getEnum(UtilLogger.Table.Align.class, "enum"));
		// Putting null returns "" and leaves 42 in place, so null neither removes nor overwrites
		// the value.
		assertEquals("", m.put("n", null));
		assertEquals("42", m.get("n"));
	}

	@Test(expected = NumberFormatException.class)
	public void malformedNumberThrows() {
		// A value that isn't wholly numeric throws instead of falling back to the default.
		new StringMap("n= 5x").getInt("n", 0);
	}

	@Test
	public void unknownEnumNameIsNull() {
		// An enum name with no matching constant gives null, not an exception.
		assertNull(new StringMap("e=middle").getEnum(UtilLogger.Table.Align.class, "e"));
	}

	@Test
	public void mergeSubmapAndToString() {
		StringMap a = new StringMap("db.host=h\ndb.port=1\nx=1");
		// The null map in the middle is skipped, and later maps win, so db.port becomes 2.
		StringMap merged = StringMap.merge(a, null, new StringMap("db.port=2"));
		// Only keys under the db prefix remain, with the prefix removed, so x is dropped and two
		// keys are left.
		StringMap db = merged.submap("db");
		assertEquals(2, db.size());
		assertEquals("2", db.get("port"));
		// toString form-encodes values: a space becomes + and & becomes %26.
		assertEquals("q=a+b%26c", new StringMap().add("q", "a b&c").toString());
	}

	@Test
	public void propertiesStream() {
		assertEquals("1", StringMap.fromProperties(new ByteArrayInputStream("k=1".getBytes())).get("k"));
		InputStream broken = new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("unreadable");
			}
		};
		// A read failure yields null instead of propagating the IOException.
		assertNull(StringMap.fromProperties(broken));
	}
}
