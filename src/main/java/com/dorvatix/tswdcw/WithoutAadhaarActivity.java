/*
 * Shows the supply quantities passed in the launch intent, photographs the person receiving the
 * supply, reads the device location and posts all of it with the photo to a web service. On first
 * creation onCreate opens the camera; createImageFile sets the static imageStoragePath; the camera
 * writes the file; onActivityResult then calls previewCapturedImage, which rotates the photo by
 * its EXIF tag, shows it and stores it as Base64 JPEG in encodedImage. The submit button runs
 * SubmiteWithPhotoData only once encodedImage is non-empty, and its onPostExecute picks a toast or
 * dialog from the returned status. imageStoragePath is saved in onSaveInstanceState so a recreated
 * activity can rebuild the preview instead of opening a second camera.
 */
package com.dorvatix.tswdcw;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatix.tswdcw.utils.CameraUtils;
import com.dorvatix.tswdcw.utils.GPSTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AppSharePreferenceManager;

/**
 * Screen state lives in fields filled in onCreate and read later by the upload task, so the task
 * sends whatever the intent extras, the GPS read and the last captured photo left there.
 */
public class WithoutAadhaarActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * All come from intent extras; finalResult is the total supply, and finalResult1 to
     * finalResult3 are the per-sub-commodity amounts that the request joins as "a,b,c".
     */
    String distid, proCode, sectorcode, awccode, indentqtyno, finalResult, tswdcw_login_num, finalResult1, finalResult2, finalResult3;
    private String aadhaarname;
    private String awcName;
    private TextView tv_AWCName, txt_version;
    ImageView img_ben;
    Bitmap bitmap;
     private String teacherName;
    private String helperName;
    private String contractorcode;
/**
 * Expected to be "T" or "H" (any case); it picks which name row is shown and which success branch
 * runs, and is sent unchanged as receivedby.
 */
