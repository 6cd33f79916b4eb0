package com.att.pgc.objects;

/**
 * Every Activity that implements this interface is able to change the Layout and Skin during runtime
 */
public interface SkinnableActivity {
	/**
	 * The Layout of the Activity must now be replaced by new resources belonging to the used skin
	 */
	public void changeSkin(AvailableSkin skin);
	
	/**
	 * Load the correct skin (given in shared preferences)
	 */
	public void loadSkin();
}
