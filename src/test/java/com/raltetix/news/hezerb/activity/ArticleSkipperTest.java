/*
 * Robolectric tests of ArticleSkipper's routing. Each test builds an Article with a given type,
 * typeValue and mediaType, skips to it from the launched main screen, and checks which activity
 * the started intent names and which extras it carries. The test then builds the target screen
 * from that intent, which shows the screen can start with those extras.
 */
package com.raltetix.news.hezerb.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltetix.news.hezerb.R;
import com.raltetix.news.hezerb.activity.news.AdtailWebView;
import com.raltetix.news.hezerb.activity.news.ZhiboWebActivity;
import com.raltetix.news.hezerb.activity.news.ZhuangTiNew;
import com.raltetix.news.hezerb.activity.other.YingtanLeaderActivity;
import com.raltetix.news.hezerb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.hezerb.bean.news.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleSkipperTest {

    private static final String URL = "https://news.example/a/31.html";

    /** Skips to the article from a list screen, checks the screen chosen and opens it. */
    private static Activity open(int type, int typeValue, int mediaType, Class<? extends Activity> screen, boolean column) {
        Activity list = MainTabTest.launch();
        // The column name "Local" and id 12 are passed every time, though only some routes must
        // forward them.
        new ArticleSkipper(new Article(31, "Title", type, typeValue, mediaType, URL), list, "Local", 12L).skip();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Routes that drop the column must carry no name and leave the id at its default of 0.
        assertEquals(column ? "Local" : null, intent.getStringExtra("INTENT_COLUMN_NAME"));
        assertEquals(column ? 12L : 0L, intent.getLongExtra("INTENT_COLUMN_ID", 0));
        // The leaders route is exempt from the Article check; its test expects the intent to carry
        // no extras at all.
        if (screen != YingtanLeaderActivity.class) {
            assertEquals(URL, ((Article) intent.getSerializableExtra("NEWS_DATA_LIST")).getUrl());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void specialTopicOpensZhuangTiNewWithItsIdAndTitle() {
        // type -7 picks the special-topic page, which must receive article id 31 as "SubjectId"
        // and the title.
        Activity screen = open(-7, 15, 8, ZhuangTiNew.class, false);
        assertEquals(31, screen.getIntent().getIntExtra("SubjectId", 0));
        assertEquals("Title", screen.getIntent().getStringExtra("title"));
    }

    @Test
    public void adOpensAdtailWebView() {
        // typeValue 15 with mediaType 8 routes to the ad page, without the column.
        open(1, 15, 8, AdtailWebView.class, false);
    }

    @Test
    public void liveOpensZhiboWebActivityWithTheColumn() {
        // typeValue 18 with mediaType 8 routes to the live page, which forwards the column.
        open(1, 18, 8, ZhiboWebActivity.class, true);
    }

    @Test
    public void leadersOpenTheLeadersPageWithItsTitle() {
        // The same typeValue 18 with mediaType 0 reaches the leaders page instead.
        Activity screen = open(1, 18, 0, YingtanLeaderActivity.class, false);
        assertNull(screen.getIntent().getExtras());
        assertEquals(screen.getString(R.string.leaders), title(screen));
    }

    @Test
    public void anyOtherArticleOpensTheNewsPageWhichShowsItsTitleAndLoadsItsUrl() {
        // Values matching no special case fall through to the generic news page, which shows the
        // title and loads the URL.
        Activity screen = open(1, 1, 0, WebNewsHasCommentActivity.class, true);
        assertEquals("Title", title(screen));
        assertEquals(URL, shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
