/*
 * Shows a success message built from the "TimeStamp" value in the "KYC_MSG" JSON extra, then
 * returns to MainActivity after five seconds. The delay thread is kept in a field so that
 * onDestroy can cancel it.
 */
package com.dorvatix.tswdcw.mantra.aadharformat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatix.tswdcw.MainActivity;
import com.dorvatix.tswdcw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessActivity extends Activity {

    TextView tvsuccess;
    ImageView imsuccess;
    private Thread background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        tvsuccess = findViewById(R.id.sucess_activity_sucess_message);
        imsuccess = findViewById(R.id.imageViewsuccessPhoto);

        // If the extra is not valid JSON or has no TimeStamp, the exception is logged and the
        // message view keeps its layout text.
        String xml = getIntent().getStringExtra("KYC_MSG");
        try {
            String timestmp = new JSONObject(xml).getString("TimeStamp");

            tvsuccess.setText("Succeeded: "+timestmp);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After the sleep, this opens MainActivity and finishes this screen. Any exception ends
        // the thread silently.
        background = new Thread() {
            @Override
            public void run() {

                try {
                    // Thread Sleep Time
                    sleep(5 * 1000);

                    Intent i = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(i);

                    finish();
                } catch (Exception e) {
                }
            }
        };

        // start thread
        background.start();

    }

    @Override
    protected void onDestroy() {
        // Interrupting the thread makes sleep throw, and the exception is swallowed, so leaving
        // the screen early cancels the redirect.
        background.interrupt();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
