/*
 * The instance methods share one progressDialog field. ShowProgressDialog replaces it with a new
 * dialog that cannot be cancelled, HideProgressDialog dismisses whichever one is current, and
 * isShowing reports on it. Show and Hide must alternate, because a second Show overwrites the only
 * reference to the first dialog. The error alert cannot be cancelled either; its single OK button
 * just closes it.
 */
package com.cyrira.citizenoutreachoffline.Utility;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * The screens' shared helpers: one progress dialog at a time, the network check, error alerts
 * and the Base64 form of a photo.
 */
public class Utility {

    ProgressDialog progressDialog;

    public void ShowProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void HideProgressDialog() {
        // Does nothing when no dialog has been shown or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static boolean isInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showErrorAlert(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .show();
    }

    // JPEG in Base64, as CitizenHomeActivity.convertBase64ToBitmap decodes it.
    public static String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 70 on a scale of 100. Base64.DEFAULT wraps lines every 76 characters, which a
        // decoder using DEFAULT accepts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }
}
