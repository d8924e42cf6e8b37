/*
 * Inflates a three-item menu layout into this LinearLayout and forwards each item's click to one
 * listener, as a scan, call or feedback click. Both constructors run the inflation, so every
 * instance has its items wired. The listener can be set or replaced later, and clicks that arrive
 * while none is set are ignored.
 */
package com.callerix.txwb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.callerix.txwb.R;

public class MenuView extends LinearLayout {

    private OnMenuItemClickListener mMenuItemClickListener;

    public MenuView(Context context) {
        super(context);
        initView();
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.menu_layout, this);
        findViewById(R.id.item_scan).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after inflation still
                // receives clicks; with none set, the click is dropped.
                if (null != mMenuItemClickListener) {
                    mMenuItemClickListener.onScanClick(v);
                }
            }
        });
        findViewById(R.id.item_call).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mMenuItemClickListener) {
                    mMenuItemClickListener.onCallClick(v);
                }
            }
        });
        findViewById(R.id.item_feedback).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mMenuItemClickListener) {
                    mMenuItemClickListener.onFeedbackClick(v);
                }
            }
        });
    }

    /**
     * Passing null stops all three items from reporting clicks, while the views keep their click
     * handlers.
     */
    public void setOnMenuItemClickListener(
            OnMenuItemClickListener onMenuItemClickListener) {
        mMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        void onScanClick(View v);
        void onCallClick(View v);
        void onFeedbackClick(View v);
    }

}
