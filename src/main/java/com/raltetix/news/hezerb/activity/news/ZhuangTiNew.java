package com.raltetix.news.hezerb.activity.news;

import android.os.Bundle;

import com.raltetix.news.hezerb.activity.web.WebNewsHasCommentActivity;

/**
 * A special topic's page, titled by its "title" extra.
 */
public class ZhuangTiNew extends WebNewsHasCommentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(getIntent().getStringExtra("title"));
    }
}
