/*
 * Robolectric test that launches the main screen as the launcher would and prints, rather than
 * asserts, each bottom tab's label with the selected one marked, then every dialog still showing.
 * AlertDialogs are read through their Robolectric shadow, and other dialogs through the title and
 * message views of the app's custom layout.
 */
package com.raltetix.news.hezerb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.hezerb.activity.MainTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: runs it in Robolectric, its host here, as the launcher does, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        android.app.Activity activity = MainTabTest.launch();
        int selected = ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
        for (int i = 0; i < MainTabTest.TABS.length; i++) {
            // Each tab is a ViewGroup whose second child is its label.
            TextView label = (TextView) ((ViewGroup) activity.findViewById(MainTabTest.TABS[i])).getChildAt(1);
            System.out.println("tab " + i + ": " + label.getText() + (i == selected ? "  (selected)" : ""));
        }
        boolean none = true;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs lists every dialog ever shown, so dismissed ones are skipped.
            if (!dialog.isShowing()) {
                continue;
            }
            none = false;
            if (dialog instanceof AlertDialog) {
                ShadowAlertDialog alert = org.robolectric.Shadows.shadowOf((AlertDialog) dialog);
                System.out.println("dialog: " + alert.getTitle() + " / " + alert.getMessage());
            } else {
                // Non-alert dialogs are read as having dialog_custom's title and message views.
                System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.dialog_title)).getText()
                        + " / " + ((TextView) dialog.findViewById(R.id.dialog_message)).getText());
            }
        }
        if (none) {
            System.out.println("no dialog showing");
        }
    }
}
