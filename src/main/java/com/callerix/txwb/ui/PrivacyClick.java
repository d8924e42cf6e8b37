package com.callerix.txwb.ui;

import android.app.AlertDialog;
import android.text.style.ClickableSpan;
import android.view.View;

class PrivacyClick extends ClickableSpan {
    public MainActivity activity;
    public AlertDialog alertDialog = null;
    @Override
    public void onClick(View widget) {
        if (alertDialog != null)
            alertDialog.hide();
        // activity must be set before the span is clicked, or this throws.
        activity.isShowAlertIng = false;
        activity.mWebView.loadUrl("https://bbs.portal.example/thread-2078717-1.html");
    }
}
