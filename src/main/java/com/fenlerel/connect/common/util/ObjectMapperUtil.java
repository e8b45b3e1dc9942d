/*
 * Holds one Jackson mapper that the library's serialization code reads and writes through.
 */
package com.fenlerel.connect.common.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public class ObjectMapperUtil {

	/**
	 * The one Jackson mapper that the library shares.
	 */
	public static final ObjectMapper mapper = new ObjectMapper();
}
