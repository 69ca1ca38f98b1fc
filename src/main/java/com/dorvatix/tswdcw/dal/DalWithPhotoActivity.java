/*
 * Records a commodity delivery to a centre together with a photo of the receiver. onCreate reads
 * the delivery details from the launching intent's extras, shows them, takes one GPS reading and
 * opens the camera, which writes to a file whose path is kept in the static imageStoragePath. When
 * the camera returns, previewCapturedImage loads that file, turns it upright using its EXIF
 * orientation, shows it and stores it as Base64 JPEG in encodedImage. The submit button does
 * nothing until encodedImage is set; it then runs SubmiteWithPhotoData, which posts form
 * parameters to a web service and picks its next step from the JSON status in the reply.
 */
package com.dorvatix.tswdcw.dal;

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

public class DalWithPhotoActivity extends AppCompatActivity {

    public static final int MEDIA_TYPE_IMAGE = 1;

    // Bitmap sampling size
    public static final int BITMAP_SAMPLE_SIZE = 8;

    // Gallery directory name to store the images or videos
    public static final String GALLERY_DIRECTORY_NAME = "TSWDCW";
    // Image extension
    public static final String IMAGE_EXTENSION = "jpg";
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code sent with the camera intent and checked in onActivityResult; any other code
     * gets the "Photo Does not capture" toast.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Set by createImageFile before the camera starts, then read by previewCapturedImage and the
     * gallery refresh, and saved in onSaveInstanceState. Being static, one value is shared by
     * every instance of this class in the process.
     */
    private static String imageStoragePath;
    /**
     * Supply quantity from the extras: it is shown with the unit suffix and sent as both
     * supplyquantity and subcommsupplyqty.
     */
    String finalResult;
    private TextView tv_Eggs_TeacherName,tv_Eggs_Helper_Name,tv_Eggs_TotalSupplyQuantity,tv_EggsAWCName,tv_Eggs_Total_Quantity,txt_version;
    private ImageView iv_Eggs_Image,leftarrow_imag;
    private Button btn_Eggs_Submit;
    private LinearLayout ll_teacher_name,ll_helper_name;
    /**
     * receiverby is expected to be "T" or "H": it picks the visible name row and decides whether a
     * successful submit moves to MainActivity.
     */
    String distid, proCode, sectorcode, awccode, indentqtyno, tswdcw_login_num, finalResult1, finalResult2, finalResult3, receiverby;
    private ImageView imageView;
    /**
     * encodedImage stays null until previewCapturedImage gets through compression, and the submit
     * click checks for that.
     */
    private String encodedImage,latitude,longitude,teacherName, helperName, aadhaarname,contractorcode, supplyno, awcName;

