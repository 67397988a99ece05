package com.raltetix.news.hezerb;

import android.app.Activity;
import android.app.Application;

import com.raltetix.news.hezerb.activity.TransactionMainTabAct;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the main screen, the open activities and the newest version that the server reports.
 */
public class AheadNews2Application extends Application {

    private static AheadNews2Application instance;

    public TransactionMainTabAct mainActivity;
    public int tabHostId = 0;

    // newest version, filled by the server's version check; "" while none is known
    public String appVersion = "";
    public String appUpdateInfo;
    public String appUrl;

    private List<Activity> activityList = new ArrayList<>();

    public static AheadNews2Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void clearActivityList() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
