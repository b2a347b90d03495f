/*
 * Registers a user by combining a name and phone number with Google sign-in and Firebase
 * authentication. After the form is checked, Google's sign-in screen runs, and its ID token is
 * exchanged for a Firebase credential. On success, the phone and name go into the "MyData"
 * preferences. A Users/<phone> record is written only if none exists. An optional referral number
 * in e3 earns the referrer 2 extra lives and gives the new user lives "2" and referral "1".
 * MainActivity opens right after sign-in, without waiting for these database writes.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class otp extends AppCompatActivity {

    private EditText e1, e2, e3, e0;
    private int btntype = 0;
    private LinearLayout li1, li2;
    private int tm = 1;
    private GoogleApiClient mGoogleApiClient;

    private FirebaseAuth mAuth;
    private SignInButton googlesigninbtn;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private String mVerificationId;
    FirebaseDatabase database;
    DatabaseReference users, friends;
    /**
     * Request code used to match the Google sign-in result in onActivityResult.
     */
    private static final int RC_SIGN_IN = 1;
    String phoneNumber;
    String phoneno;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        //initiate google signin button
        googlesigninbtn = findViewById(R.id.googlesigninbtn);

        //sign in options
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        //Google API Client
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext()).enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                Toast.makeText(otp.this, "No Internet Connection Detected !", Toast.LENGTH_SHORT).show();
            }
        })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        // The handler reads e0 and e1, which are assigned later in onCreate. This works because a
        // click can only arrive after onCreate returns.
        googlesigninbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation requires a non-empty name and exactly 10 characters in the phone
                // field. It checks character count only, not whether they are digits.
                if (e0.getText().length() == 0)
                    Toast.makeText(otp.this, "Please Enter Username", Toast.LENGTH_SHORT).show();
                else if (e1.getText().toString().length() != 10)
                    Toast.makeText(otp.this, "Please Enter Valid 10 digit Phone Number", Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(otp.this, "Please Wait...", Toast.LENGTH_SHORT).show();
                    signIn();
                }
            }
        });


        database = FirebaseDatabase.getInstance();

        li1 = findViewById(R.id.li1);
        li2 = findViewById(R.id.li2);
        e1 = findViewById(R.id.e1);
        e0 = findViewById(R.id.e0);
        e3 = findViewById(R.id.e3);
        e2 = findViewById(R.id.e2);

        mAuth = FirebaseAuth.getInstance();
    }

    /**
     * Starts the Google account chooser. The outcome comes back through onActivityResult with
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task =GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in fails or is cancelled, and that case
                // only shows a toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            }
            catch (ApiException e){
                Toast.makeText(otp.this, "Please Check Your Internet !", Toast.LENGTH_SHORT).show();
            }

        }
    }


    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {

        // Only the Google ID token is used, and the access token is passed as null. The token is
        // present because the sign-in options requested it.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // The phone number typed in e1 becomes both the stored preference and
                            // the Users child key, so it identifies the record.
                            phoneno = e1.getText().toString();
                            // add phone number to shared preferences

                            SharedPreferences.Editor editor = getSharedPreferences("MyData", MODE_PRIVATE).edit();
                            editor.putString("phone", phoneno);
                            editor.putString("name", e0.getText().toString());
                            editor.commit();
                            // The User is built before the existence check and is written only for
                            // a new phone number. The referral branch may change it first.
                            final User user = new User(e0.getText().toString(), e1.getText().toString());
                            users = database.getReference("Users").child(phoneno);
                            users.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(final DataSnapshot dataSnapshot) {
                                    // an existing user keeps the stored record: no new lives or referral
                                    if (dataSnapshot.getValue() != null)
                                        return;
                                    // An empty referral field skips the referrer lookup. Otherwise
                                    // the referrer is found by the phone number typed in e3.
                                    if (!e3.getText().toString().equals(""))
                                    friends = database.getReference("Users").child(e3.getText().toString()).child("lives");
                                    else friends = null;
                                    if (friends != null){
                                        friends.addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot fds) {
                                                // unknown referral number: nothing to credit, no bonus
                                                if (fds.getValue() == null) {
                                                    users.setValue(user);
                                                    return;
                                                }
                                                // The referrer's lives are expected to be an integer
                                                // string. For example, "3" becomes 5 and is written
                                                // back as the string "5".
                                                String value = fds.getValue().toString();
                                                int num = Integer.parseInt(value);
                                                num = num + 2;
                                                value = Integer.toString(num);
                                                friends.setValue(value);
                                                // The new user is written only after the referral
                                                // adjustments, so the stored record already carries
                                                // the bonus.
                                                user.UserLiveUpdate("2");
                                                user.UserReferralUpdate("1");
                                                users.setValue(user);
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError databaseError) {

                                            }
                                        });
                                    }
                                    else users.setValue(user);
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }
                            });

                            // Navigation happens as soon as Firebase sign-in succeeds. The
                            // user-record reads and writes above finish asynchronously afterwards.
                            Toast.makeText(otp.this, "successfully signed in !", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(otp.this, MainActivity.class);
                            startActivity(i);
                            otp.this.finish();
                        } else {
                            Toast.makeText(otp.this, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

}
