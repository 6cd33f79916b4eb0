/*
 * Static map from int keys to strings, shared across the process, filled by add and read by get
 * and the getReplace variants, which substitute "$1" and "$2" placeholders. Entries must be added
 * before lookup; any missing key makes getReplace throw NullPointerException.
 */
package com.att.pgc.core;

import java.util.HashMap;
import java.util.Map;

public class PGCStrings
{
	private static Map<Integer, String>	strings	= new HashMap<>();

	public static void clear()
	{
		strings.clear();
	}

	public static int size()
	{
		return strings.size();
	}

	public static void add(int res, String s)
	{
		strings.put(res, s);
	}

	public static String get(int res)
	{
		return strings.get(res);
	}

	public static String getReplace(int res, int res2)
	{
		String s = strings.get(res);
		// Example: if res maps to "Hi $1" and res2 to "Bob", the result is "Hi Bob".
		return s.replace("$1", strings.get(res2));
	}

	public static String getReplace(int res, String replacement)
	{
		return strings.get(res).replace("$1", replacement);
	}

	/**
	 * "$1" is replaced before "$2", so a replacement1 that contains "$2" gets replaced as well.
	 */
	public static String getReplace(int res, String replacement1, String replacement2)
	{
		return strings.get(res).replace("$1", replacement1).replace("$2", replacement2);
	}
}
