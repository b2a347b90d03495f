/*
 * Shows and edits the current user's profile, keyed everywhere by the phone number saved under
 * "phone" in the "MyData" preferences. On start it reads the user's node under "Users" once to
 * fill the name, phone and payment-number fields. It also shows a profile picture cached as Base64
 * text in the default preferences. One button toggles between edit mode and saving, and saving
 * writes the name both to "MyData" and to the database. Changing the photo runs pick, an optional
 * storage-permission request, a square crop, then compression, local caching, upload to the
 * "uploads" storage folder and storing the download URL as photoUrl.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ProfileActivity extends AppCompatActivity {
    private Button editprofilebtn;
    private ImageView userimg,editphotoimg;
    private EditText usernameedt,paytmnumberedt;
    private TextView phonenumberedt,usernametxt;
    private SharedPreferences sharedPreferences;
    /**
     * Key of this user's node under "Users" and base name of the uploaded picture; it is "N/A"
     * when no phone was saved.
     */
    private String phone;
    private StorageReference mStorageRef;
    /**
     * mCropImageUri holds the picked image while a permission request is pending; mImageUri holds
     * the cropped result.
     */
    private Uri mCropImageUri,mImageUri;
    private static final int PICK_IMAGE_REQUEST = 1;
    private DatabaseReference mDatabaseRef;
    /**
     * Both are 0/1 flags; editing is 1 while the fields are unlocked and the button reads "SAVE
     * CHANGES".
     */
    private int imageLoaded = 0,editing=0;
    private String downloadurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        editprofilebtn = findViewById(R.id.editprofilebtn);

        userimg = findViewById(R.id.userimg);
        editphotoimg = findViewById(R.id.editphotoimg);
        usernameedt = findViewById(R.id.usernameedt);
        paytmnumberedt = findViewById(R.id.paytmnumberedt);
        phonenumberedt = findViewById(R.id.phonenumberedt);
        usernametxt = findViewById(R.id.usernametxt);
        sharedPreferences = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        phone = sharedPreferences.getString("phone", "N/A");
        mStorageRef = FirebaseStorage.getInstance().getReference("uploads");
        mDatabaseRef = FirebaseDatabase.getInstance().getReference().child("Users");
        // The database read is asynchronous, so the fields fill in only when it completes, after
        // onCreate has returned.
        setScreen();
        // imageLoaded starts at 0 on every new instance, so the cached picture is loaded once per
        // onCreate.
        if(imageLoaded==0){
            setUserPreviousImg();
            imageLoaded=1;
        }
        editphotoimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFileChooser();
            }
        });

        editprofilebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap unlocks the two fields; the next tap locks them and saves.
                if(editing==0){
                    usernameedt.setEnabled(true);
                    paytmnumberedt.setEnabled(true);
                    editprofilebtn.setText("SAVE CHANGES");
                    editing=1;
                }else{
                    usernameedt.setEnabled(false);
                    paytmnumberedt.setEnabled(false);
                    editing=0;
                    // commit writes synchronously, so any later read of "name" from "MyData"
                    // already sees the new value.
                    SharedPreferences.Editor editor = getSharedPreferences("MyData", MODE_PRIVATE).edit();
                    editor.putString("name",usernameedt.getText().toString());
                    editor.commit();
                    String name = usernameedt.getText().toString();
                    String paytmnumber = paytmnumberedt.getText().toString();
                    usernametxt.setText(name);
                    // The two values are written as separate calls, and the toast appears without
                    // waiting for either write to finish.
                    mDatabaseRef.child(phone).child("name").setValue(name);
                    mDatabaseRef.child(phone).child("paytmnumber").setValue(paytmnumber);
                    Toast.makeText(ProfileActivity.this, "Changes Saved Successfully !", Toast.LENGTH_SHORT).show();
                    editprofilebtn.setText("EDIT PROFILE");
                }
            }
        });
    }

    /**
     * Reads the node once rather than listening; onCancelled is empty, so on failure the fields
     * keep their layout values.
     */
    private void setScreen() {
        mDatabaseRef.child(phone).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Expects the name, phone and paytmnumber children to be present under the user's
                // node.
                String user = dataSnapshot.child("name").getValue().toString();
                usernameedt.setText(user);
                usernametxt.setText(user);
                phonenumberedt.setText(dataSnapshot.child("phone").getValue().toString());
                paytmnumberedt.setText(dataSnapshot.child("paytmnumber").getValue().toString());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads "image_data" from the default preferences, not from "MyData"; onActivityResult writes
     * to the same store. An empty string means nothing is cached and the layout image stays.
     */
    private void setUserPreviousImg() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String previouslyEncodedImage = preferences.getString("image_data", "");

        if( !previouslyEncodedImage.equalsIgnoreCase("") ){
            byte[] b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            userimg.setImageBitmap(bitmap);
        }
    }

    /**
     * The library chooser returns to onActivityResult with PICK_IMAGE_CHOOSER_REQUEST_CODE.
     */
    private void openFileChooser() {
        CropImage.startPickImageActivity(this);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two stages in turn: the pick result, which leads to a crop, and then the crop
        // result.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // If reading the URI needs storage permission, the URI is remembered and permission is
            // requested with code 201; onRequestPermissionsResult resumes the crop.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                mCropImageUri = imageUri;
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 201);

            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                mImageUri = result.getUri();
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    // If decoding fails, nothing is cached or uploaded.
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 10 keeps both the Base64 text stored in preferences and the upload
                // small; the same bytes serve both.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
                byte[] byteArrayImage = baos.toByteArray();

                String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("image_data", encodedImage);
                editor.commit();

                // The object name is the phone plus the extension of the cropped file's type, e.g.
                // phone "123" with image/jpeg gives "123.jpg". A later upload of the same type for
                // the same phone uses the same path.
                final StorageReference Ref = mStorageRef.child(phone + "." + getFileExtension(mImageUri));

                // The success listener is scoped to this activity, so it is dropped when the
                // activity stops.
                Ref.putBytes(byteArrayImage).addOnSuccessListener(this, new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Get a URL to the uploaded content
                        Ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                // The URL is requested only after the upload succeeds and is
                                // stored as photoUrl under the user's node.
                                downloadurl = uri.toString();
                                mDatabaseRef.child(phone).child("photoUrl").setValue(downloadurl);
                            }
                        });
                        Toast.makeText(ProfileActivity.this, "Uploaded Successfully !", Toast.LENGTH_SHORT).show();
                        // Redisplays the picture from the preferences cache written above, not
                        // from storage.
                        setUserPreviousImg();
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        // Called on every progress event, so several toasts can be queued during
                        // one upload.
                        Toast.makeText(ProfileActivity.this, "Please Wait, Uploading...", Toast.LENGTH_LONG).show();
                    }
                });
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error the picture is neither cached nor uploaded.
                Exception error = result.getError();
                Toast.makeText(ProfileActivity.this, "Cropping failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 201 matches the request made when a picked URI needs storage permission.
        if (requestCode == 201) {
            // Resumes only when a URI was saved and the first requested permission was granted.
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropImageActivity(mCropImageUri);
            } else {
                Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Fixes a 1:1 aspect ratio; the result returns to onActivityResult with
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri){
        CropImage.activity(imageUri)
                .setFixAspectRatio(true)
                .setAspectRatio(1,1)
                .start(this);
    }

    /**
     * Rotates by angle degrees through a matrix; createBitmap with filter true smooths the rotated
     * pixels.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }


    /**
     * Maps the content type to an extension, e.g. image/jpeg to "jpg"; this yields null when the
     * type is unknown.
     */
    private String getFileExtension(Uri uri) {
        ContentResolver cR = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(cR.getType(uri));
    }
}
