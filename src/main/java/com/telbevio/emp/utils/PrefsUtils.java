/*
 * Static helpers that read and write single values in several private SharedPreferences files,
 * each picked by file name and key. Writes use commit, which returns only once the value is saved.
 * Reads fall back to defaults when nothing is stored: 0 for the user id, "" for strings and true
 * for switches.
 */
package com.telbevio.emp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsUtils {

    /**
     * Returns 0 when no id has been stored under "user_id".
     */
    public static long getUserId(Context context) {
        return context.getSharedPreferences("sp_user_id", Context.MODE_PRIVATE).getLong("user_id", 0);
    }

    public static void saveUsername(Context context, String username) {
        SharedPreferences sPref = context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString("username", username);
        editor.commit();
    }

    public static String getUsername(Context context) {
        return context.getSharedPreferences("login_user", Context.MODE_PRIVATE).getString("username", "");
    }

    public static void saveGradeName(Context context, String gradeName) {
        SharedPreferences sPref = context.getSharedPreferences("grade_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString("gradeName", gradeName);
        editor.commit();
    }

    public static void saveStageName(Context context, String stageName) {
        SharedPreferences sPref = context.getSharedPreferences("stageName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString("stageName", stageName);
        editor.commit();
    }

    /**
     * The default of true makes an unset switch count as on. With nothing stored, HttpTask.execute
     * sees both wifi and data enabled and submits every request.
     */
    public static boolean isSwitchOn(Context context, String switchKey) {
        SharedPreferences sPref = context.getSharedPreferences("switch_state", Context.MODE_PRIVATE);
        return sPref.getBoolean(switchKey, true);
    }

    public static String getSetting(Context context, String key) {
        return context.getSharedPreferences("ctb_online_v2",
                Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Each entry gets its own editor and commit, so a map of three entries does three separate
     * writes. An exception partway through leaves the earlier entries saved.
     */
    public static void saveSettings(Context context, Map<String, String> contents) {
        SharedPreferences prefs = context.getSharedPreferences("ctb_online_v2", Context.MODE_PRIVATE);
        for (String key : contents.keySet()) {
            prefs.edit().putString(key, contents.get(key)).commit();
        }
    }
}
