/*
 * Shows a consent notice and opens the submission screen when the user taps the agree button.
 * onCreate loads the layout and builds the notice as HTML, placing the brand and short-name
 * strings inside bold tags, then sets the parsed text on the text view. The agree listener starts
 * EggsAadhaarSubmit and shows a toast.
 */
package com.dorvatix.tswdcw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class TermsAndConditonsActivity extends AppCompatActivity{

    private static final String TAG = "Terms_Conditons_Act";
    public static String uid = null;
    Animation bottomUp;
    /**
     * brand and tswdcw carry leading and trailing spaces so they stay separate words once spliced
     * between the surrounding HTML text.
     */
    String brand=" Dept. Of Women Development & Child Welfare ";
    String tswdcw=" TSWDCW ";
    String sebi=" KRA services as per the SEBI guidelines. ";
    private CheckBox checkBox;
    private TextView tv_TermsAndConditions;
    private LinearLayout linearLayout;
    private Activity mActivity;
    private Button btn_Agree;
    private ImageView iv_qrScanner;
    private EditText et_FingerUIDNo;
    Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_termsandconditions);
        mActivity = this;

        btn_Agree = findViewById(R.id.btn_Agree);
        tv_TermsAndConditions = findViewById(R.id.tv_TermsAndConditions);

        // Html.fromHtml turns the font and b tags into spans, so the text view shows the colour
        // and bold runs, not raw markup; tswdcw is inserted twice.
        Spanned html = Html.fromHtml("<font color=\"#375C95\">This is to inform that <b>"+brand+"</b>is an Authorized User Agency (to avail the AADHAAR based authentication system provided by UIDAI and it follows all the security guidelines and data sharing policies as prescribed by UIDAI. I, the holder of Above Aadhar number  here by give my consent to<b>"+tswdcw+"</b>to obtain my Aadhaar numberand Fingerprint for authentication with UIDAI.<b>"+tswdcw+"</b>has informed me that my identity information would only be used and also informed that my biometrics will not be stored / shared and will be submitted to CIDR only for the purpose of authentication.</font>");
        tv_TermsAndConditions.setText(html);
        iv_qrScanner=findViewById(R.id.iv_Scaner);


        btn_Agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This activity is not finished here, so Back from the next screen returns to this
                // notice.
                Intent intent=new Intent(TermsAndConditonsActivity.this,EggsAadhaarSubmit.class);
                startActivity(intent);
                Toast.makeText(TermsAndConditonsActivity.this, "Next Activity", Toast.LENGTH_LONG).show();

            }
        });


    }

}
