package com.raltetix.news.hezerb.activity.other;

import android.os.Bundle;
import android.widget.TextView;

import com.raltetix.news.hezerb.R;
import com.raltetix.news.hezerb.activity.base.BaseNewActivity;

/**
 * The leaders' page; its content comes from the server and is not in this code.
 */
public class YingtanLeaderActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_news);
        setTitle(R.string.leaders);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.leaders);
    }
}
