/*
 * Hosts the app's main screen: a pager of five fragments under a five-button bottom bar. onCreate
 * picks a layout and colors for the build variant, builds the fragments and tab views, then runs
 * start-up checks. These are a no-network dialog, a one-time notification permission prompt and a
 * version check that can start the download service. Tab clicks, page changes and a broadcast
 * receiver all go through the shared app.tabHostId index, which drives both the pager position and
 * the tab highlighting. The activity also handles double-back exit and installs a downloaded APK
 * when the install request returns.
 */
package com.raltetix.news.hezerb.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.hezerb.AheadNews2Application;
import com.raltetix.news.hezerb.Constants;
import com.raltetix.news.hezerb.R;
import com.raltetix.news.hezerb.activity.base.BaseNewActivity;
import com.raltetix.news.hezerb.adapter.MainTabAdapter;
import com.raltetix.news.hezerb.fragment.column.ColumnFragment;
import com.raltetix.news.hezerb.fragment.discover.DiscoverFragment;
import com.raltetix.news.hezerb.fragment.discover.SpecialTopicFragment;
import com.raltetix.news.hezerb.fragment.home.HomeNewsFragment;
import com.raltetix.news.hezerb.fragment.home.HomeSubFragment;
import com.raltetix.news.hezerb.fragment.home.HomeYingtanFragment;
import com.raltetix.news.hezerb.fragment.home.YanbianMainActivity;
import com.raltetix.news.hezerb.fragment.mine.MineFragment;
import com.raltetix.news.hezerb.fragment.profile.ProfileCenterFragment;
import com.raltetix.news.hezerb.fragment.subscribe.SubscribeFragment;
import com.raltetix.news.hezerb.fragment.tabs.GovernmentFragment;
import com.raltetix.news.hezerb.fragment.tabs.LiveFragment;
import com.raltetix.news.hezerb.fragment.tabs.NewsTopFragment;
import com.raltetix.news.hezerb.fragment.tabs.ProfileFragment;
import com.raltetix.news.hezerb.fragment.tabs.ServiceFragment;
import com.raltetix.news.hezerb.fragment.tabs.YanbianNewsFragment;
import com.raltetix.news.hezerb.requestnet.download.DownLoadService;
import com.raltetix.news.hezerb.util.LogUtil;
import com.raltetix.news.hezerb.util.NetworkUtil;
import com.raltetix.news.hezerb.util.NotificationUtil;
import com.raltetix.news.hezerb.weiget.ToastUtil;
import com.raltetix.news.hezerb.weiget.ViewPagerNoScroll;
import com.raltetix.news.hezerb.weiget.dialog.CustomDialog.AlertDialogBuilder;
import com.raltetix.news.hezerb.weiget.statusbar.StatusBarHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Main activity with the bottom tab bar.
 */
public class TransactionMainTabAct extends BaseNewActivity {

    private ViewPagerNoScroll viewPager;
    private AheadNews2Application app;
    private HomeNewsFragment homeFragment;
    private LinearLayout homeBottomBar;
    /**
     * Gray used for unselected tab labels; onCreate may overwrite it per layout variant.
     */
    private String unselectedColor="#969696";
    /**
     * Both selected colors are replaced by themeColor in onCreate, so these literals only apply
     * before then.
     */
    private String selectedTextColor="#e76414";
    private String selectedIconColor="#e76414";
    /**
     * Starts at 0, so the first back press always takes the toast branch, because the current time
     * is far above 2000 ms.
     */
    private long lastBackPressTime = 0;
    /**
     * Kept non-null while registered, so registerMessageReceiver can skip a second registration
     * and onDestroy knows to unregister.
     */
    private MessageBroadcastReceiver messageReceiver = null;
    private View topView;

    private View lineMainView;

