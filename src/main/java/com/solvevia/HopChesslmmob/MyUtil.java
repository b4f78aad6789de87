/*
 * Shows an alert with a title, a message and one button whose tap only dismisses the dialog.
 */
package com.solvevia.HopChesslmmob;

import android.app.AlertDialog;
import android.content.Context;

public class MyUtil {
	static public void showAlert(Context context, String title, int iconID, String message, String button, boolean cancelable){
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(button, null).show();
    }
}
