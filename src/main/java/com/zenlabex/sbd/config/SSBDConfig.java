/*
 * Persists the theme settings (two colours and two font strings) in a private SharedPreferences
 * file and reads them back with fallbacks. All access goes through one static handle that init
 * opens, so init must run before any getter or setter, or they dereference null.
 */
package com.zenlabex.sbd.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class SSBDConfig {
    private static final String PREFS_NAME = "SSBDConfigPrefs";
    private static SharedPreferences sharedPreferences;

    /**
     * Only the first call opens the file. Later calls, even with another Context, reuse the
     * existing handle.
     */
    public static void init(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static void setMainColor(int color) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        sharedPreferences.edit().putInt("mainColor", color).apply();
    }

    public static int getMainColor() {
        // Falls back to white when no colour was stored.
        return sharedPreferences.getInt("mainColor", Color.WHITE);
    }

    public static void setBackgroundColor(int color) {
        sharedPreferences.edit().putInt("backgroundColor", color).apply();
    }

    public static int getBackgroundColor() {
        return sharedPreferences.getInt("backgroundColor", Color.WHITE);
    }

    public static void setFont(String font) {
        sharedPreferences.edit().putString("font", font).apply();
    }

    public static String getFont() {
        return sharedPreferences.getString("font", "");
    }

    public static void setFontBold(String fontBold) {
        sharedPreferences.edit().putString("fontBold", fontBold).apply();
    }

    public static String getFontBold() {
        return sharedPreferences.getString("fontBold", "");
    }
}
