package com.raltetix.news.hezerb;

/**
 * App-wide components. Sign-in is a service that is not rebuilt here: the session id stays null.
 */
public class AppComponents {

    private static UserInfo userInfo = new UserInfo();

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }
    }
}
