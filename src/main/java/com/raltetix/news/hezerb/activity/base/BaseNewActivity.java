/*
 * Base activity that records each screen in the application's activity list from onCreate to
 * onDestroy, derives the theme colour as a hex string, and closes the screen on a rightward swipe
 * that begins at the left edge. It checks for the swipe in dispatchTouchEvent, which sees every
 * touch before any child view, so the gesture works whatever the layout holds.
 */
package com.raltetix.news.hezerb.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;

import com.raltetix.news.hezerb.AheadNews2Application;
import com.raltetix.news.hezerb.R;

/**
 * Base of the app's screens: the theme colour, the app's activity list and swipe back from the left edge.
 */
public class BaseNewActivity extends FragmentActivity {

    protected String themeColor;
    private boolean swipeBackEnable = true;
    /**
     * Screen x of a down press in the edge zone; -1 means no swipe has started.
     */
    private float downX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Masking with 0xffffff drops the alpha byte, so an opaque 0xFF1A2B3C becomes "#1a2b3c".
        themeColor = String.format("#%06x", 0xffffff & ContextCompat.getColor(this, R.color.theme_color));
        AheadNews2Application.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AheadNews2Application.getInstance().removeActivity(this);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            float density = getResources().getDisplayMetrics().density;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A press counts only within 24 dp of the left edge; any other press resets the
                // start.
                downX = ev.getX() < 24 * density ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0 && ev.getX() - downX > 100 * density) {
                // An up more than 100 dp to the right of a counted press finishes the screen and
                // consumes the event.
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
