/*
 * Full-screen activity that shows the page built by KycResponse2Html in a WebView. The HTML
 * arrives in the "KYC_HTML" extra and is placed inside the scroll layout. The close button and the
 * Back key both simply finish the activity.
 */
package com.dorvatix.tswdcw.mantra.aadharformat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dorvatix.tswdcw.R;

public class KycViewActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.kyc_view);

        // Throws if the intent has no extras at all; if the extra is missing, a null string
        // reaches the WebView instead.
        String html = (String)this.getIntent().getExtras().getSerializable("KYC_HTML");

        View view = findViewById(R.id.btnCloseKycView);
        view.setOnClickListener(this);

        View htmlPanel = loadContents(html);
        LinearLayout child = findViewById(R.id.scrollViewKYC1);
        child.addView(htmlPanel);

    }
    @Override
    public void onBackPressed()
    {
        this.finish();
    }

    public void cardprint(View v)
    {

    }

    private ViewGroup loadContents(String html){

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        WebView web = new WebView(this);
        web.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(web);
        // Loads the string as UTF-8 HTML with no base URL and no history URL.
        web.loadDataWithBaseURL(null, html,"text/html","utf-8", null);
        return layout;
    }

    @Override
    public void onClick(View v) {
        // Checking the id keeps this handler from reacting to any other view that might be given
        // this listener.
        if(v.getId() == R.id.btnCloseKycView) {
            this.finish();
        }
    }
}
