/*
 * Shows a failure screen, then opens MilkActivity after five seconds and closes itself, using a
 * plain background thread for the delay.
 */
package com.dorvatix.tswdcw.mantra.aadharformat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatix.tswdcw.MilkActivity;
import com.dorvatix.tswdcw.R;

public class FailedActivity extends Activity {

    TextView tvfail;
    ImageView imfail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed);

        tvfail = findViewById(R.id.failed_activity_failed_message);
        imfail = findViewById(R.id.imageViewErrorPhoto);


        // Nothing keeps or interrupts this thread; any exception, including an interrupt during
        // the sleep, is swallowed and the redirect is skipped.
        Thread background = new Thread() {
            @Override
            public void run() {

                try {
                    // Thread Sleep Time
                    sleep(5 * 1000);

                    Intent i = new Intent(getBaseContext(), MilkActivity.class);
                    startActivity(i);

                    // Removes this screen from the back stack so that Back from MilkActivity does
                    // not return here.
                    finish();
                } catch (Exception e) {
                }
            }
        };

        // start thread
        background.start();
    }
}
