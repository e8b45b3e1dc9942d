/*
 * Re-indents JSON text with four spaces per level when it starts and ends with object or array
 * brackets; any other text is returned as given.
 */
package com.fenlerel.connect.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectsUtil {

	public static String prettify(String json) throws JSONException {
		// The checks use the raw string, so surrounding whitespace skips parsing, and null input
		// throws here.
		boolean isObject = json.startsWith("{") && json.endsWith("}");
		boolean isArray = json.startsWith("[") && json.endsWith("]");
		int indentFactor = 4;

		String context = null;

		if (isObject) {
			JSONObject oObject = new JSONObject(json);
			context = oObject.toString(indentFactor);
		} else if (isArray) {
			JSONArray array = new JSONArray(json);
			context = array.toString(indentFactor);
		} else
			context = json;

		return context;
	}
}
