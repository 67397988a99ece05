/*
 * Routes a tapped article to the screen that matches its fields. The constructor stores the
 * article, the launching context and the column name and id. skip() then tests the article's type,
 * type value and media type in a fixed order and starts the first matching activity. Every target
 * except the leader screen gets the article as a serializable extra. ensureLogin checks the stored
 * session id and opens the login screen when it is missing.
 */
package com.raltetix.news.hezerb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.hezerb.AppComponents;
import com.raltetix.news.hezerb.R;
import com.raltetix.news.hezerb.activity.login.LoginActivity;
import com.raltetix.news.hezerb.activity.news.AdtailWebView;
import com.raltetix.news.hezerb.activity.news.ZhiboWebActivity;
import com.raltetix.news.hezerb.activity.news.ZhuangTiNew;
import com.raltetix.news.hezerb.activity.other.YingtanLeaderActivity;
import com.raltetix.news.hezerb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.hezerb.bean.news.Article;
import com.raltetix.news.hezerb.util.LogUtil;

/**
 * Opens the screen that fits an article's type.
 */
public class ArticleSkipper {
    private Article article;
    /**
     * Used both to build intents and to start them; ensureLogin casts it to Activity, so it must
     * be one there.
     */
    private Context context;

    /**
     * Forwarded only to the live and comment screens, as INTENT_COLUMN_NAME and INTENT_COLUMN_ID;
     * the other targets get neither value.
     */
    private String columnName;
    private Long columnId;

    public ArticleSkipper(Article article, Context context, String columnName, Long columnId) {
        this.article = article;
        this.context = context;
        this.columnName = columnName;
        this.columnId = columnId;
    }

    public void skip() {
    	
    	LogUtil.debug("skipnew", article.getType() + "--" + article.getTypeValue());

        // Branches are tried in order and the first match wins, so a type 7 or -7 article goes to
        // the subject screen even if its type value is 15 or its media type is 8.
        if((article.getType() == 7) || (article.getType() == -7)){
            Intent intent = new Intent(context, ZhuangTiNew.class);
            // The id goes through its string form and Integer.parseInt, so the extra is stored as
            // an int rather than the id's own type.
            intent.putExtra("SubjectId", Integer.parseInt(String.valueOf(article.getId())));
            intent.putExtra("title", article.getTitle());
            /*传值,传新闻列表*/
            Bundle bundle = new Bundle();
            bundle.putSerializable("NEWS_DATA_LIST", article);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else if(article.getTypeValue() == 15){
            //广告
            Intent intent = new Intent(context, AdtailWebView.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NEWS_DATA_LIST", article);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        else if(article.getMediaType() == 8){
            //直播
            Intent intent = new Intent(context, ZhiboWebActivity.class);
            intent.putExtra("INTENT_COLUMN_NAME", columnName);
            intent.putExtra("INTENT_COLUMN_ID", columnId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NEWS_DATA_LIST", article);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        else if(article.getTypeValue() == 18){
            //领导模块
            Intent intent = new Intent(context, YingtanLeaderActivity.class);
            // Unlike every other branch, no article or column data is attached to this intent.
            context.startActivity(intent);
        }
        else {
            // Any article that matches none of the checks above lands here.
            openCommentWeb(article);
        }
    }

    private void openCommentWeb(Article article) {
        Intent intent = new Intent();
        intent.setClass(context, WebNewsHasCommentActivity.class);
        intent.putExtra("INTENT_COLUMN_NAME", columnName);
        intent.putExtra("INTENT_COLUMN_ID", columnId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", article);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    /**
     * Returns true when the session id is non-null and non-empty. Otherwise it opens the login
     * screen for result with request code 0, plays the push-up animation and returns false.
     */
    private boolean ensureLogin() {
        if (AppComponents.getUserInfo().getSessionId() != null && AppComponents.getUserInfo().getSessionId().length() > 0) {
            return true;
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            ((Activity) context).startActivityForResult(intent, 0);
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        return false;
    }
}