    public LinearLayout mBut0;
    public TextView mTv0;
    public ImageView mIv0;
    public LinearLayout mBut1;
    public TextView mTv1;
    public ImageView mIv1;
    public LinearLayout mBut2;
    public TextView mTv2;
    public ImageView mIv2;
    public View mBut3;
    public TextView mTv3;
    public ImageView mIv3;
    public LinearLayout mBut4;
    public TextView mTv4;
    public ImageView mIv4;
    public LinearLayout mBut5;
    public TextView mTv5;
    public ImageView mIv5;
    /**
     * Holds exactly five pages in every variant; their positions must match the tabHostId values 0
     * to 4 set by TabClickListener.
     */
    ArrayList<Fragment> fragments;

    /**
     * Set only by one layout variant; it switches the default status bar to white with dark icons
     * instead of the theme color.
     */
    boolean useWhiteTopBar = false;

    /**
     * Request code checked in onActivityResult before the stored APK path is read.
     */
    public static final int installRequestCode = 85;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);

        // layout variants per app id; this build is app 8915
        if("8673".equals("8915")){
            setContentView(R.layout.activity_main_yingtan);
            unselectedColor="#777777";
        }else if("2132".equals("8915")){
            setContentView(R.layout.yingtan_main_tab_activity);
            unselectedColor="#777777";
        }else if("8607".equals("8915")){
            setContentView(R.layout.activity_tabmain_jwt);
            unselectedColor="#969696";
        }else if("8679".equals("8915")){
            setContentView(R.layout.activity_yanbian_tab);
            unselectedColor = "#969696";
            useWhiteTopBar = true;
        }else{
            // Each test above compares two fixed literals that differ, so only this default layout
            // and gray are applied.
            setContentView(R.layout.activity_main_tab);
            unselectedColor="#969696";
        }

        // Registering this activity on the application object lets installApk start the installer
        // through app.mainActivity.
        app = (AheadNews2Application)getApplication();
        app.mainActivity=this;

        // The top view, the line and the bottom bar are kept so titleGone and titleVisible can
        // hide or show them together.
        topView = findViewById(R.id.top_view);

        lineMainView = findViewById(R.id.line_main);

        // top_view is handed to the status bar helper as the title bar, so setContentView must
        // have run first.
        if(useWhiteTopBar){
            StatusBarHelper.with(this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
        }else{
            StatusBarHelper.with(this).statusBarColor(themeColor, 0.2f).statusBarDarkFont(false).titleBar(R.id.top_view).fitsSystemWindows(false).init();
        }

        homeBottomBar = findViewById(R.id.home_bottom);
        viewPager = findViewById(R.id.viewpager);
        fragments = new ArrayList<>();
        selectedTextColor = themeColor;
        selectedIconColor = themeColor;

        // Tab 0 is selected at start, matching viewPager.setCurrentItem(0) in initFragments.
        app.tabHostId = 0;

// register message broadcast receiver
        registerMessageReceiver();
        // initFragments needs viewPager and the list created above. initTabViews must run before
        // the mIv0 and mTv0 calls below, which paint tab 0 as selected without going through
        // updateTabState.
        initFragments();
        initTabViews();
        mIv0.setColorFilter(Color.parseColor(selectedIconColor));
        if("8673".equals("8915")){
            mIv0.setImageResource(R.mipmap.icon_home_selected);
        }
        mTv0.setTextColor(Color.parseColor(selectedTextColor));


        // The no-network dialog is shown independently of the prompts below, so both may appear.
        if (!NetworkUtil.isNetworkAvailable(TransactionMainTabAct.this)) {
            showNoNetworkDialog();
        }


        SharedPreferences settings = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // A stored 0, or no value, marks the first launch. The flag is set to 1 at once with a
        // synchronous commit, so the notification prompt is offered only once.
        if (settings.getInt("isFirstInstall", 0) == 0)
        {
            SharedPreferences.Editor editor = settings.edit();
            //对数据进行操作
            editor.putInt("isFirstInstall", 1);
            //提交数据
            editor.commit();

            // With notifications enabled the version check runs now. Otherwise the permission
            // dialog is shown: its cancel button runs the version check, and its confirm button
            // opens the settings without it.
            if(NotificationUtil.isNotificationEnabled(this)) {
                gotoUpdate();
            }else{
                //跳转消息设置界面
                gotoNotificationSystermSettings();
            }
        }else{
            // Every later launch goes straight to the version check.
            gotoUpdate();
        }


    }

    /**
     * Binds the five clickable tab containers and their icon and label views. All five share one
     * listener, which tells them apart by view id.
     */
    private void initTabViews(){
        mBut0 = findViewById(R.id.main_tab0);
        mIv0 = findViewById(R.id.transaction_main_tab0_iv);
        mTv0 = findViewById(R.id.transaction_main_tab0_tv);

        mBut1 = findViewById(R.id.main_tab1);
        mIv1 = findViewById(R.id.transaction_main_tab1_iv);
        mTv1 = findViewById(R.id.transaction_main_tab1_tv);

        mBut3 = findViewById(R.id.main_tab3);
        mIv3 = findViewById(R.id.transaction_main_tab3_iv);
        mTv3 = findViewById(R.id.transaction_main_tab3_tv);

        // Only in that variant do the tab 2 icon and label start in the selected color.
        if("8679".equals("8915")){
            mTv3.setTextColor(Color.parseColor(selectedTextColor));
            mIv3.setColorFilter(Color.parseColor(selectedIconColor));
        }


        mBut4 = findViewById(R.id.main_tabf);
        mIv4 = findViewById(R.id.transaction_main_tab4);
        mTv4 = findViewById(R.id.transaction_main_tv4);
        mBut5 = findViewById(R.id.main_tabv);
        mIv5 = findViewById(R.id.transaction_main_iv5);
        mTv5 = findViewById(R.id.transaction_main_tv5);
        TabClickListener tabOnClickListener = new TabClickListener();
        mBut0.setOnClickListener(tabOnClickListener);
        mBut1.setOnClickListener(tabOnClickListener);
        mBut3.setOnClickListener(tabOnClickListener);
        mBut4.setOnClickListener(tabOnClickListener);
        mBut5.setOnClickListener(tabOnClickListener);


    }

    /**
     * Maps the clicked view id to a pager index: main_tab0 to 0, main_tab1 to 1, main_tab3 to 2,
     * main_tabf to 3 and main_tabv to 4. An unknown id leaves tabHostId unchanged, so the current
     * tab is simply refreshed.
     */
    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.main_tab0) {
                app.tabHostId = 0;
            }
            if (id == R.id.main_tab1) {
                app.tabHostId = 1;
            }
            if (id == R.id.main_tab3) {
                app.tabHostId = 2;
            }
            if (id == R.id.main_tabf) {
                app.tabHostId = 3;
            }
            if (id == R.id.main_tabv) {
                app.tabHostId = 4;
            }

            // For two layout variants, picking a tab that holds a HomeNewsFragment also resets it
            // to classify 0 through setCurrentPage.
            if(("8673".equals("8915") || "2132".equals("8915")) && fragments.get(app.tabHostId) instanceof HomeNewsFragment){
                setCurrentPage(app.tabHostId,0);
            }

            // Highlighting is updated before the pager moves; setCurrentItem then fires
            // onPageSelected, which recolors the status bar for the new page.
            updateTabState();
            viewPager.setCurrentItem(app.tabHostId);

        }
    }

    /**
     * Fills the page list for the active variant, attaches it to the pager and installs the status
     * bar switching. homeFragment is created in every case, and setCurrentPage calls it whichever
     * list is in use.
     */
    private void initFragments(){

        homeFragment = new HomeNewsFragment();

        if("8673".equals("8915")) {
            fragments.clear();

            fragments.add(new HomeSubFragment());
            fragments.add(new DiscoverFragment());
            fragments.add(new SpecialTopicFragment());
            fragments.add(new ColumnFragment());
            fragments.add(new MineFragment());

        } else if("2132".equals("8915")){
            fragments.clear();
            fragments.add(new HomeYingtanFragment());
            fragments.add(homeFragment);
            fragments.add(new SubscribeFragment());
            fragments.add(new NewsTopFragment());
            fragments.add(new MineFragment());
        }else if ("8607".equals("8915")){
            fragments.clear();
            fragments.add(homeFragment);
            fragments.add(new ServiceFragment());
            fragments.add(new GovernmentFragment());
            fragments.add(new LiveFragment());
            fragments.add(new MineFragment());
        }
        else if ("8679".equals("8915")){
            fragments.clear();
            fragments.add(new YanbianMainActivity());
            fragments.add(new YanbianNewsFragment());
            fragments.add(new SubscribeFragment());
            fragments.add(new LiveFragment());
            fragments.add(new MineFragment());
        }
        else {
            fragments.clear();

            fragments.add(homeFragment);
            fragments.add(new LiveFragment());
            fragments.add(new ProfileCenterFragment());
            fragments.add(new ProfileFragment());
            fragments.add(new MineFragment());

        }

        MainTabAdapter fragmentPagerAdapter = new MainTabAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit of 5 keeps all other pages of the five alive, so switching tabs does not rebuild
        // fragments.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The helper is reset before each page applies its own color, so settings from the
                // previous page do not carry over.
                StatusBarHelper.with(TransactionMainTabAct.this).reset();

                if(fragments.get(position) instanceof MineFragment){
                    StatusBarHelper.with(TransactionMainTabAct.this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                }
                else if(fragments.get(position) instanceof ColumnFragment){
                    StatusBarHelper.with(TransactionMainTabAct.this).statusBarColor("#f9f9f9", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                }
                else if((fragments.get(position) instanceof SpecialTopicFragment) || (fragments.get(position) instanceof DiscoverFragment)){
                    // Selecting the discover or special-topic page also sets the global
                    // Constants.FRAGMENT_MODE back to 0.
                    Constants.FRAGMENT_MODE = 0;
                    StatusBarHelper.with(TransactionMainTabAct.this).statusBarColor("#fafafa", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                }
                else{
                    // Pages with no special case get the activity's default bar: white with dark
                    // icons when useWhiteTopBar is set, otherwise the theme color with light
                    // icons.
                    if(useWhiteTopBar){
                        StatusBarHelper.with(TransactionMainTabAct.this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                    }else{
                        StatusBarHelper.with(TransactionMainTabAct.this).statusBarColor(themeColor, 0.2f).statusBarDarkFont(false).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);

    }

    /**
     * Recolors all five tabs from app.tabHostId. The selected tab gets the selected icon tint and
     * text color, and the others lose the tint and take unselectedColor. Indexes follow pager
     * order, so index 2 is the mIv3 and mTv3 pair.
     */
    private void updateTabState(){
        if(app.tabHostId == 0){

            if("8673".equals("8915")) {
                mIv0.setImageResource(R.mipmap.icon_home_selected);
            }

            mIv0.setColorFilter(Color.parseColor(selectedIconColor));
            mTv0.setTextColor(Color.parseColor(selectedTextColor));
        }else{
            mIv0.clearColorFilter();
            if("8673".equals("8915")) {
                mIv0.setImageResource(R.mipmap.icon_home_unselected);
            }

            mTv0.setTextColor(Color.parseColor(unselectedColor));
        }

        if(app.tabHostId == 1){

            if("8673".equals("8915")) {
                mIv1.setImageResource(R.mipmap.icon_my_show_selected);
            }

            mIv1.setColorFilter(Color.parseColor(selectedIconColor));
            mTv1.setTextColor(Color.parseColor(selectedTextColor));
        }else{
            mIv1.clearColorFilter();
            if("8673".equals("8915")) {
                mIv1.setImageResource(R.mipmap.icon_my_show);
            }

            mTv1.setTextColor(Color.parseColor(unselectedColor));
        }

        if(app.tabHostId == 2){
            if("8673".equals("8915")) {
                mIv3.setImageResource(R.mipmap.icon_news_top_selected);
            }

            mIv3.setColorFilter(Color.parseColor(selectedIconColor));
            mTv3.setTextColor(Color.parseColor(selectedTextColor));
        }else{
            // In that one variant the tab 2 icon keeps the selected tint even when unselected;
            // only its label turns gray.
            if("8679".equals("8915")){
                mIv3.setColorFilter(Color.parseColor(selectedIconColor));
            }else{
                if("8673".equals("8915")) {
                    mIv3.setImageResource(R.mipmap.icon_news_top);
                }

                mIv3.clearColorFilter();
            }

            mTv3.setTextColor(Color.parseColor(unselectedColor));
        }

        if(app.tabHostId == 3){
            if("8673".equals("8915")) {
                mIv4.setImageResource(R.mipmap.icon_subscibe_selected);
            }

            mIv4.setColorFilter(Color.parseColor(selectedIconColor));
            mTv4.setTextColor(Color.parseColor(selectedTextColor));
        }else{
            mIv4.clearColorFilter();
            if("8673".equals("8915")) {
                mIv4.setImageResource(R.mipmap.icon_subscibe);
            }
            mTv4.setTextColor(Color.parseColor(unselectedColor));
        }

        if(app.tabHostId == 4){
            if("8673".equals("8915")) {
                mIv5.setImageResource(R.mipmap.icon_mine_selected);
            }

            mIv5.setColorFilter(Color.parseColor(selectedIconColor));
            mTv5.setTextColor(Color.parseColor(selectedTextColor));
        }else{
            mIv5.clearColorFilter();

            if("8673".equals("8915")) {
                mIv5.setImageResource(R.mipmap.icon_mine_unselected);
            }

            mTv5.setTextColor(Color.parseColor(unselectedColor));
        }
    }

    /**
     * Registers for broadcasts with action ACTION_MAIN; the null check stops a repeated call from
     * registering a second receiver.
     */
    private void registerMessageReceiver() { // used for receive msg
        if (messageReceiver == null) {
            messageReceiver = new MessageBroadcastReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            registerReceiver(messageReceiver, filter);
        }
    }

    public class MessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try{
                // Only msg 0 switches the page, and 0 is also the value when the extra is missing.
                // tabIndex and classifyid default to 0 as well, so a bare broadcast jumps to the
                // first tab. Any exception is logged and does not propagate out of onReceive.
                if (intent.getAction().equals(Intent.ACTION_MAIN)){
                    int msg = intent.getIntExtra("msg", 0);
                    if (msg == 0) {
                        int tabIndex = intent.getIntExtra("tabIndex",0);
                        int classifyid = intent.getIntExtra("classifyid", 0);
                        setCurrentPage(tabIndex,classifyid);
                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
                LogUtil.error("url", ex.getMessage());
            }
        }
    }

    /**
     * Switches the pager and tab highlighting to tabIndex, which must be one of the pager
     * positions 0 to 4. classifyid is passed to homeFragment even when the selected page is
     * another fragment.
     */
    public void setCurrentPage(int tabIndex,int classifyid)
    {
        app.tabHostId = tabIndex;
        viewPager.setCurrentItem(app.tabHostId);
        updateTabState();
        homeFragment.setCurrentClassify(classifyid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters and clears the field so the receiver is released together with the activity.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }

    /**
     * Asks whether to open the notification settings. Confirm opens them and skips the version
     * check; cancel dismisses the dialog and runs gotoUpdate.
     */
    public void gotoNotificationSystermSettings()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name)
                .setMessage(R.string.whether_to_open_notification_permission)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        NotificationUtil.openNotificationSettings(TransactionMainTabAct.this);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        gotoUpdate();
                    }
                })
                .show();
    }

    /**
     * Shows the update dialog only when the bundled version_name is older than app.appVersion.
     * Literal backslash-r sequences in the update text are removed, and literal backslash-n
     * sequences become real line breaks. Update now hands app.appUrl to DownLoadService. From
     * Android 8.0 on it is started as a foreground service, as that platform requires. Update
     * later only closes the dialog.
     */
    public void gotoUpdate()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //newVersionCode > currentVersionCode
        if (compareVersions(getResources().getString(R.string.version_name), app.appVersion) < 0) {
            builder.setTitle(R.string.app_name)
                    .setMessage(String.valueOf(app.appUpdateInfo).replace("\\r","").replace("\\n","\n"))
                    .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent it = new Intent(TransactionMainTabAct.this, DownLoadService.class);
                            it.putExtra("url", app.appUrl);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(it);
                            } else {
                                startService(it);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.update_wait, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /** Compares versions part by part: 1.10 is newer than 1.9. */
    private static int compareVersions(String a, String b) {
        // Splits both strings on dots and compares part by part, treating a missing part as 0.
        // Within a part the longer string is larger; otherwise a case-insensitive text comparison
        // decides, which ranks digit parts without leading zeros numerically. Example: "2.1"
        // against "2.1.3" ties on 2 and 1, then compares "0" with "3" and returns -3, so a is
        // older. The loop stops at the first nonzero difference; 0 means equal.
        String[] x = a.split("\\."), y = b.split("\\.");
        int d = 0;
        for (int i = 0; d == 0 && i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            d = p.length() != q.length() ? p.length() - q.length() : p.compareToIgnoreCase(q);
        }
        return d;
    }

    /**
     * Offers the wireless settings screen or lets the user carry on offline. Above GINGERBREAD_MR1
     * the ACTION_WIRELESS_SETTINGS action is used; older systems get the settings activity named
     * explicitly by package and class.
     */
    private void showNoNetworkDialog() {
        new AlertDialogBuilder(TransactionMainTabAct.this)
                .setTitle(R.string.new_reminder)
                .setMessage(R.string.no_net)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            intent.setClassName("com.android.settings",
                                    "com.android.settings.WirelessSettings");
                        }
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.continue_too, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })

                .create(TransactionMainTabAct.this)
                .show();
    }

    /**
     * Intercepts back on key down. A press more than 2000 ms after the last recorded one shows a
     * toast and records the time. A press within 2000 ms finishes this activity, clears the app's
     * activity list and ends the process. Example: a press at 10000 ms shows the toast, and one at
     * 11500 ms, 1500 ms later, exits. Returning true consumes the key so the base class never
     * handles back.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtil.makeText(this.getApplicationContext(), R.string.warn_exit_msg).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                this.finish();
                app.clearActivityList();
                System.exit(0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Hides the bottom bar, top view and divider together so a page can fill the screen;
     * titleVisible restores all three.
     */
    public void titleGone(){
        homeBottomBar.setVisibility(View.GONE);
        topView.setVisibility(View.GONE);
        lineMainView.setVisibility(View.GONE);
    }

    public void titleVisible(){
        homeBottomBar.setVisibility(View.VISIBLE);
        topView.setVisibility(View.VISIBLE);
        lineMainView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for installRequestCode triggers installation, using the APK
        // path stored under PREF_KEY_INSTALL_APK_UIL. An empty or missing path does nothing.
        if (resultCode == RESULT_OK && requestCode == installRequestCode) {
            SharedPreferences installApkSharedPreferences = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
            String fileUrl = installApkSharedPreferences.getString("PREF_KEY_INSTALL_APK_UIL", "");
            if (!TextUtils.isEmpty(fileUrl)) {
                installApk(new File(fileUrl));
            }
        }
    }

    /**
     * Opens the system package installer for the file. Before API 24 a plain file Uri is used
     * together with FLAG_ACTIVITY_NEW_TASK. The intent is started through the application's
     * mainActivity, which onCreate sets to this activity.
     */
    public void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// from API 24 the file is shared through the FileProvider with authority packageName + ".provider"
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String packageName = getApplication().getPackageName();
            Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), packageName + ".provider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        AheadNews2Application.getInstance().mainActivity.startActivity(intent);
    }
}
