/*
 * Static helpers that the screens share, each working on its own: view visibility, copying a JSON
 * array without one element, distance between two points, the share and mail choosers, tutorial
 * launches, a coloured HTML label, a check for location providers, photo names, and saving the
 * login answer. Several of them read or write app state through PreferenceHelper and UserPrefs, so
 * showTutorialOnce and buildPhotoName depend on what was stored before they run. Every activity
 * launch here adds FLAG_ACTIVITY_NEW_TASK, so any Context can be passed, not only an Activity.
 */
package com.obrerio.util;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.Html;
import android.view.View;

import com.obrerio.core.PreferenceHelper;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.activities.TutorialActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers the screens share: visibility, sharing, mail, distances, tutorials and the saved
 * profile.
 */
public final class AppUtils {

    /**
     * Private because the class is only used through its static methods.
     */
    private AppUtils() {
    }

    public static void setVisible(View view, boolean visible) {
        // A null view is ignored instead of throwing. GONE, unlike INVISIBLE, also frees the space
        // the view takes.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** A new array without the element at the index. */
    public static JSONArray removeAt(int index, JSONArray array) {
        JSONArray result = new JSONArray();
        // Copies every element except the one at index, into a new array, and leaves the original
        // array unchanged. An index that is negative or past the end removes nothing. Example:
        // removeAt(1, [a, b, c]) gives [a, c].
        for (int i = 0; i < array.length(); i++) {
            if (i != index) {
                result.put(array.opt(i));
            }
        }
        return result;
    }

    public static float distanceKm(double lat1, double lng1, double lat2, double lng2) {
        // distanceBetween writes the distance in metres into the first slot, so one slot is
        // enough. Dividing by 1000 gives kilometres: 2500 m becomes 2.5.
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0] / 1000f;
    }

    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick the target app each time. NEW_TASK is needed when the
        // context is not an Activity.
        context.startActivity(Intent.createChooser(send, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void sendEmail(Context context, String body, String subject, String address) {
        // The address goes into the mailto URI, which with ACTION_SENDTO offers only mail apps. It
        // also goes into EXTRA_EMAIL for apps that read the recipient from there.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{address})
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(mail, "Send mail").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the tutorial named by the array the first time only; the key remembers it was shown. */
    public static void showTutorialOnce(Context context, String prefKey, String tutorialArray) {
        // The flag is saved before the tutorial opens, so the tutorial shows once even if the user
        // leaves it early. A key that was never written counts as not yet shown.
        if (!PreferenceHelper.getPreferences(context).getBoolean(prefKey, false)) {
            PreferenceHelper.getPreferences(context).edit().putBoolean(prefKey, true).commit();
            showTutorial(context, tutorialArray);
        }
    }

    public static void showTutorial(Context context, String tutorialArray) {
        // The array name is passed under TutorialActivity.EXTRA_ARRAY for the tutorial screen to
        // read.
        context.startActivity(new Intent(context, TutorialActivity.class)
                .putExtra(TutorialActivity.EXTRA_ARRAY, tutorialArray).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The value in its colour, a space, then the icon glyph in its colour. */
    public static CharSequence buildColoredLabel(Context context, String value, String valueColor, String icon,
                                                 String iconColor) {
        // The value and the icon are HTML-escaped, so characters such as < or & show as text. The
        // colours are inserted as given, so they must be colour values that HTML can read, such as
        // #ff0000.
        return Html.fromHtml("<font color=\"" + valueColor + "\">" + Html.escapeHtml(value) + "</font> <font color=\""
                + iconColor + "\">" + Html.escapeHtml(icon) + "</font>");
    }

    public static boolean isLocationEnabled(Context context) {
        // True when either GPS or network location is on; no other provider is checked.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** A file name for a new camera photo, unique for this user. */
    public static String buildPhotoName(Context context) {
        // The name combines the user id with the current millisecond. For example, user 42 at
        // millisecond 123456789 gives IMG_42_123456789.
        return "IMG_" + UserPrefs.getUserId(context) + "_" + System.currentTimeMillis();
    }

    /** Keeps the signed-in user's profile, as login and registration answer it, in the session. */
    public static void saveUserProfile(Context context, String json, String email, String password) {
        try {
            // UserId is read with getInt, so a missing or non-numeric id throws before anything is
            // stored. The other fields use opt methods, which fall back to "" when absent, to
            // "User" for the name and to 1 for the login code.
            JSONObject profile = new JSONObject(json);
            UserPrefs.setUserId(context, profile.getInt("UserId"));
            UserPrefs.setUserName(context, profile.optString("UserName", "User"));
            UserPrefs.setUserImage(context, profile.optString("UserImage"));
            UserPrefs.setUserBio(context, profile.optString("UserBio"));
            UserPrefs.setUserDob(context, profile.optString("UserDOB"));
            UserPrefs.setUserCity(context, profile.optString("UserCity"));
            UserPrefs.setUserTagIds(context, profile.optString("UserTagIds"));
            UserPrefs.setLoginCode(context, profile.optInt("result", 1));
            UserPrefs.setUserEmail(context, email);
            UserPrefs.setUserPassword(context, password);
        } catch (JSONException e) {
            // Malformed JSON or a missing UserId shows a toast, and no profile field is written.
            ToastUtils.showToast(context, "Profile could not be saved");
        }
    }
}
