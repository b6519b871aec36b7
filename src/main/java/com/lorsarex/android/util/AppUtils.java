/*
 * Static helpers shared across screens: they format a date as year-month-day text, show short
 * toasts, read login state, user type and phone from the PrefUtils store, check for a connected
 * network and show a blocking progress dialog. No method keeps state between calls.
 */
package com.lorsarex.android.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.widget.Toast;

import com.lorsarex.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
    public static String formatDate(Date date) {
        // SimpleDateFormat holds mutable parse state, so a new one is built per call, using the
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * False when the flag was never stored, because getBoolean defaults to false.
     */
    public static boolean isLoggedIn(Context c) {
        return PrefUtils.getBoolean(c, "is_login");
    }

    /**
     * Returns -1 when no user type has been stored, the default of getInt.
     */
    public static int getUserType(Context c) {
        return PrefUtils.getInt(c, "usr_type");
    }
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true as soon as any reported network is connected, and false when the manager or
        // its list is null.
        if (mConnectivityManager != null) {
            NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfo != null) {
                for (NetworkInfo n : mNetworkInfo) {
                    if (n.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    // The city code is fixed regardless of the given name.
    public static int getCityCode(String from) {
        return 110000;
    }
    public static String getUserPhone(Context c) {
        // Null when no phone was stored, the default of PrefUtils.getString.
        return PrefUtils.getString(c, "usr_phone");
    }

    /**
     * The dialog is shown before returning, so callers keep it to dismiss it; touches outside do
     * not close it.
     */
    public static Dialog showProgressDialog(final Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_progress_dialog_animation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
