/*
 * Collects query parameters in a map and appends them to a base URI as a URL-encoded query string.
 */
package com.fenlerel.connect.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UriBuilder {
	private String base;
	private Map<String, Object> values = new HashMap<String, Object>();

	public UriBuilder(String base) {
		this.base = base;
	}

	public String build() {
		try {
			final String query = buildQuery();
			// Without parameters the base is returned unchanged; base "/api" with id set to 5
			// gives "/api?id=5".
			return query == null ? base : base + "?" + query;
		} catch (UnsupportedEncodingException e) {
			System.out.println("error building uri");
			e.printStackTrace();
			return null;
		}
	}

	public String buildQuery() throws UnsupportedEncodingException {
		if (values == null || values.isEmpty())
			return null;
		StringBuilder b = new StringBuilder();
		for (String key : values.keySet()) {
			b.append(b.length() == 0 ? "" : "&");
			// Values go through String.valueOf, so null becomes "null"; keys are not encoded, and
			// the order is the HashMap order.
			String value = URLEncoder.encode(String.valueOf(values.get(key)), "UTF-8");
			b.append(key).append("=").append(value);
		}
		return b.toString();
	}

	public UriBuilder setParam(String key, Object value) {
		// Setting the same key again replaces its earlier value.
		values.put(key, value);
		return this;
	}
}
