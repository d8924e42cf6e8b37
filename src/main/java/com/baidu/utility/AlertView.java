/*
 * Builds and immediately shows Android alert dialogs from a title, message and button labels. The
 * two overloads differ only in whether a confirm button with its own click listener is added.
 */
package com.baidu.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertView {

        public static void showAlert(final Context context, final String title, final String message, final String cancel){
            // A null listener on the negative button means tapping it just dismisses the dialog.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setNegativeButton(cancel, null);
            alertDialog.create().show();
        }

        public static void showAlert(final Context context, final String title, final String message, final String cancel, final String confirm,
                                     final DialogInterface.OnClickListener listener){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setNegativeButton(cancel, null)
                    .setPositiveButton(confirm, listener);
            alertDialog.create().show();
        }
}
