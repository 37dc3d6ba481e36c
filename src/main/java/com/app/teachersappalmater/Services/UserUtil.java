package com.app.teachersappalmater.Services;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Small UI and device helpers shared by the screens.
 */
public class UserUtil {

    /** A short message that stays visible while the screen that showed it finishes. */
    public static void ShowMsg(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** An alert whose OK button runs onOk. */
    public static void ODialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", onOk)
                .show();
    }

    /** Whether the active network is connected. */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
