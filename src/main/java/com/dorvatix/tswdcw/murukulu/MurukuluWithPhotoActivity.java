/*
 * Records the photo of the person receiving a commodity supply and posts it, with the supply
 * details and the device location, to a remote service. onCreate reads the supply values from the
 * launching intent and shows them. It reads the location, then starts the camera so it writes a
 * JPEG into an app file. previewCapturedImage decodes that file, turns it upright using its EXIF
 * orientation, shows it and stores a Base64 JPEG in encodedImage. The submit button sends
 * everything through SubmiteWithPhotoData and routes to MainActivity or an alert based on the
 * returned status. Submitting needs encodedImage to be set first; imageStoragePath links the
 * capture, the preview and state saving.
 */
package com.dorvatix.tswdcw.murukulu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatix.tswdcw.HttpConnection;
import com.dorvatix.tswdcw.MainActivity;
import com.dorvatix.tswdcw.R;
import com.dorvatix.tswdcw.UtilsManager;
import com.dorvatix.tswdcw.utils.CameraUtils;
import com.dorvatix.tswdcw.utils.GPSTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AppSharePreferenceManager;

/**
 * Lifecycle callbacks, the camera result and the background upload share state through the fields
 * below rather than through parameters.
 */
public class MurukuluWithPhotoActivity extends AppCompatActivity {
    private static final int CAMERA_REQUEST = 1888;
    private ImageView iv_Eggs_Image;
    private Button btn_Eggs_Submit;
    private TextView tv_EggsAWCName, tv_Eggs_TeacherName, tv_Eggs_Helper_Name,
            tv_Eggs_Total_Quantity, tv_Eggs_TotalSupplyQuantity;
    private String awcName, teacherName, helperName, aadhaarname;
    /**
     * Supplies the toast and alert helpers used when the upload finishes.
     */
    UtilsManager utilsManager = new UtilsManager(this);
    private LinearLayout ll_teacher_name, ll_helper_name;
    private ImageView leftarrow_imag;
    /**
     * Filled from intent extras in onCreate; finalResult is shown as the supplied quantity and is
     * also sent as both supplyquantity and subcommsupplyqty.
     */
    String distid, proCode, sectorcode, awccode, indentqtyno, finalResult, tswdcw_login_num,
            finalResult1, finalResult2, finalResult3, receiverby;
    private String supplyno;
    /**
     * encodedImage stays null until previewCapturedImage finishes, and the submit handler refuses
     * to run while it is null.
     */
    private String contractorcode, latitude, longitude, encodedImage;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * The request code that onActivityResult checks to tell the camera result apart from any other
     * result.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final String GALLERY_DIRECTORY_NAME = "TSWDCW";
    public static final String IMAGE_EXTENSION = "jpg";
    /**
     * Static, so it is shared by all instances; createImageFile sets it before the camera starts,
     * and onSaveInstanceState saves it so a recreated activity can reload the same file.
     */
    private static String imageStoragePath;
    /**
     * Passed as the first argument to CameraUtils.optimizeBitmap when the captured file is
     * decoded.
     */
    public static final int BITMAP_SAMPLE_SIZE = 8;

