/*
 * Names each activity kind as an enum constant.
 */
package com.att.pgc.objects;

public enum PGCActivity {
	BaseGameActivity, BaseActivity, GamePickerActivity, GameInitActivity, Wait4GameActivity
}
