/*
 * Shows a long toast through the context that BDApplication supplies.
 */
package com.baidu.utility;

import android.widget.Toast;

public class BDToast {
    public static void show(String message) {
        Toast.makeText(BDApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
