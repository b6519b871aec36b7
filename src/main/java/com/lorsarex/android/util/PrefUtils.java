/*
 * Wrappers over one private SharedPreferences file named "woa". Each call opens the file, then
 * reads a key with a fixed default or writes one key with a synchronous commit. The defaults are
 * -1 for ints, null for strings and false for booleans, so a stored default value cannot be told
 * apart from an absent key.
 */
package com.lorsarex.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PrefUtils {
    public static int getInt(Context context, String key) {
        SharedPreferences p = context.getSharedPreferences("woa",
                Context.MODE_PRIVATE);
        return p.getInt(key, -1);
    }
    public static void putInt(Context context, String key, int value) {
        SharedPreferences p = context.getSharedPreferences("woa",
                Context.MODE_PRIVATE);
        Editor e = p.edit();
        e.putInt(key, value);
        // commit writes to disk before returning, blocking the calling thread; its result is
        // dropped here.
        e.commit();
    }
    public static void putString(Context context, String key, String value) {
        SharedPreferences p = context.getSharedPreferences("woa",
                Context.MODE_PRIVATE);
        Editor e = p.edit();
        e.putString(key, value);
        e.commit();
    }
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences p = context.getSharedPreferences("woa",
                Context.MODE_PRIVATE);
        Editor e = p.edit();
        e.putBoolean(key, value);
        e.commit();
    }


    public static String getString(Context context, String key) {
        SharedPreferences p = context.getSharedPreferences("woa",
                Context.MODE_PRIVATE);
        return p.getString(key, null);
    }
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences p = context.getSharedPreferences("woa",
                Context.MODE_PRIVATE);
        return p.getBoolean(key, false);
    }
    public static boolean removeKey(Context context, String key) {
        SharedPreferences p = context.getSharedPreferences("woa",
                Context.MODE_PRIVATE);
        Editor e = p.edit();
        e.remove(key);
        // Returns whether the write succeeded; removing an absent key still commits.
        return e.commit();
    }

}
