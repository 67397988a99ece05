/*
 * Shows an Article passed in the intent: it sets the title bar text and loads the article's URL in
 * the layout's WebView.
 */
package com.raltetix.news.hezerb.activity.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltetix.news.hezerb.R;
import com.raltetix.news.hezerb.activity.base.BaseNewActivity;
import com.raltetix.news.hezerb.bean.news.Article;

/**
 * Shows an article's page: its title above a WebView that loads its url.
 */
public class WebNewsHasCommentActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_news);
        // The caller must put the Article under the "NEWS_DATA_LIST" extra.
        Article article = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
        showTitle(article.getTitle());
        ((WebView) findViewById(R.id.web_view)).loadUrl(article.getUrl());
    }

    /**
     * Sets both the window title and the layout's title_tv; subclasses call it after
     * super.onCreate, once the layout exists.
     */
    protected void showTitle(String title) {
        setTitle(title);
        ((TextView) findViewById(R.id.title_tv)).setText(title);
    }
}
