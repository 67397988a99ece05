/*
 * Fluent builder for status bar styling: with() wraps an activity, the setters only record values,
 * and init applies them together, while reset restores the theme's colour and light icons. init
 * sets the window's status bar colour, toggles the system UI flags for drawing under the bar and
 * for dark icons, and pads the title bar down by the status bar height when content draws under
 * it.
 */
package com.raltetix.news.hezerb.weiget.statusbar;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.view.View;

/**
 * Tints the status bar, picks light or dark status bar icons and keeps the title bar clear of the status bar.
 */
public class StatusBarHelper {

    private Activity activity;
    /**
     * Stays transparent unless statusBarColor is called.
     */
    private int color = Color.TRANSPARENT;
    private boolean darkFont;
    private int titleBarId;
    private boolean fitsSystemWindows;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /** The bar takes the colour, darkened toward black by alpha. */
    public StatusBarHelper statusBarColor(String colour, float alpha) {
        // For example, alpha 0.2 mixes in 20% black, so "#ffffff" becomes 0xFFCCCCCC.
        color = ColorUtils.blendARGB(Color.parseColor(colour), Color.BLACK, alpha);
        return this;
    }

    public StatusBarHelper statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public StatusBarHelper titleBar(int viewId) {
        titleBarId = viewId;
        return this;
    }

    public StatusBarHelper fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public void init() {
        activity.getWindow().setStatusBarColor(color);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Unless fitsSystemWindows is set, the layout extends under the status bar; setting it
        // clears those two flags.
        setUiFlags(fitsSystemWindows ? 0 : flags, flags);
        // Dark font maps to the light-status-bar flag, which draws dark icons.
        setUiFlags(darkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View titleBar = activity.findViewById(titleBarId);
        if (titleBar != null) {
            // Only the top padding changes, to the bar height, so the title sits below the bar; if
            // the view is not found, nothing is padded.
            titleBar.setPadding(titleBar.getPaddingLeft(), fitsSystemWindows ? 0 : statusBarHeight(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    /** Puts the status bar back to the theme's colour and light icons. */
    public void reset() {
        // Reads the theme's statusBarColor attribute, falling back to black; the layout flags and
        // title padding set by init are left as they are.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.statusBarColor});
        activity.getWindow().setStatusBarColor(a.getColor(0, Color.BLACK));
        a.recycle();
        setUiFlags(0, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void setUiFlags(int value, int mask) {
        View decor = activity.getWindow().getDecorView();
        // Clears the masked bits, then sets value's bits, so other flags survive: mask
        // LIGHT_STATUS_BAR with value 0 turns off only that flag.
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() & ~mask) | value);
    }

    private int statusBarHeight() {
        // Looks up the platform's status_bar_height dimension, giving 0 if it is absent.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
