/*
 * Robolectric tests of the main tab screen; the other test classes also use launch and TABS from
 * here. launch resolves the package's launcher intent, checks that it names TransactionMainTabAct,
 * and runs that activity through its full start. The tests then drive the screen through clicks,
 * broadcasts, key events and touch events. They check the pager position, each tab's label colour
 * and icon tint, the status bar's colour and icon flag, and which screens finish.
 */
package com.raltetix.news.hezerb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.hezerb.AheadNews2Application;
import com.raltetix.news.hezerb.R;
import com.raltetix.news.hezerb.activity.login.LoginActivity;
import com.raltetix.news.hezerb.fragment.home.HomeNewsFragment;
import com.raltetix.news.hezerb.fragment.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    /**
     * Tab button ids in pager order; index i must match page i.
     */
    public static final int[] TABS = {R.id.main_tab0, R.id.main_tab1, R.id.main_tab3, R.id.main_tabf, R.id.main_tabv};

    /** Starts the app as the launcher does. */
    public static TransactionMainTabAct launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Fails early if the manifest's launcher activity changes.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(TransactionMainTabAct.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TransactionMainTabAct.class, intent).setup().get();
    }

    private static void assertShows(TransactionMainTabAct activity, int tab) {
        assertEquals(tab, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        for (int i = 0; i < TABS.length; i++) {
            ViewGroup button = activity.findViewById(TABS[i]);
            // The selected label must use the theme colour and all others grey #969696.
            int colour = i == tab ? activity.getColor(R.color.theme_color) : Color.parseColor("#969696");
            assertEquals(colour, ((TextView) button.getChildAt(1)).getCurrentTextColor());
            // Only the selected tab's icon carries a colour filter.
            assertEquals(i == tab, ((ImageView) button.getChildAt(0)).getColorFilter() != null);
        }
    }

    private static void assertStatusBar(Activity activity, int colour, boolean darkIcons) {
        // The bar must show the given colour blended 20% toward black.
        assertEquals(ColorUtils.blendARGB(colour, Color.BLACK, 0.2f), activity.getWindow().getStatusBarColor());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Dark icons show up as the light-status-bar flag being set.
        assertEquals(darkIcons, (flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void startsWithFivePagesAndTheFirstTabSelected() {
        TransactionMainTabAct activity = launch();
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(activity.fragments.get(0) instanceof HomeNewsFragment);
        assertShows(activity, 0);
        assertStatusBar(activity, activity.getColor(R.color.theme_color), false);
        // A positive top padding shows the title bar was pushed below the status bar.
        assertTrue(activity.findViewById(R.id.top_view).getPaddingTop() > 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingATabShowsItsPageAndTintsTheStatusBarForIt() {
        TransactionMainTabAct activity = launch();
        // Taps from the last tab down to the first, so each tab is entered from another one and
        // the loop ends on tab 0.
        for (int i = TABS.length - 1; i >= 0; i--) {
            activity.findViewById(TABS[i]).performClick();
            assertShows(activity, i);
            // Only a page holding a MineFragment must give a white bar with dark icons; other
            // pages are checked only at the end.
            if (activity.fragments.get(i) instanceof MineFragment) {
                assertStatusBar(activity, Color.WHITE, true);
            }
        }
        // Back on tab 0, the bar must be in the theme colour again.
        assertStatusBar(activity, activity.getColor(R.color.theme_color), false);
    }

    @Test
    public void broadcastWithMsgZeroSwitchesTabAndHandsTheColumnToHome() {
        TransactionMainTabAct activity = launch();
        // A broadcast with msg 1 must leave the pager on tab 0 despite tabIndex 3.
        activity.sendBroadcast(new Intent(Intent.ACTION_MAIN).putExtra("msg", 1).putExtra("tabIndex", 3));
        // Broadcasts are delivered through the main looper, so it is drained before checking.
        ShadowLooper.idleMainLooper();
        assertShows(activity, 0);
        // msg 0 must switch to tabIndex 3 and hand classifyid 42 to the home fragment.
        activity.sendBroadcast(new Intent(Intent.ACTION_MAIN).putExtra("msg", 0).putExtra("tabIndex", 3).putExtra("classifyid", 42));
        ShadowLooper.idleMainLooper();
        assertShows(activity, 3);
        assertEquals(42, ((HomeNewsFragment) activity.fragments.get(0)).getCurrentClassify());
    }

    @Test
    public void backOnceWarnsAndTheAppCanFinishEveryOpenScreen() {
        TransactionMainTabAct activity = launch();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first Back only shows the exit warning and keeps the screen open.
        assertEquals(activity.getString(R.string.warn_exit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // a second Back ends the process, so the clearing that it does is checked alone
        Activity other = Robolectric.setupActivity(LoginActivity.class);
        // Must finish every registered screen, here both the main screen and the sign-in screen.
        AheadNews2Application.getInstance().clearActivityList();
        assertTrue(activity.isFinishing() && other.isFinishing());
    }

    @Test
    public void titleGoneAndVisibleHideAndShowTheBars() {
        TransactionMainTabAct activity = launch();
        activity.titleGone();
        // The top bar, the divider line and the bottom tab bar are hidden and shown together.
        int[] bars = {R.id.top_view, R.id.line_main, R.id.home_bottom};
        for (int bar : bars) {
            assertEquals(View.GONE, activity.findViewById(bar).getVisibility());
        }
        activity.titleVisible();
        for (int bar : bars) {
            assertEquals(View.VISIBLE, activity.findViewById(bar).getVisibility());
        }
    }

    @Test
    public void swipeFromTheLeftEdgeClosesOtherScreensButNotTheMainScreen() {
        Activity[] screens = {launch(), Robolectric.setupActivity(LoginActivity.class)};
        for (Activity screen : screens) {
            // The down at x=2 px lies inside the 24 dp edge zone; the up at x=400 is 398 px to the
            // right, past 100 dp at any density below 3.98.
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 300, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 400, 300, 0));
        }
        // The same gesture must leave the main screen open while the sign-in screen finishes.
        assertFalse(screens[0].isFinishing());
        assertTrue(screens[1].isFinishing());
    }
}
