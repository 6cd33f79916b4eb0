/*
 * Catalogue of visual skins. Each constant carries an id, a menu item, a name string, normal and
 * chosen button layouts, six colors, a font asset path and a free flag. The static helpers count
 * skins, count the free ones, and look a skin up by its id. Constants built without a font path
 * get "fonts/JPfont.ttf" through the shorter constructor.
 */
package com.att.pgc.objects;

import android.graphics.Color;

import com.att.pgc.R;

public enum AvailableSkin {
	/**
	 * Argument order: id, menu, name, button layout, chosen layout, then the trenner, font, font2,
	 * shadow, main and action bar colors, an optional font, and the free flag.
	 */
	LIGHT(1, R.id.menu_skinLight,R.string.skin_light, R.layout.imagebutton_picker_light,R.layout.imagebutton_picker_chosen_light, Color.BLUE, Color.BLACK, Color.GRAY, Color.BLUE, Color.WHITE, Color.parseColor("#01ffffff"), true),
	DARK(2,R.id.menu_skinDark,R.string.skin_dark, R.layout.imagebutton_picker_dark,R.layout.imagebutton_picker_chosen_dark, Color.RED, Color.WHITE, Color.GRAY, Color.RED, Color.BLACK, Color.parseColor("#01000000"), true),
	BORING(3,R.id.menu_skinBoring,R.string.skin_boring, R.layout.imagebutton_picker_std,R.layout.imagebutton_picker_chosen_std, Color.BLACK, Color.BLACK, Color.BLACK, Color.GRAY, Color.WHITE, Color.parseColor("#01000000"), false),
	PSYCHEDELIC(4,R.id.menu_skinPsych,R.string.skin_psychedelic, R.layout.imagebutton_picker_psych,R.layout.imagebutton_picker_chosen_psych, Color.parseColor("#99ffcc"), Color.parseColor("#0000ff"), Color.parseColor("#6600cc"),Color.YELLOW, Color.WHITE, Color.parseColor("#01000000"), false ),
	SPACE(5,R.id.menu_skinSpace,R.string.skin_space, R.layout.imagebutton_picker_space,R.layout.imagebutton_picker_chosen_space, Color.parseColor("#666699"), Color.parseColor("#6699ff"), Color.parseColor("#3333ff"), Color.WHITE,Color.WHITE, Color.parseColor("#01000000"),  "fonts/quasixtitling.ttf",true ),
	FIRE(6,R.id.menu_skinFire,R.string.skin_fire, R.layout.imagebutton_picker_fire,R.layout.imagebutton_picker_chosen_fire, Color.RED, Color.RED, Color.parseColor("#990033"), Color.YELLOW, Color.BLACK, Color.parseColor("#01000000"),  "fonts/roughday.ttf",false ),
	DESERT(7,R.id.menu_skinDesert,R.string.skin_desert, R.layout.imagebutton_picker_desert,R.layout.imagebutton_picker_chosen_fire, Color.parseColor("#cc9900"), Color.YELLOW, Color.parseColor("#ffff66"), Color.parseColor("#ff6600"), Color.parseColor("#996633"), Color.parseColor("#01000000"),  "fonts/Adler.ttf",false),
	SNOW(8,R.id.menu_skinSnow,R.string.skin_snow, R.layout.imagebutton_picker_snow,R.layout.imagebutton_picker_chosen_snow, Color.BLUE, Color.WHITE, Color.parseColor("#66ffff"), Color.BLUE, Color.parseColor("#3399ff"), Color.parseColor("#01000000"),  "fonts/BLKCHCRY.TTF",false),
	BLACKANDWHITE(9,R.id.menu_skinBlackAndWhite,R.string.skin_blackAndWhite, R.layout.imagebutton_picker_bandw,R.layout.imagebutton_picker_chosen_bandw, Color.WHITE, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK, Color.parseColor("#01000000"),  "fonts/JPfont.ttf",false),
	WATER(10, R.id.menu_skinWater, R.string.skin_water, R.layout.imagebutton_picker_water,R.layout.imagebutton_picker_chosen_water, Color.BLUE, Color.WHITE, Color.WHITE, Color.BLUE, Color.BLUE, Color.parseColor("#01000000"),  "fonts/JPfont.ttf",false);
	/**
	 * Counts every constant, currently 10.
	 */
	public static int allSkinsCount(){
		return values().length;
	}
	
	/**
	 * Counts skins whose free flag is set; with the constants above, LIGHT, DARK and SPACE give 3.
	 */
	public static int freeSkins(){
		int count=0;
		for(AvailableSkin s:values()){
			if(s.isFreeSkin()) count++;
		}
		return count;
	}
	
	/**
	 * True for every skin except DARK.
	 */
	public static boolean needsWhiteBG(AvailableSkin skin){
		return !(skin==DARK);
	}
	
	/**
	 * Linear scan over the constants; an id matching none of them, such as 0 or 11, returns null.
	 */
	public static AvailableSkin getSkinById(int id){
		for(AvailableSkin s:AvailableSkin.values()){
			if(s.getId()==id) return s;
		}
		return null;
	}
	
	/**
	 * Delegates to the full constructor with the default font path.
	 */
	private AvailableSkin(int id, int menuRes, int nameRes, int buttonLayout,int buttonChosenLayout, int trennerColor, int fontColor,int fontColor2, int shadowColor, int mainColor, int actionBarColor, boolean freeSkin){
		this(id, menuRes, nameRes, buttonLayout,buttonChosenLayout, trennerColor, fontColor, fontColor2, shadowColor, mainColor, actionBarColor, "fonts/JPfont.ttf", freeSkin);
	}
	
	private AvailableSkin(int id,int menuRes, int nameRes, int buttonLayout, int buttonChosenLayout, int trennerColor, int fontColor,int fontColor2, int shadowColor, int mainColor, int actionBarColor, String font, boolean freeSkin){
		this.id=id;
		this.buttonLayout=buttonLayout;
		this.trennerColor=trennerColor;
		this.fontColor=fontColor;
		this.fontColor2=fontColor2;
		this.shadowColor=shadowColor;
		this.buttonChosenLayout=buttonChosenLayout;
		this.mainColor=mainColor;
		this.actionBarColor=actionBarColor;
		this.freeSkin=freeSkin;
		this.nameRes=nameRes;
		this.menuRes=menuRes;
		this.font=font;
	}
	public int getId() {
		return id;
	}
	public int getButtonLayout() {
		return buttonLayout;
	}
	public int getButtonChosenLayout() {
		return buttonChosenLayout;
	}
	public int getTrennerColor() {
		return trennerColor;
	}
	public int getFontColor() {
		return fontColor;
	}
	public int getShadowColor() {
		return shadowColor;
	}

	public int getMainColor() {
		return mainColor;
	}

	public int getFontColor2() {
		return fontColor2;
	}

	public int getActionBarColor() {
		return actionBarColor;
	}

	public int getNameRes() {
		return nameRes;
	}

	public boolean isFreeSkin() {
		return freeSkin;
	}

	public int getMenuRes() {
		return menuRes;
	}

	public String getFont() {
		return font;
	}
	
	/**
	 * All fields are final, so a skin's settings are fixed once the enum is loaded.
	 */
	private final int id,trennerColor,fontColor,fontColor2,shadowColor,mainColor,actionBarColor;
	private final int buttonLayout, buttonChosenLayout;
	private final int nameRes,menuRes;
	private final boolean freeSkin;
	private final String font;
}
