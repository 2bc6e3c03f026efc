/*
 * Stores the signed-in session as strings in a private preference file, read fresh by every
 * getter. signIn derives every value from the user name. signOut clears the file, after which
 * every getter returns "" except getUserType, which falls back to "0".
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user, kept in preferences; every value is "" when nobody is signed in. */
public class RecorderConfigHolder {

    private static final RecorderConfigHolder INSTANCE = new RecorderConfigHolder();

    public static RecorderConfigHolder getInstance() {
        return INSTANCE;
    }

    /**
     * A snapshot taken when getUserInfo runs; later sign-ins do not update it.
     */
    public static class UserInfo {
        private final String userId, userName;

        UserInfo(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        public String userId() {
            return userId;
        }

        public String userName() {
            return userName;
        }
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // Missing keys read as "", so callers test length rather than null.
        return prefs().getString(key, "");
    }

    public UserInfo getUserInfo() {
        return new UserInfo(getUserId(), getUserName());
    }

    public String getUserId() {
        return get("user_id");
    }

    public String getUserName() {
        return get("user_name");
    }

    public String getToken() {
        return get("token");
    }

    public String getSessionKey() {
        return get("session_key");
    }

    /** "0" 游客（未登录） */
    public String getUserType() {
        return prefs().getString("user_type", "0");
    }

    public String getNickName() {
        return get("nick_name");
    }

    public void signIn(String userName) {
        // Writes six keys in one apply. For "u1", user_id and nick_name are "u1", token is
        // "tk_u1", session_key is "sk_u1" and user_type is "1".
        prefs().edit().putString("user_id", userName).putString("user_name", userName)
                .putString("token", "tk_" + userName).putString("session_key", "sk_" + userName)
                .putString("user_type", "1").putString("nick_name", userName).apply();
    }

    public void signOut() {
        prefs().edit().clear().apply();
    }
}
