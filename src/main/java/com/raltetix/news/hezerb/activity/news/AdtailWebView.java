package com.raltetix.news.hezerb.activity.news;

import com.raltetix.news.hezerb.activity.web.WebNewsHasCommentActivity;

/**
 * An ad's page.
 */
public class AdtailWebView extends WebNewsHasCommentActivity {
}