    public static final int MEDIA_TYPE_IMAGE = 1;
    private TextView txt_version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_murukulu_photo);

        txt_version = findViewById(R.id.txt_version);
        String versionName = "2.7";
        txt_version.setText("Ver." + versionName);

        iv_Eggs_Image = findViewById(R.id.iv_Eggs_Image);
        btn_Eggs_Submit = findViewById(R.id.btn_Eggs_Submit);

        tv_EggsAWCName = findViewById(R.id.tv_EggsAWCName);
        tv_Eggs_TeacherName = findViewById(R.id.tv_Eggs_TeacherName);
        tv_Eggs_Helper_Name = findViewById(R.id.tv_Eggs_Helper_Name);
        tv_Eggs_Total_Quantity = findViewById(R.id.tv_Eggs_Total_Quantity);
        tv_Eggs_TotalSupplyQuantity = findViewById(R.id.tv_Eggs_TotalSupplyQuantity);

        ll_teacher_name = findViewById(R.id.ll_teacher_name);
        ll_helper_name = findViewById(R.id.ll_helper_name);
        leftarrow_imag = findViewById(R.id.leftarrow_imag);
        // With no extras every supply field stays null and would be sent as null values.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            distid = extras.getString("distid");
            proCode = extras.getString("proCode");
            sectorcode = extras.getString("sectorcode");
            awccode = extras.getString("awccode");
            indentqtyno = extras.getString("indentqtyno");
            supplyno = extras.getString("supplyno");
            finalResult = extras.getString("finalResult");
            tswdcw_login_num = extras.getString("tswdcw_login_num");
            finalResult1 = extras.getString("finalResult1");
            finalResult2 = extras.getString("finalResult2");
            finalResult3 = extras.getString("finalResult3");
            receiverby = extras.getString("receiverby");
            awcName = extras.getString("awcName");
            teacherName = extras.getString("teacherName");
            helperName = extras.getString("helperName");
            aadhaarname = extras.getString("aadhaarname");
        }

        // receiverby "T" shows the teacher row and "H" shows the helper row, and both show
        // aadhaarname. Any other value leaves both rows hidden.
        tv_EggsAWCName.setText(awcName);
        if (receiverby.equalsIgnoreCase("T")) {
            ll_teacher_name.setVisibility(View.VISIBLE);
            tv_Eggs_TeacherName.setText(aadhaarname);
        }
        if (receiverby.equalsIgnoreCase("H")) {
            ll_helper_name.setVisibility(View.VISIBLE);
            tv_Eggs_Helper_Name.setText(aadhaarname);
        }
        // Both quantities are shown with a Telugu unit label appended after the number.
        tv_Eggs_Total_Quantity.setText(indentqtyno + " కిలోలు");
        tv_Eggs_TotalSupplyQuantity.setText(finalResult + " కిలోలు");

        // The location is read once, here, and those values are what the upload sends. If no
        // location is available, a settings alert appears and latitude and longitude stay null.
        getLatAndLng();
        // A fresh start opens the camera at once. After recreation the saved path is decoded
        // again, so the photo and encodedImage come back without taking a second picture.
        if (savedInstanceState == null) {
            openCameraIntent();
        } else {
            // recreated (rotation, or a new process after the camera): keep the photo, open no second camera
            imageStoragePath = savedInstanceState.getString("imageStoragePath");
            previewCapturedImage();
        }

        btn_Eggs_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the upload when no photo was captured or decoding it failed.
                if (encodedImage == null) {
                    Toast.makeText(MurukuluWithPhotoActivity.this, "Photo Does not capture", Toast.LENGTH_LONG).show();
                    return;
                }
                // Disabled so repeated taps cannot start parallel uploads; onPostExecute enables
                // it again whatever the outcome.
                btn_Eggs_Submit.setEnabled(false);
                new SubmiteWithPhotoData().execute();

            }
        });

        leftarrow_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow returns to MainActivity and closes this screen.
                Intent i = new Intent(MurukuluWithPhotoActivity.this, MainActivity.class);
                startActivity(i);
                finish();

            }
        });

    }


    /**
     * Capturing camera image will launch camera app requested image capture
     */
    private void openCameraIntent() {

        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no app can handle image capture, nothing is launched and encodedImage stays null.
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // Sets imageStoragePath as a side effect. An IOException leaves photoFile null, so
                // the camera is not started.
                photoFile = createImageFile();

            } catch (IOException ex) {
                // Error occurred while creating the File

            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider that the app registers; the
                // content URI lets the camera app write into this app's private directory.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.dorvatix.tswdcw.provider",
                        photoFile);
                // With EXTRA_OUTPUT the camera writes the full image to the file, which is why
                // onActivityResult reads imageStoragePath and never the returned intent.
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent,
                        CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

            }
        }
    }

    /**
     * Creating file to store image
     */
    private File createImageFile() throws IOException {
        // createTempFile adds random digits after the prefix, so the name takes the form
        // IMG_<yyyyMMdd_HHmmss>_<digits>.jpg and two shots taken in the same second do not
        // collide.
        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // App-specific external pictures directory, so no storage permission is needed to write
        // there.
        File storageDir =
                getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg",
                storageDir
        );
        imageStoragePath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Tells CameraUtils about the new file before it is decoded for the preview.
                CameraUtils.refreshGallery(getApplicationContext(), imageStoragePath);
                previewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {

            Toast.makeText(this, "Photo Does not capture", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Decodes the saved file, makes it upright, displays it and builds the Base64 upload string. A
     * NullPointerException anywhere here is caught and leaves encodedImage as it was, so submit
     * stays blocked if no photo was ever decoded.
     */
    private void previewCapturedImage() {
        try {

            Bitmap bm = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, imageStoragePath);
            ExifInterface ei = null;
            try {
                ei = new ExifInterface(imageStoragePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A file without an orientation tag yields ORIENTATION_UNDEFINED, which falls to the
            // default branch and keeps the bitmap unrotated.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            Bitmap rotatedBitmap = null;
            switch (orientation) {

                // A value of ROTATE_90 means the stored pixels must be turned 90 degrees
                // clockwise, so a portrait shot stored sideways becomes upright.
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = rotateImage(bm, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = rotateImage(bm, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = rotateImage(bm, 270);
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    rotatedBitmap = bm;
            }

            iv_Eggs_Image.setImageBitmap(rotatedBitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 60 on the 0–100 JPEG scale keeps the upload smaller than the decoded bitmap.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos); // upload the photo as the preview shows it
            byte[] byteArrayImage = baos.toByteArray();

            // Base64.DEFAULT inserts line breaks into the output, and this string goes to the
            // server without further changes.
            encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path across recreation so onCreate can call previewCapturedImage without a new
        // capture.
        outState.putString("imageStoragePath", imageStoragePath);
    }

    /**
     * Builds a new bitmap from the full source through a rotation matrix. For 90 and 270 the width
     * and height swap, and the true flag turns on filtering while the pixels are transformed.
     */
    private Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }


    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground runs the HTTP post off
     * it, and onPostExecute handles the response string back on the UI thread.
     */
    class SubmiteWithPhotoData extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(MurukuluWithPhotoActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // The contractor code is read from shared preferences at upload time, not at screen
            // start.
            contractorcode = AppSharePreferenceManager.getStringData(MurukuluWithPhotoActivity.this,
                    AppSharePreferenceManager.KEY_CONTRACTOR_CODE);
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("districtcode", distid);
            parameters.put("projectcode", proCode);
            parameters.put("sectorcode", sectorcode);
            parameters.put("awccode", awccode);
            parameters.put("contractorcode", contractorcode);
            // monthyear, supplydate and otp are always sent as empty strings.
            parameters.put("monthyear", "");
            parameters.put("indentquantity", indentqtyno);
            parameters.put("supplyquantity", String.valueOf(finalResult));
            parameters.put("supplyno", supplyno);
            parameters.put("supplydate", "");
            parameters.put("loginnumber", tswdcw_login_num);
            parameters.put("otp", "");
            // The commodity code and sub-commodity id are fixed for this screen.
            parameters.put("commoditycode", "MU");
            parameters.put("subcommid", "7");
            parameters.put("subcommsupplyqty", String.valueOf(finalResult));
            parameters.put("longitude", longitude);
            parameters.put("latitude", latitude);
            parameters.put("image", encodedImage);
            parameters.put("receivedby", receiverby);
            // The version sent to the server is a separate literal from the label shown in
            // onCreate.
            parameters.put("version", "2.3");

            System.out.println("------Indent/IndentSave:Request" + parameters);

            String response = null;
            try {
                // Any exception is swallowed, leaving response null, which onPostExecute shows as
                // the generic failure alert.
                response = HttpConnection.excutePost("https://api.example/WDCWServices/api/Indent/OtherCommoditiesIndentSaveWithReceiverPhoto", parameters);

            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.println("-----welcome");
            System.out.println("------Indent/IndentSave:Response" + response);
            super.onPostExecute(response);
            btn_Eggs_Submit.setEnabled(true);
            mProgressDialog.setCancelable(false);
            // A null response means the post threw or returned nothing; the dialog is dismissed on
            // both branches.
            if (response != null) {
                mProgressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);

                    // Status "000" is success: a toast names the receiver and MainActivity opens,
                    // while this activity stays on the back stack. Status "997" shows a dialog
                    // whose OK opens MainActivity; every other status goes to
                    // utilsManager.showAlertDialogFinish with the server message.
                    if (json.getString("status").equalsIgnoreCase("000")) {
                        if (receiverby.equalsIgnoreCase("T")) {
                            utilsManager.customToastMessage(MurukuluWithPhotoActivity.this, json.getString("message") + "to : " + aadhaarname);
                            Intent i = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(i);
                        }
                        if (receiverby.equalsIgnoreCase("H")) {
                            utilsManager.customToastMessage(MurukuluWithPhotoActivity.this, json.getString("message") + "to : " + aadhaarname);
                            Intent i = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(i);
                        }
                    } else if (json.getString("status").equalsIgnoreCase("997")) {
                        showAlertDialogThis(json.getString("message"), "OK");
                    } else {
                        utilsManager.showAlertDialogFinish(json.getString("message"), "OK");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    utilsManager.showAlertDialog("", "Unable to Process the  data", "OK", null, "", null, "");
                }
            } else {
                utilsManager.showAlertDialog("", "Unable to Process the  data", "OK", null, "", null, "");
                mProgressDialog.dismiss();
            }
        }
    }


    /**
     * Turns the coordinates into strings by concatenation, so 17.385 becomes "17.385"; these
     * fields are only set when the tracker reports that a location is available.
     */
    private void getLatAndLng() {
        GPSTracker gps = new GPSTracker(this);
        //check if GPS enabled
        if (!gps.canGetLocation()) {
            // can't get location GPS or Network is not enabled Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        } else {
            latitude = "" + gps.getLatitude();
            longitude = "" + gps.getLongitude();
        }
    }

    /**
     * The title parameter is used as the dialog message. The dialog cannot be dismissed without
     * pressing the button, which opens MainActivity without finishing this activity.
     */
    public void showAlertDialogThis(String title, String positiveBtnString) {

        AlertDialog.Builder alert = new AlertDialog.Builder(MurukuluWithPhotoActivity.this);

        alert.setMessage(title);
        alert.setCancelable(false);
        alert.setPositiveButton(positiveBtnString,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent i = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(i);
                    }
                });

        alert.create();
        alert.show();
    }
}
