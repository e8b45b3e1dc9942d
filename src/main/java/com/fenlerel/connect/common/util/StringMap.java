/*
 * Extends a String-to-String HashMap into a settings bag that can be filled from properties text,
 * a properties stream, request parameter arrays or other maps, and read back through typed getters
 * that take defaults. put ignores null values instead of storing them, and add and addDate rely on
 * that for chaining. Parsing failures are handled in different ways: some readers hand them to
 * ErrorHandler and return null, others swallow them and return null or the default.
 */
package com.fenlerel.connect.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import unnamed.ErrorHandler;

public class StringMap extends HashMap<String, String> {
	public StringMap() {
		super();
	}

	private static StringMap fromProperties(Properties properties) {
		Set<Object> keys = properties.keySet();
		StringMap props = new StringMap();
		for (Object o : keys) {
			// getProperty returns null for a value that is not a String, and put then skips that
			// key.
			String key = String.valueOf(o);
			String value = properties.getProperty(key);
			props.put(key, value);
		}
		return props;
	}

	/**
	 * A source that fails to load gives an empty map.
	 */
	public StringMap(String source) {
		super();
		Map<String, String> map = readMap(source);
		if (map != null)
			putAll(map);
	}

	/**
	 * Only the last of several values sent for one parameter is kept; an empty value array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static StringMap fromRequest(Map<String, String[]> parameterMap) {
		StringMap res = new StringMap();
		for (String key : parameterMap.keySet()) {
			String[] values = parameterMap.get(key);
			res.put(key, values[values.length - 1]);
		}
		return res;
	}

	/**
	 * A load failure is passed to ErrorHandler and gives null, not an empty map; the stream is
	 * left open for the caller to close.
	 */
	public static StringMap fromProperties(InputStream resource) {
		try {
			Properties p = new Properties();
			p.load(resource);
			return fromProperties(p);
		} catch (IOException t) {
			ErrorHandler.handle(t);
			return null;
		}

	}

	public StringMap(Map<? extends String, ? extends String> m) {
		super(m);
	}

	public StringMap(StringMap properties) {
		putAll(properties);
	}

	/**
	 * Maps are copied in argument order, so a key found in several maps takes the value from the
	 * last of them; null arguments are skipped.
	 */
	public static StringMap merge(StringMap... m) {
		StringMap res = new StringMap();
		for (StringMap stringMap : m)
			if (stringMap != null)
				res.putAll(stringMap);
		return res;
	}

	/**
	 * The text is read with Properties syntax, so lines such as "a=1" and "b: 2" both become
	 * entries. A null source gives an empty map, while any load failure gives null after
	 * ErrorHandler has handled it.
	 */
	public static Map<String, String> readMap(String source) {
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			if (source != null) {
				Properties p = new Properties();
				p.load(new StringReader(source));
				for (Enumeration<Object> it = p.keys(); it.hasMoreElements();) {
					String key = it.nextElement().toString();
					map.put(key, p.getProperty(key));
				}
			}
			return map;
		} catch (Throwable t) {
			ErrorHandler.handle(t);
			return null;
		}

	}

	/**
	 * A null value leaves the map unchanged, including any entry already stored under that key.
	 */
	public StringMap add(String s, String string) {
		if (string == null)
			return this;
		super.put(s, string);
		return this;
	}

	public StringMap addDate(String s, Date date) {
		return add(s, date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
	}

	@Override
	public String put(String key, String value) {
		// With a null value nothing is stored, and "" is returned in place of the previous value.
		if (value == null) {
			return "";
		}
		return super.put(key, value);
	}

	public String get(String s, String t) {
		String v = get(s);
		// A blank value counts as missing, so a stored "  " returns the default t.
		if (v == null || v.trim().length() == 0)
			return t;
		return v;
	}

	public boolean getBoolean(String s) {
		// Only the exact, case-sensitive text "true" gives true; "TRUE" and "yes" give false.
		return containsKey(s) && get(s).equals("true");
	}

	public List<String> getCommaSeparatedArray(String s) {
		String r = get(s);
		if (r == null)
			return new ArrayList<>();
		// Each element is trimmed, so "a, b" gives [a, b]; an empty value gives a list holding one
		// empty string.
		String[] x = r.split(",");
		ArrayList<String> l = new ArrayList<>();
		for (String s2 : x)
			l.add(s2.trim());
		return l;
	}

	public Date getDate(String key) {
		// Patterns are tried from the most to the least detailed. Parsing uses the default time
		// zone and ignores trailing text, so a full date and time string matches the first
		// pattern, while a date alone fails it and matches the second.
		String[] patterns = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM"};
		String value = get(key);
		if (value == null || value.trim().length() == 0)
			return null;
		for (int i = 0; i < patterns.length; i++) {
			Date d = getDate(value, patterns[i]);
			if (d != null)
				return d;
		}
		return null;
	}

	public Date getDate(String value, String pattern) {
		DateFormat df = new SimpleDateFormat(pattern);
		try {
			return df.parse(value);
		} catch (ParseException e) {
		}
		return null;
	}

	public <T extends Enum> T getEnum(Class<T> clazz, String key) {
		try {
			String value = get(key);
			if (value == null)
				return null;

			// The enum's values() is called by reflection, and the stored text must equal a
			// constant's name exactly; any failure gives null.
			T[] values = (T[]) clazz.getDeclaredMethod("values").invoke(null);
			for (T t : values)
				if (t.name().equals(value))
					return t;

		} catch (Throwable t) {
		}
		return null;
	}

	public int getInt(String s, int t) {
		String v = get(s);
		if (v == null || v.trim().length() == 0)
			return t;
		// The text is not trimmed before parsing, so " 5" or any other non-numeric value throws
		// NumberFormatException.
		return Integer.parseInt(v);
	}

	public long getLong(String s, long l) {
		String v = get(s);
		if (v == null || v.trim().length() == 0)
			return l;
		return Long.parseLong(v);
	}

	public StringMap submap(String p) {
		StringMap m = new StringMap();
		for (String k : keySet())
			if (k.startsWith(p + "."))
				m.put(k.replaceFirst(p + "\\.", ""), get(k));
		return m;
	}

	@Override
	public String toString() {
		try {
			StringBuilder b = new StringBuilder();
			for (String k : keySet()) {
				b.append(b.length() == 0 ? "" : "&");
				// Only values are URL-encoded, with UTF-8 and '+' for spaces; keys are written as
				// they are, and pairs follow HashMap iteration order.
				b.append(k).append("=").append(URLEncoder.encode(get(k), "utf-8"));
			}
			return b.toString();
		} catch (Throwable t) {
			ErrorHandler.handle(t);
			return null;
		}
	}
}