    UtilsManager utilsManager = new UtilsManager(this);
    // what this screen records; the photo screens of the other commodities change these
    protected String commodityCode = "DA";
    protected String subCommodityId = "4";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_oil_photo);

        txt_version = findViewById(R.id.txt_version);
        // Only shown on screen; the request sends its own separate version string in
        // doInBackground.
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


        // Every field below stays null when there are no extras. receiverby is then dereferenced a
        // few lines later, so the launching intent must supply it.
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

        tv_EggsAWCName.setText(awcName);
        // At most one name row is made visible, and in both cases it shows aadhaarname rather than
        // teacherName or helperName.
        if (receiverby.equalsIgnoreCase("T")) {
            ll_teacher_name.setVisibility(View.VISIBLE);
            tv_Eggs_TeacherName.setText(aadhaarname);
        }
        if (receiverby.equalsIgnoreCase("H")) {
            ll_helper_name.setVisibility(View.VISIBLE);
            tv_Eggs_Helper_Name.setText(aadhaarname);
        }
        tv_Eggs_Total_Quantity.setText(indentqtyno+" కిలోలు");
        tv_Eggs_TotalSupplyQuantity.setText(finalResult+" కిలోలు");

        // Location is read once, before the camera opens. If it cannot be read, latitude and
        // longitude keep their old values (null on first creation) and are sent as such.
        getLatAndLng();
        // A fresh start opens the camera straight away, so the photo is taken before the user sees
        // the form.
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
                if (encodedImage == null) {
                    Toast.makeText(DalWithPhotoActivity.this, "Photo Does not capture", Toast.LENGTH_LONG).show();
                    return;
                }
                // Disabled so repeated taps cannot post twice while the request runs;
                // onPostExecute enables it again.
                btn_Eggs_Submit.setEnabled(false);
                new SubmiteWithPhotoData().execute();
            }
        });
        leftarrow_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new MainActivity and finishes this screen, which drops any photo
                // already taken.
                Intent i = new Intent(DalWithPhotoActivity.this,MainActivity.class);
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * Starts the camera only when some app can handle ACTION_IMAGE_CAPTURE. If creating the file
     * fails, the exception is swallowed and no camera opens, so no photo can be taken.
     */
    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(pictureIntent.resolveActivity(getPackageManager()) != null){
            //Create a file to store the image
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            if (photoFile != null) {
                // FileProvider throws IllegalArgumentException unless this authority and the
                // pictures directory are declared for a provider in the app's configuration.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.dorvatix.tswdcw.provider",
                        photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent,CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        }
    }

    private File createImageFile() throws IOException {
        // The name prefix is "IMG_" plus the local time as yyyyMMdd_HHmmss and a trailing
        // underscore; createTempFile then appends a random number and ".jpg", so two captures in
        // the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,".jpg",storageDir);
        // The path is recorded before the camera runs because, with EXTRA_OUTPUT, the photo is
        // read back from this file and not from the result intent.
        imageStoragePath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel or failure only a toast is shown. encodedImage keeps any earlier value, and
        // the camera is not reopened.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                // refreshing gallery
                CameraUtils.refreshGallery(getApplicationContext(), imageStoragePath);
                // display it in image view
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
        } else
            {
            Toast.makeText(this, "Photo Does not capture", Toast.LENGTH_LONG).show();
            }
    }
    private void previewCapturedImage() {
        try {
            // Decoding goes through CameraUtils with sample size 8, so the preview and the upload
            // both use this reduced bitmap rather than the full file.
            Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, imageStoragePath);
            ExifInterface ei = null;
            Bitmap rotatedBitmap = null;
            try {
                // If this throws, ei stays null and the next line throws NullPointerException. The
                // outer catch absorbs it, so nothing is shown and encodedImage keeps its previous
                // value.
                ei = new ExifInterface(imageStoragePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Example: ORIENTATION_ROTATE_90 rotates the decoded bitmap 90 degrees, which swaps
            // its width and height. Flip or transpose tags, and a missing tag, fall to default and
            // leave the bitmap as decoded.
            switch (orientation) {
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
            iv_Eggs_Image.setImageBitmap(rotatedBitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The upload is the rotated bitmap, as the preview shows it, at JPEG quality 60.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            byte[] byteArrayImage = baos.toByteArray();
            // Base64.DEFAULT breaks the output into lines of at most 76 characters; the string is
            // sent as it is in the image parameter.
            encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

        } catch (NullPointerException e) {
            // This also catches a null imageStoragePath, for example after a recreation that saved
            // no path, leaving the screen without a photo.
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated activity reload the same file instead of opening the camera again.
        outState.putString("imageStoragePath", imageStoragePath);
    }

    /**
     * Positive angles turn clockwise on screen. filter=true gives smoother scaling, and
     * createBitmap returns a new bitmap sized to the rotated bounds.
     */
    private Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }
    /**
     * Runs the upload off the main thread. onPreExecute and onPostExecute run on the main thread,
     * so they can touch the dialog and button.
     */
    class SubmiteWithPhotoData extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(DalWithPhotoActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The contractor code is read at submit time from shared preferences, so the value
            // saved at login is the one sent.
            contractorcode = AppSharePreferenceManager.getStringData(DalWithPhotoActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

            HashMap<String, String> parameters = new HashMap<>();

            parameters.put("districtcode", distid);
            parameters.put("projectcode", proCode);
            parameters.put("sectorcode", sectorcode);
            parameters.put("awccode", awccode);
            parameters.put("contractorcode", contractorcode);
            // monthyear, supplydate and otp are always sent as empty strings. commodityCode and
            // subCommodityId come from the protected fields so that other photo screens can change
            // them.
            parameters.put("monthyear", "");
            parameters.put("indentquantity", indentqtyno);
            parameters.put("supplyquantity", String.valueOf(finalResult));
            parameters.put("supplyno", supplyno);
            parameters.put("supplydate", "");
            parameters.put("loginnumber", tswdcw_login_num);
            parameters.put("otp", "");
            parameters.put("commoditycode", commodityCode);
            parameters.put("subcommid", subCommodityId);
            parameters.put("subcommsupplyqty", String.valueOf(finalResult));
            parameters.put("longitude", longitude);
            parameters.put("latitude", latitude);
            parameters.put("image", encodedImage);
            parameters.put("receivedby", receiverby);
            parameters.put("version", String.valueOf("2.3"));
            System.out.println("------Indent/IndentSave:Request" + parameters);
            String result = null;
            try {
                // Any exception from the post is swallowed and result stays null, which
                // onPostExecute turns into the generic "Unable to Process" alert.
                result = HttpConnection.excutePost("https://services.example/WDCWServices/api/Indent/OtherCommoditiesIndentSaveWithReceiverPhoto", parameters);
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.println("-----welcome");
            System.out.println("------Indent/IndentSave:Response" + response);


            super.onPostExecute(response);
            // Enabled again whatever the outcome, so a failed or rejected submit can be retried
            // with the same photo.
            btn_Eggs_Submit.setEnabled(true);
            mProgressDialog.setCancelable(false);
            // The progress dialog is dismissed on both branches. setCancelable above only matters
            // while it is still showing.
            if (response!=null){
                mProgressDialog.dismiss();

                JSONObject json = null;
                {
                    try {
                        json = new JSONObject(response);
                        // Status "000" is success: the server message plus the receiver's name is
                        // shown and a new MainActivity is started. This activity is not finished,
                        // and for any receiverby other than "T" or "H" nothing further happens.
                        if (json.getString("status").equalsIgnoreCase("000")) {
                            if (receiverby.equalsIgnoreCase("T")) {
                                utilsManager.customToastMessage(DalWithPhotoActivity.this, json.getString("message") + "to : " + aadhaarname);
                                Intent i = new Intent(getBaseContext(), MainActivity.class);
                                startActivity(i);
                            }
                            if (receiverby.equalsIgnoreCase("H")) {
                                utilsManager.customToastMessage(DalWithPhotoActivity.this, json.getString("message") + "to : " + aadhaarname);
                                Intent i = new Intent(getBaseContext(), MainActivity.class);
                                startActivity(i);
                            }
                        }else if (json.getString("status").equalsIgnoreCase("997")){
                            showAlertDialogThis(json.getString("message"),"OK");
                        }
                        else{
                            utilsManager.showAlertDialogFinish(json.getString("message"), "OK");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        utilsManager.showAlertDialog("", "Unable to Process the  data", "OK", null, "", null, "");
                    }
                }
            }
            else {
                utilsManager.showAlertDialog("", "Unable to Process the  data", "OK", null, "", null, "");
                mProgressDialog.dismiss();
            }

        }
    }

    /**
     * Coordinates are stored as the decimal text of the doubles GPSTracker returns. When location
     * is unavailable, only its settings alert is shown and the fields are left unchanged.
     */
    private void getLatAndLng() {
        GPSTracker gps = new GPSTracker(DalWithPhotoActivity.this);
        String stringLatitude;
        String stringLongitude;
        // check if GPS enabled
        if (gps.canGetLocation()) {
            stringLatitude = String.valueOf(gps.getLatitude());
            latitude = stringLatitude;
            stringLongitude = String.valueOf(gps.getLongitude());
            longitude = stringLongitude;
        } else {
            gps.showSettingsAlert();
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; OK starts MainActivity but leaves
     * this activity on the back stack.
     */
    public void showAlertDialogThis(String text,String positive) {

        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);

        alert.setMessage(text);
        alert.setCancelable(false);
        alert.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(getBaseContext(), MainActivity.class);
                startActivity(i);

            }
        });

        alert.create();
        alert.show();
    }
}
