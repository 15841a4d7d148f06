/*
 * A lazily created singleton wrapping one private SharedPreferences file named SharedPref. It is
 * built from the application context, so no Activity context is retained. Every savePref overload
 * writes through one shared Editor and calls commit, which writes synchronously. The getters read
 * directly from the preferences and fall back to defaults supplied by the caller.
 */
package com.peldano.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SharedPref {
    private static final String PREF_NAME = "SharedPref";
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;
    public static SharedPref sSharedPref = null;

    public static final String IS_DAILY = "is_daily";
    public static final String IS_RATEUS_SHOWN = "is_rateus_shown";
    public static final String IS_KEEP_HISTORY = "is_keep_history";
    private Context _context;

    private SharedPref(Context mContext) {
        this._context = mContext.getApplicationContext();
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * After the first call, the mContext argument is ignored and the cached instance is returned.
     */
    public static SharedPref getInstance(Context mContext) {
        if (sSharedPref == null) {
            sSharedPref = new SharedPref(mContext);
        }
        return sSharedPref;
    }

    public void savePref(String mKey, String mValue) {
        editor.putString(mKey, mValue);
        editor.commit();
    }

    public void savePref(String mKey, int mValue) {
        editor.putInt(mKey, mValue);
        editor.commit();
    }

    public void savePref(String mKey, float mValue) {
        editor.putFloat(mKey, mValue);
        editor.commit();
    }

    public void savePref(String mKey, long mValue) {
        editor.putLong(mKey, mValue);
        editor.commit();
    }

    public void savePref(String mKey, boolean mValue) {
        editor.putBoolean(mKey, mValue);
        editor.commit();
    }

    public String getStringPref(String mKey, String defValue) {
        return pref.getString(mKey, defValue);
    }

    public int getIntPref(String mKey, int defValue) {
        return pref.getInt(mKey, defValue);
    }

    /**
     * The int defValue is widened to long before it is passed to getLong.
     */
    public long getLongPref(String mKey, int defValue) {
        return pref.getLong(mKey, defValue);
    }

    public boolean getBooleanPref(String mKey, boolean defValue) {
        return pref.getBoolean(mKey, defValue);
    }

    /**
     * Both settings default to true when absent, so a fresh or cleared store reports daily and
     * keep-history as enabled.
     */
    public HashMap<String, Boolean> checkSettings() {
        HashMap<String, Boolean> settingsData = new HashMap<>();
        settingsData.put(IS_DAILY,pref.getBoolean(IS_DAILY,true));
        settingsData.put(IS_KEEP_HISTORY,pref.getBoolean(IS_KEEP_HISTORY,true));
        return settingsData;
    }

    /**
     * Removes every key in this file, including the settings, so checkSettings falls back to its
     * true defaults.
     */
    public void clearStoredData() {
        editor.clear();
        editor.commit();
    }
}
