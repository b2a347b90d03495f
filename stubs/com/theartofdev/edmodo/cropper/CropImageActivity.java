// Stand-in for the image cropper's screen: crops at once, without a UI, to the centred largest
// rectangle of the asked aspect ratio (the whole image when the ratio is not fixed), writes it as
// JPEG to the cache folder and returns its file URI, or the error code with the exception.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * All work happens inside onCreate, which then calls finish, so unlike the library's crop screen
 * the user never sees or moves a crop window and the caller gets its result straight away.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            Uri source = in.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            InputStream stream = getContentResolver().openInputStream(source);
            Bitmap image;
            try {
                image = BitmapFactory.decodeStream(stream);
            } finally {
                stream.close();
            }
            if (image == null)
                throw new IOException("cannot decode image " + source);
            int w = image.getWidth(), h = image.getHeight();
            if (in.getBooleanExtra(CropImage.CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO, false)) {
                int x = in.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_X, 1);
                int y = in.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_Y, 1);
                if ((long) w * y > (long) h * x)
                    w = (int) ((long) h * x / y);
                else
                    h = (int) ((long) w * y / x);
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - w) / 2, (image.getHeight() - h) / 2, w, h);
            File out = new File(getCacheDir(), "cropped.jpg");
            FileOutputStream os = new FileOutputStream(out);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, Uri.fromFile(out)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, e));
        }
        finish();
    }
}
