package com.raltetix.news.hezerb.activity.news;

import com.raltetix.news.hezerb.activity.web.WebNewsHasCommentActivity;

/**
 * A live broadcast's page.
 */
public class ZhiboWebActivity extends WebNewsHasCommentActivity {
}
