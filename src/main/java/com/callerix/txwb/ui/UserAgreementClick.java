/*
 * Clickable text span that hides its dialog if one is set, clears the activity's alert flag and
 * loads a fixed page in its WebView; activity must be set before any click.
 */
package com.callerix.txwb.ui;

import android.app.AlertDialog;
import android.text.style.ClickableSpan;
import android.view.View;

class UserAgreementClick extends ClickableSpan {
    public MainActivity activity;
    public AlertDialog alertDialog = null;
    @Override
    public void onClick(View widget) {
        if (alertDialog != null)
            alertDialog.hide();
        activity.isShowAlertIng = false;
        activity.mWebView.loadUrl("https://www.portal.example/privacy.html");
    }
}
