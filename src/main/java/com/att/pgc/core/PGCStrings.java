package com.att.pgc.core;

import java.util.HashMap;
import java.util.Map;

public class PGCStrings
{
	/**
	 * A static map shared by the whole process. clear() empties it for every caller.
	 */
	private static Map<Integer, String>	tttStrings	= new HashMap<>();

	public static void clear()
	{
		tttStrings.clear();
	}

	public static int size()
	{
		return tttStrings.size();
	}

	public static void add(int res, String s)
	{
		tttStrings.put(res, s);
	}

	public static String get(int res)
	{
		return tttStrings.get(res);
	}

	/**
	 * "$1" is literal text, not a regex group. For example, "Winner: $1" with "X" gives "Winner:
	 * X". A missing id throws NullPointerException.
	 */
	public static String getReplace(int res, int res2)
	{
		String s = tttStrings.get(res);
		return s.replace("$1", tttStrings.get(res2));
	}

	public static String getReplace(int res, String res2)
	{
		return tttStrings.get(res).replace("$1", res2);
	}

	/**
	 * "$1" is replaced before "$2", so a res2 that contains "$2" gets replaced as well.
	 */
	public static String getReplace(int res, String res2, String res3)
	{
		return tttStrings.get(res).replace("$1", res2).replace("$2", res3);
	}
}
