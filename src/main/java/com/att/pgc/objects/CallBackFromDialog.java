/*
 * Hook that a dialog calls once it closes, handing over the activity.
 */
package com.att.pgc.objects;

public interface CallBackFromDialog {

	public void doAfterDialogClose(PGCActivity act);
}
