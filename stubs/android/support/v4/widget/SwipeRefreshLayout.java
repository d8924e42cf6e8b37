// Stand-in for the support library's SwipeRefreshLayout, which is not on Maven Central:
// a downward drag that starts while it is enabled and not refreshing starts a refresh.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mArmed;
    private float mDownY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Whether a drag may refresh is settled on the down, before the child sees it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            // Unlike the support library's class, this stub never checks whether the child can
            // scroll up.
            mArmed = isEnabled() && !mRefreshing;
        } else if (mArmed && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mArmed = false;
            mRefreshing = true;
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
        return super.dispatchTouchEvent(ev) || mArmed;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
