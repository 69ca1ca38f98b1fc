/*
 * Stand-in for the phone's camera app (a device): answers MediaStore.ACTION_IMAGE_CAPTURE by
 * drawing a small picture of a person and writing it as JPEG to the request's EXTRA_OUTPUT uri.
 * Like a phone held upright, it stores the sensor's landscape pixels with EXIF orientation
 * "rotate 90".
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public final class CameraApp {

    private CameraApp() {
    }

    /** Installs the camera app, so that ACTION_IMAGE_CAPTURE resolves. */
    public static void install(Context context) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "standin.camera";
        camera.activityInfo.name = "standin.camera.Capture";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Takes the picture that the request asks for; the answer goes back with RESULT_OK. */
    public static Intent takePicture(Activity caller, Intent request) throws IOException {
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // the upright person lies on its side in the sensor's pixels
        canvas.rotate(-90);
        canvas.translate(-240, 0);
        canvas.drawColor(Color.rgb(176, 214, 240));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(120, 72, 40));
        canvas.drawOval(70, 40, 170, 160, paint);
        paint.setColor(Color.rgb(200, 40, 90));
        canvas.drawRect(40, 170, 200, 320, paint);
        File shot = File.createTempFile("shot", ".jpg");
        try (OutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        try (OutputStream out = caller.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(shot.toPath()));
        }
        shot.delete();
        return new Intent();
    }
}
