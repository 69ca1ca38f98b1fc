/*
 * Startup screen that waits two seconds and then routes on the stored login number. An empty value
 * goes straight to Login. Otherwise a non-cancellable compatibility dialog appears, and
 * MainActivity opens only after its checkbox is ticked and the button is pressed. onDestroy
 * removes the pending delayed task.
 */
package com.dorvatix.tswdcw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import utils.AppSharePreferenceManager;

public class SplashScreen extends Activity{

    /**
     * Delay in milliseconds before routing happens.
     */
    private static int SPLASH_TIME_OUT = 2000;
    private ShowDetailsDialog showDetailsDialog;
    private boolean isBoolean;
    private Spanned html;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splashscreen);

        handler = new Handler();
        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                String tswdcw_login_num = AppSharePreferenceManager.getStringData(SplashScreen.this, "tswdcw_login_num");
                // An empty login number means no session. The splash finishes so that Back from
                // Login exits the app.
                if (tswdcw_login_num.isEmpty() || tswdcw_login_num.length() == 0) {
                    Intent i = new Intent(SplashScreen.this, Login.class);
                    startActivity(i);
                    finish();
                }else {
                    versionAlert();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending routing runnable. Leaving the splash within two seconds then starts
        // nothing and shows no dialog on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void versionAlert(){
        showDetailsDialog= new ShowDetailsDialog(SplashScreen.this);
        showDetailsDialog.setCancelable(false);
        // The size is set on the dialog's window so it spans the screen width while its height
        // follows the content.
        showDetailsDialog.getWindow().setLayout (WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        showDetailsDialog.show();
    }
    /**
     * Declared as an inner class so its click handler can start MainActivity and finish the
     * enclosing SplashScreen. The content is built in the constructor.
     */
    public class ShowDetailsDialog extends Dialog {
        private static final String TAG = "Terms_Conditons_Act";
        private Button btn_Agree;
        private CheckBox cb_Agree;
        private TextView tv_TermsAndConditions;

        public ShowDetailsDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_versionalert);
            btn_Agree = findViewById(R.id.btn_Agree);
            cb_Agree  = findViewById(R.id.cb_Agree);
            tv_TermsAndConditions = findViewById(R.id.tv_TermsAndConditions);
             html = Html.fromHtml("<font color=\"#375C95\">The app has been tested and working fine and is compatible for the following versions of Android"+"<br><br>"+"<b>Versions Details<b>"+"</br><br>"+"<b>6+ Family (Ex: 6.0 & 6.0.1 )<b>"+"</br><br>"+"<b>7+ Family (Ex: 7.0 & 7.1.1)<b>"+"<br>"+"<b>8+ Family (Ex: 8.0 & 8.1.0 )<b>"+"</br><br>"+"</font>");

            tv_TermsAndConditions.setText(html);


            btn_Agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the tick the dialog stays open and only a toast appears. With it,
                    // MainActivity starts, the splash finishes and the dialog is dismissed.
                    if (cb_Agree.isChecked()) {
                        Intent i = new Intent(SplashScreen.this,MainActivity.class);
                        startActivity(i);
                        finish();
                        showDetailsDialog.dismiss();
                    } else {
                        UtilsManager.customToastMessage(SplashScreen.this, "Please Accept Check Box");
                    }

                }
            });

        }
    }
}
