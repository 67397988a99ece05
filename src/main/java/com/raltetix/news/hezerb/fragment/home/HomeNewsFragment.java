package com.raltetix.news.hezerb.fragment.home;

import android.support.v4.app.Fragment;

/**
 * The home page; its news lists are not in this code, only the column it shows.
 */
public class HomeNewsFragment extends Fragment {

    private int currentClassify;

    public void setCurrentClassify(int classifyId) {
        currentClassify = classifyId;
    }

    public int getCurrentClassify() {
        return currentClassify;
    }
}
