/*
 * Each constant is a path relative to the assets folder and is passed to Typeface.createFromAsset,
 * which fails at runtime if the file is missing.
 */
package com.att.pgc.objects;

/**
 * Paths of the font assets
 */
public class Util {

	public static final String JPFONT = "fonts/JPfont.ttf";
	public static final String ADLER = "fonts/Adler.ttf";
	public static final String BLACKCHANCERY = "fonts/BLKCHCRY.TTF";
	public static final String FIREFONT = "fonts/roughday.ttf";
	public static final String SOFTELEGANCEFONT = "fonts/softelegance.ttf";
	public static final String AUGUSTAFONT = "fonts/Augusta.ttf";
	public static final String STARSFONT = "fonts/quasixtitling.ttf";

}