String receiverby ;
    private TextView tv_TeacherNameDialog;
    private TextView tv_Total_Quantity;
    private TextView tv_Dialog_Nandini1000;
    private TextView tv_Dialog_Nandini200;
    private TextView tv_Dialog_Vijaya200;
    private TextView tv_TotalSupplyQuantity;
    private TextView tv_Helper_Name;
    private LinearLayout ll_teacher_name,ll_helper_name;
    private Button btn_Submit;
    private ImageView leftarrow_imag;
    // Activity request codes
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private Uri fileUri; // file url to store image/video
    // directory name to store captured images and videos
    public static final String GALLERY_DIRECTORY_NAME = "TSWDCW";
    // Bitmap sampling size
    public static final int BITMAP_SAMPLE_SIZE = 8;

    // Media type constant
    public static final int MEDIA_TYPE_IMAGE = 1;
    // Image file extension constant
    public static final String IMAGE_EXTENSION = "jpg";
    // Image path of saved image (captured image)
    private static String imageStoragePath;

    /**
     * Built with this activity as context and used after the upload for toasts and result dialogs.
     */
    UtilsManager utilsManager = new UtilsManager(WithoutAadhaarActivity.this);
    /**
     * Latitude and longitude stay empty strings when no location could be read, and are sent that
     * way.
     */
    String latitude = "";
    String longitude = "";
    /**
     * An empty encodedImage means no usable photo yet, which the submit handler checks before
     * uploading.
     */
    String encodedImage = "";
    String mainaddress = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_commodities_items);
        txt_version = findViewById(R.id.txt_version);
        String versionName = "2.7";
        txt_version.setText("Ver." + versionName);
        img_ben = findViewById(R.id.img_ben);
        btn_Submit = findViewById(R.id.btn_Submit);
        tv_AWCName = findViewById(R.id.tv_AWCName);
        tv_TeacherNameDialog = findViewById(R.id.tv_TeacherNameDialog);
        tv_Total_Quantity = findViewById(R.id.tv_Total_Quantity);
        tv_Dialog_Nandini1000 = findViewById(R.id.tv_Dialog_Nandini1000);
        tv_Dialog_Nandini1000 = findViewById(R.id.tv_Dialog_Nandini1000);
        tv_Dialog_Nandini200 = findViewById(R.id.tv_Dialog_Nandini200);
        tv_Dialog_Vijaya200 = findViewById(R.id.tv_Dialog_Vijaya200);
        tv_TotalSupplyQuantity = findViewById(R.id.tv_TotalSupplyQuantity);
        tv_Helper_Name = findViewById(R.id.tv_Helper_Name);
        ll_teacher_name = findViewById(R.id.ll_teacher_name);
        ll_helper_name = findViewById(R.id.ll_helper_name);
        leftarrow_imag = findViewById(R.id.leftarrow_imag);
        // Warns with a toast and asks the activity to finish when the device reports no camera.
        if (!CameraUtils.isDeviceSupportCamera(getApplicationContext())) {

            Toast.makeText(getApplicationContext(),

                    "Sorry! Your device doesn't support camera",

                    Toast.LENGTH_LONG).show();
            // will close the app if the device does't have camera
            finish();

        }

        // Without extras every field above stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            distid = extras.getString("distid");
            proCode = extras.getString("proCode");
            sectorcode = extras.getString("sectorcode");
            awccode = extras.getString("awccode");
            indentqtyno = extras.getString("indentqtyno");
            finalResult = extras.getString("finalResult");
            tswdcw_login_num = extras.getString("tswdcw_login_num");
            finalResult1 = extras.getString("finalResult1");
            finalResult2 = extras.getString("finalResult2");
            finalResult3 = extras.getString("finalResult3");
            receiverby = extras.getString("receiverby");
            awcName = extras.getString("awcName");
            aadhaarname = extras.getString("aadhaarname");


        }
        tv_AWCName.setText(awcName);
        // Only one of the two rows is made visible; both show the same aadhaarname value.
        if (receiverby.equalsIgnoreCase("T")){
             ll_teacher_name.setVisibility(View.VISIBLE);
            tv_TeacherNameDialog.setText(aadhaarname);
        }

        if (receiverby.equalsIgnoreCase("H")){
             ll_helper_name.setVisibility(View.VISIBLE);
            tv_Helper_Name.setText(aadhaarname);
        }
        // Each quantity label is its value followed by the same fixed suffix.
        tv_Total_Quantity.setText(indentqtyno + " \u0c32\u0c40\u0c1f\u0c30 \u0c32\u0c32\u0c4b");
        tv_Dialog_Nandini1000.setText(finalResult1 + " \u0c32\u0c40\u0c1f\u0c30 \u0c32\u0c32\u0c4b");
        tv_Dialog_Nandini200.setText(finalResult2 + " \u0c32\u0c40\u0c1f\u0c30 \u0c32\u0c32\u0c4b");
        tv_Dialog_Vijaya200.setText(finalResult3 + " \u0c32\u0c40\u0c1f\u0c30 \u0c32\u0c32\u0c4b");
        tv_TotalSupplyQuantity.setText(finalResult + " \u0c32\u0c40\u0c1f\u0c30 \u0c32\u0c32\u0c4b");


        // Location is read once, before the camera opens, so the coordinates are ready by the time
        // the user submits.
        getLatAndLng();
        // savedInstanceState is null only on the first creation, so the camera opens once per
        // visit to this screen.
        if (savedInstanceState == null) {
            openCameraIntent();
        } else {
            // recreated (rotation, or a new process after the camera): keep the photo, open no second camera
            imageStoragePath = savedInstanceState.getString("imageStoragePath");
            previewCapturedImage();
        }

        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap without a photo uploads nothing; while an upload runs the button is off.
                if (encodedImage.isEmpty()) {
                    Toast.makeText(WithoutAadhaarActivity.this, "Photo Does not capture", Toast.LENGTH_LONG).show();
                    return;
                }
                // onPostExecute re-enables the button on every outcome, so a failed upload can be
                // retried.
                btn_Submit.setEnabled(false);
                new SubmiteWithPhotoData().execute();
            }
        });

        leftarrow_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back arrow returns to MainActivity and removes this screen from the stack.
                Intent i = new Intent(WithoutAadhaarActivity.this,MainActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Makes a single location read; "" + double turns a value such as 17.5 into "17.5". When
     * location is off it shows the settings alert and leaves both fields unchanged.
     */
    private void getLatAndLng() {
        GPSTracker gps = new GPSTracker(WithoutAadhaarActivity.this);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            latitude = "" + gps.getLatitude();
            longitude = "" + gps.getLongitude();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

    }

    /**
     * Does nothing when no view has focus, because the focused view's window token is needed to
     * close the keyboard.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void onPause() {
        super.onPause();
    }

    // Appends "label: enabled/disabled" to the given text view
    void showStatus(TextView theTextView, String theLabel,
                    boolean theValue) {
        // For example ("GPS", true) appends "GPS: enabled" followed by a newline.
        String msg = theLabel + ": "
                + (theValue ? "enabled" : "disabled") + "\n";
        theTextView.append(msg);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {

    }


    /*
      Display the captured image
   */



    private void previewCapturedImage() {
        // Decodes the file at imageStoragePath at 1/8 width and height (a 4000x3000 photo becomes
        // 500x375), so the preview and upload stay small. Any NullPointerException in these steps
        // is printed and leaves encodedImage as it was, so submit still refuses without a photo.
        try {
            Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, imageStoragePath);
            ExifInterface ei = null;
            try {
                ei = new ExifInterface(imageStoragePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

                // A file without an orientation tag yields ORIENTATION_UNDEFINED and falls to the
                // default branch unrotated.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);

                Bitmap rotatedBitmap = null;
                // Only the three plain rotations are turned; mirrored or transposed tags fall to
                // the default branch and keep the decoded image as it is.
                switch(orientation) {

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotatedBitmap = rotateImage(bitmap, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotatedBitmap = rotateImage(bitmap, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotatedBitmap = rotateImage(bitmap, 270);
                        break;

                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        rotatedBitmap = bitmap;
                }
            img_ben.setImageBitmap(rotatedBitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The upload is the rotated copy, as the preview shows it, at JPEG quality 60.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos); //bitmap is the bitmap object
            encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

        } catch (NullPointerException e) {
                    e.printStackTrace();
                }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageStoragePath", imageStoragePath);
    }

    /**
     * Rotates about the origin; createBitmap recomputes the bounds, so 90 degrees turns a 500x375
     * bitmap into 375x500. The last argument turns on filtering for a smoother result.
     */
    private Bitmap rotateImage(Bitmap bitmap, float degreesToRotate) {

        Matrix matrix = new Matrix();

        matrix.postRotate(degreesToRotate);

        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return rotated;
    }
    private void openCameraIntent() {
        // If no app handles the capture intent, or the file cannot be created, no camera opens and
        // nothing tells the user.
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null){
            //Create a file to store the image
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            if (photoFile != null) {
                // The authority string has to match the provider declared for the app, or
                // getUriForFile throws; the content URI lets the camera app write into this app's
                // private directory.
                Uri photoURI = FileProvider.getUriForFile(this, "com.dorvatix.tswdcw.provider", photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent,
            CAMERA_CAPTURE_IMAGE_REQUEST_CODE);          }
        }


    }
    /**
     * Creates an empty file named like IMG_<yyyyMMdd_HHmmss>_<random digits>.jpg in the app's own
     * external pictures directory. As a side effect it sets imageStoragePath, which
     * onActivityResult and previewCapturedImage later read.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir =  getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Save a file: path for use with ACTION_VIEW intents
        imageStoragePath = image.getAbsolutePath();
        return image;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Because the camera was given EXTRA_OUTPUT, the photo is in the file at imageStoragePath
        // and the returned intent is not read.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                // Displaying the image in the image view
                CameraUtils.refreshGallery(getApplicationContext(), imageStoragePath);
                previewCapturedImage();

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // Any other request code reaching this activity shows the missing-photo toast.
            Toast.makeText(WithoutAadhaarActivity.this,"Photo Does not capture",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the message as both title and text; OK returns to MainActivity and finishes this
     * screen.
     */
    public void alertAhowDialog(String message){
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        alertDialog.setTitle(message);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.ic_wrong);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent i = new Intent(WithoutAadhaarActivity.this,MainActivity.class);
                startActivity(i);
                finish();
            }
        });


        alertDialog.show();
    }
    /**
     * Reverse-geocodes one result for the given coordinate strings. On a hit it stores the address
     * and coordinates; with no result it sets all three fields to "NA" and encodes the image. An
     * IOException from the geocoder is printed and leaves the fields unchanged.
     */
    public void setAddressAndMove(String lat, String longi) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(WithoutAadhaarActivity.this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(Double.parseDouble(lat), Double.parseDouble(longi), 1); // Here 1 represent max location result to returned
            if (addresses != null && addresses.size() > 0) {
                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                addresses.get(0).getFeatureName();
                // Parts are joined in the order address, city, country, state, postal code, e.g.
                // "1 Main Rd, Town, Country, State, 500001".
                mainaddress = address + ", " + city + ", " + country + ", " + state + ", " + postalCode;

                latitude = lat;
                longitude = longi;

                Log.v("ADDRESS", "=====lats: " + latitude + "---" + longitude + "---" + mainaddress);
                Toast.makeText(getApplicationContext(), latitude + "---" + longitude, Toast.LENGTH_LONG).show();

            } else {
                latitude = "NA";
                longitude = "NA";
                mainaddress = "NA";
                encodedImageBytes();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file behind fileUri at sample size 8, shows it and stores it as Base64 JPEG at
     * quality 100, the same encodedImage that submit sends. A NullPointerException is printed and
     * leaves encodedImage unchanged.
     */
    private void encodedImageBytes() {
        try {

             // bitmap factory
            final BitmapFactory.Options options = new BitmapFactory.Options();

            // downsizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 8;

            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),

                    options);



            img_ben.setImageBitmap(bitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bitmap is the bitmap object
            encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);


        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the upload off the UI thread: onPreExecute shows a progress dialog, doInBackground
     * posts the form, and onPostExecute reads the JSON reply back on the UI thread.
     */
    class SubmiteWithPhotoData extends AsyncTask<String, Void, String> {
        /**
         * A ProgressDialog object
         */
        ProgressDialog mProgressDialog;

        /**
         * Before starting background thread Show Progress Dialog
         */

        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(WithoutAadhaarActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();
        }

        protected String doInBackground(String... params) {


            final String webResponse = null;
            // The contractor code comes from shared preferences at submit time, not from the
            // intent.
            contractorcode = AppSharePreferenceManager.getStringData(WithoutAadhaarActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

            // monthyear, supplydate and otp go as empty strings and supplyno is fixed at 1.
            // subcommid "1,2,3" pairs by position with subcommsupplyqty, so amounts "2", "3" and
            // "1" send "2,3,1".
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("districtcode", distid);
            parameters.put("projectcode", proCode);
            parameters.put("sectorcode", sectorcode);
            parameters.put("awccode", awccode);
            parameters.put("contractorcode", contractorcode);
            parameters.put("monthyear", "");
            parameters.put("indentquantity", indentqtyno);
            // String.valueOf turns a missing finalResult into the text "null", while the other
            // fields put the null value itself.
            parameters.put("supplyquantity", String.valueOf(finalResult));
            parameters.put("supplyno", "1");
            parameters.put("supplydate", "");
            parameters.put("loginnumber", tswdcw_login_num);
            parameters.put("otp", "");
            parameters.put("commoditycode", "ML");
            parameters.put("subcommid", "1,2,3");
            parameters.put("subcommsupplyqty", finalResult1 + "," + finalResult2 + "," + finalResult3);
            parameters.put("longitude", longitude);
            parameters.put("latitude", latitude);
            parameters.put("image", encodedImage);
            parameters.put("receivedby", receiverby);
            parameters.put("version", "2.5");

            // The printed request includes the whole Base64 image.
            System.out.println("------Indent/IndentSave:Request" + parameters);
            try {
                // Any exception from the POST is swallowed and the method returns null, which
                // onPostExecute treats as a failed request.
                String result = HttpConnection.excutePost("https://services.example/WDCWServices/api/Indent/MilkIndentSaveWithReceiverPhoto", parameters);

                return result;
            } catch (Exception e) {
                // a failed request yields a null response
            }
            return webResponse;
        }

        /**
         * Once the background process is done we need to  Dismiss the progress dialog asap
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("-----welcome");
            System.out.println("------Indent/IndentSave:Response" + result);

            super.onPostExecute(result);
            btn_Submit.setEnabled(true);
            // Dismissal below is what closes the dialog, on both the null and the non-null branch.
            mProgressDialog.setCancelable(false);
            // A non-null result dismisses the progress dialog before parsing; a JSONException
            // then shows "Unable to Process the data".
            if (result != null) {
                mProgressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(result);

                    // "000" is success: a toast with the server message and the receiver name,
                    // then MainActivity opens without finishing this screen. "997" shows this
                    // activity's own dialog; any other status goes to the utils dialog. A reply
                    // with no status field throws JSONException and gets the generic error alert.
                    if (json.getString("status").equalsIgnoreCase("000")) {
                        if (receiverby.equalsIgnoreCase("T")) {
                            utilsManager.customToastMessage(WithoutAadhaarActivity.this, json.getString("message")+"to : "+aadhaarname);
                            Intent i = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(i);

                        }
                        if (receiverby.equalsIgnoreCase("H")) {

                            utilsManager.customToastMessage(WithoutAadhaarActivity.this, json.getString("message")+"to : "+aadhaarname);

                            Intent i = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(i);
                        }
                    } else if (json.getString("status").equalsIgnoreCase("997")) {
                        showAlertDialogThis(json.getString("message"), "OK");

                    }
                    else {
                        utilsManager.showAlertDialogFinish(json.getString("message"), "ok");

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
     * Cannot be dismissed by back or outside taps; OK starts MainActivity without finishing this
     * screen.
     */
    public void showAlertDialogThis(String message, String positiveBtnString) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton(positiveBtnString, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(getBaseContext(), MainActivity.class);
                startActivity(i);
            }
        });
        alert.create();
        alert.show();
    }

}
