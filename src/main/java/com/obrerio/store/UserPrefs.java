/*
 * Static accessors for the user's profile in the shared preferences from PreferenceHelper. Each
 * setter writes one key with commit, and each getter returns a fixed default when the key is
 * unset. The password is kept only as a Base64 digest. clearUserData removes the local follower
 * file and the notification, following and tag tables, but leaves these preference values in
 * place.
 */
package com.obrerio.store;

import android.content.Context;
import android.util.Base64;

import com.obrerio.core.AppLog;
import com.obrerio.core.PreferenceHelper;
import com.obrerio.data.FileStorage;
import com.obrerio.database.NotificationDao;
import com.obrerio.database.UserFollowingDao;
import com.obrerio.database.UserTagStore;

import java.security.MessageDigest;

public class UserPrefs {

    public static int getUserId(Context context) {
        // Defaults to 0 when no id has been stored.
        return PreferenceHelper.getPreferences(context).getInt("UserId", 0);
    }

    public static void setUserId(Context context, int value) {
        PreferenceHelper.getPreferences(context).edit().putInt("UserId", value).commit();
    }

    public static void setUserName(Context context, String value) {
        PreferenceHelper.getPreferences(context).edit().putString("UserName", value).commit();
    }

    public static String getUserName(Context context) {
        // Defaults to the text User when no name has been stored.
        return PreferenceHelper.getPreferences(context).getString("UserName", "User");
    }

    public static void setLoginCode(Context context, int value) {
        PreferenceHelper.getPreferences(context).edit().putInt("LoginCode", value).commit();
    }

    public static void setUserBio(Context context, String value) {
        PreferenceHelper.getPreferences(context).edit().putString("UserBio", value).commit();
    }

    public static String getUserBio(Context context) {
        return PreferenceHelper.getPreferences(context).getString("UserBio", "");
    }

    public static void setUserBuzzes(Context context, int value) {
        PreferenceHelper.getPreferences(context).edit().putInt("UserBuzzes", value).commit();
    }

    public static void setUserImage(Context context, String value) {
        PreferenceHelper.getPreferences(context).edit().putString("UserImage", value).commit();
    }

    public static String getUserImage(Context context) {
        return PreferenceHelper.getPreferences(context).getString("UserImage", "");
    }

    public static void setFollowerCount(Context context, int value) {
        PreferenceHelper.getPreferences(context).edit().putInt("UserFollowerCount", value).commit();
    }

    public static void setUserEmail(Context context, String value) {
        PreferenceHelper.getPreferences(context).edit().putString("UserEmail", value).commit();
    }

    public static String getUserEmail(Context context) {
        return PreferenceHelper.getPreferences(context).getString("UserEmail", "");
    }

    /** Keeps only a SHA-256 digest of the password, never the password itself. */
    public static void setUserPassword(Context context, String value) {
        try {
            // Hashes the UTF-8 bytes into a 32-byte digest. A null value throws inside the try, so
            // nothing is stored and the earlier value stays.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes("UTF-8"));
            // NO_WRAP keeps the 44-character Base64 text on one line, with no trailing newline.
            PreferenceHelper.getPreferences(context).edit().putString("UserPassword", Base64.encodeToString(digest, Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            // The failure is only logged; the caller is not told that the write did not happen.
            AppLog.log("password digest error: " + e.getMessage());
        }
    }

    public static String getUserPassword(Context context) {
        // Returns the stored Base64 digest, not the password itself; returns an empty string when
        // unset.
        return PreferenceHelper.getPreferences(context).getString("UserPassword", "");
    }

    public static void setUserDob(Context context, String value) {
        PreferenceHelper.getPreferences(context).edit().putString("UserDOB", value).commit();
    }

    public static String getUserDob(Context context) {
        // When unset, returns the pattern text MM/dd/yyyy rather than an empty string.
        return PreferenceHelper.getPreferences(context).getString("UserDOB", "MM/dd/yyyy");
    }

    public static void setUserTagIds(Context context, String value) {
        PreferenceHelper.getPreferences(context).edit().putString("UserTagIds", value).commit();
    }

    public static String getUserCity(Context context) {
        return PreferenceHelper.getPreferences(context).getString("UserCity", "");
    }

    public static void setUserCity(Context context, String value) {
        PreferenceHelper.getPreferences(context).edit().putString("UserCity", value).commit();
    }

    public static int getUserBuzzes(Context context) {
        return PreferenceHelper.getPreferences(context).getInt("UserBuzzes", 0);
    }

    public static int getFollowerCount(Context context) {
        return PreferenceHelper.getPreferences(context).getInt("UserFollowerCount", 0);
    }

    public static void clearUserData(Context context) {
        // The file name is built from the stored user id, so this must run before that id changes.
        // With no id stored, the name becomes 0_follower.json.
        FileStorage.deleteFile(context, getUserId(context) + "_follower.json");
        NotificationDao notifications = new NotificationDao(context);
        notifications.open();
        notifications.dropTable();
        notifications.close();
        UserFollowingDao userFollowing = new UserFollowingDao(context);
        userFollowing.open();
        userFollowing.dropTable();
        userFollowing.close();
        UserTagStore userTags = new UserTagStore(context);
        // open must come before dropTable, because the store's database handle is set only by
        // open.
        userTags.open();
        userTags.dropTable();
        userTags.close();
    }
}
