/*
 * Covers the profile screen. It loads the signed-in user's name, phone and paytmnumber, and one
 * button switches between viewing and editing, then saves to the database and preferences. A new
 * photo is picked through ACTION_GET_CONTENT. A readable pick goes straight to a square crop; the
 * cropped image is kept as Base64 in the default preferences, shown on screen, and uploaded under
 * storage/uploads with its URL saved on the user. An unreadable pick first asks for read storage
 * permission with request code 201 and crops only if that permission is granted.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {
    /**
     * A fixed content URI handed back as the picked image; each test registers what reading it
     * yields.
     */
    private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");

    private static ProfileActivity open() {
        signedIn(PHONE, "Asha");
        put("Users/" + PHONE, new User("Asha", PHONE));
        // Written after the record so it differs from the phone, which shows the screen reads this
        // field itself.
        put("Users/" + PHONE + "/paytmnumber", "9000000001");
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        // idle lets the profile read fill the fields before the assertions.
        idle();
        return profile;
    }

    // Clicks the photo button and hands back the picked image; returns what the screen starts next.
    private static IntentForResult pick(ProfileActivity profile) {
        profile.findViewById(R.id.editphotoimg).performClick();
        IntentForResult chooser = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        shadowOf(profile).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        // Returns the screen's next request: the crop activity when the image could be read, or
        // the permission request with code 201 when it could not.
        return shadowOf(profile).getNextStartedActivityForResult();
    }

    @Test
    public void showsEditsAndSavesTheProfile() {
        ProfileActivity profile = open();
        assertEquals("Asha", text(profile, R.id.usernametxt));
        assertEquals("Asha", text(profile, R.id.usernameedt));
        assertEquals(PHONE, text(profile, R.id.phonenumberedt));
        assertEquals("9000000001", text(profile, R.id.paytmnumberedt));
        EditText name = profile.findViewById(R.id.usernameedt), paytm = profile.findViewById(R.id.paytmnumberedt);
        // The fields start read-only; the first click enables them and relabels the button, and
        // the second click saves.
        assertFalse(name.isEnabled());
        TextView button = profile.findViewById(R.id.editprofilebtn);
        button.performClick();
        assertTrue(name.isEnabled() && paytm.isEnabled());
        assertEquals("SAVE CHANGES", button.getText().toString());
        name.setText("Ravi");
        paytm.setText("9000000002");
        button.performClick();
        // Saving writes name and paytmnumber to the user's record, and the name to the MyData
        // preferences and the header text.
        assertEquals("Ravi", read("Users/" + PHONE + "/name"));
        assertEquals("9000000002", read("Users/" + PHONE + "/paytmnumber"));
        assertEquals("Ravi", profile.getSharedPreferences("MyData", 0).getString("name", ""));
        assertEquals("Ravi", text(profile, R.id.usernametxt));
    }

    @Test
    public void pickedPhotoIsCroppedSquareKeptShownAndUploaded() throws Exception {
        // Granted up front so the pick is read directly, without the permission step of the last
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×20 PNG, not square, is what reading the picked URI returns.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ProfileActivity profile = open();
        shadowOf(profile.getContentResolver()).registerInputStream(PICKED, new ByteArrayInputStream(png.toByteArray()));
        ImageView shown = profile.findViewById(R.id.userimg);
        Drawable before = shown.getDrawable();
        IntentForResult crop = pick(profile);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        assertTrue(crop.intent.getBooleanExtra(CropImage.CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO, false));
        // The crop intent fixes the aspect ratio with equal X and Y, so the crop is square.
        assertEquals(crop.intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_X, 0), crop.intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_Y, 1));
        // The real cropper runs on that intent, and its result code and data are handed back to
        // the profile screen as a normal activity result.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        // The cropped image is kept Base64 under image_data in the default preferences, apart from
        // MyData; decoding it must give a readable image.
        byte[] kept = Base64.decode(PreferenceManager.getDefaultSharedPreferences(profile).getString("image_data", ""), Base64.DEFAULT);
        assertNotNull(ImageIO.read(new ByteArrayInputStream(kept)));
        assertNotSame(before, shown.getDrawable());
        assertEquals("Uploaded Successfully !", ShadowToast.getTextOfLatestToast());
        Uri url = Uri.parse((String) read("Users/" + PHONE + "/photoUrl"));
        assertEquals("file", url.getScheme());
        File stored = new File(url.getPath());
        // The upload lands in storage/uploads under the temp directory, in a file named after the
        // phone plus an extension, with bytes equal to the kept image.
        assertEquals(new File(System.getProperty("java.io.tmpdir"), "storage/uploads"), stored.getParentFile());
        assertTrue(stored.getName().startsWith(PHONE + "."));
        assertArrayEquals(kept, Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void unreadablePickAsksForThePermissionAndCropsOnlyWhenGranted() {
        ProfileActivity profile = open();
        // Every read of the URI throws SecurityException, as happens without read permission.
        shadowOf(profile.getContentResolver()).registerInputStreamSupplier(PICKED, () -> {
            throw new SecurityException("no read permission");
        });
        assertEquals(201, pick(profile).requestCode);
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(read, shadowOf(profile).getLastRequestedPermission().requestedPermissions);
        // Denied: a toast and no cropper. Granted afterwards: the cropper starts for the same
        // image.
        profile.onRequestPermissionsResult(201, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Cancelling, required permissions are not granted", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(profile).getNextStartedActivityForResult());
        profile.onRequestPermissionsResult(201, read, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CropImageActivity.class.getName(), shadowOf(profile).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
