package com.raltetix.news.hezerb.activity.login;

import com.raltetix.news.hezerb.activity.base.BaseNewActivity;

/**
 * Stand-in for the sign-in screen: sign-in is a service that is not rebuilt here, so this is a plain screen.
 */
public class LoginActivity extends BaseNewActivity {
}
