package com.dorvatix.tswdcw;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs, toasts and checks shared by the screens. An instance belongs to one activity and is
 * made in its field initialisers, so the constructor only keeps the activity.
 */
public class UtilsManager {

    private static final int PERMISSION_REQUEST_CODE = 1;

    private final Activity activity;
    private ProgressDialog progressDialog;

    public UtilsManager(Activity activity) {
        this.activity = activity;
    }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when location, camera and storage may be used; otherwise asks the user for the missing
     * ones and answers false. Storage needs no grant from Android 10 on, where the app writes only
     * to its own folders.
     */
    public static boolean checkPermission(Context context) {
        List<String> wanted = new ArrayList<>();
        wanted.add(Manifest.permission.ACCESS_FINE_LOCATION);
        wanted.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            wanted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
        return false;
    }

    public static void customToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * A button whose text is empty is left out; a button with no listener only closes the dialog.
     */
    public void showAlertDialog(String title, String message,
                                String positiveText, DialogInterface.OnClickListener positiveListener,
                                String negativeText, DialogInterface.OnClickListener negativeListener,
                                String neutralText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (positiveText != null && positiveText.length() > 0) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null && negativeText.length() > 0) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (neutralText != null && neutralText.length() > 0) {
            builder.setNeutralButton(neutralText, null);
        }
        builder.show();
    }

    public void showProgressDialog(String title, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void removeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A failed Aadhaar authentication. OK only closes the dialog, so the screen stays for a retry
     * or the photo option.
     */
    public void alertAhowDialog(String message) {
        new AlertDialog.Builder(activity)
                .setTitle("Failed At Aadhaar Service")
                .setIcon(R.drawable.ic_wrong)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /** The button closes the dialog and the screen. */
    public void showAlertDialogFinish(String message, String buttonText) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
