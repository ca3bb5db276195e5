// Stand-in for FirebaseUI's sign-in screens: a local form (built in code) that signs in by name and
// email, sets FirebaseAuth's current user and returns RESULT_OK; Cancel or back return RESULT_CANCELED.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class SignInScreen extends Activity {
    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.providers";
    static final String EXTRA_SMART_LOCK = "com.firebase.ui.auth.smartLock";
    static final String EXTRA_EMAIL = "com.firebase.ui.auth.email";
    static final String PROVIDER_EMAIL = "password";

    private EditText nameField;
    private EditText emailField;
    private SharedPreferences smartLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        nameField = new EditText(this);
        nameField.setHint("Name");
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        emailField = new EditText(this);
        emailField.setHint("Email");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        layout.addView(nameField);
        layout.addView(emailField);
        layout.addView(signIn);
        layout.addView(cancel);
        setContentView(layout);

        if (getIntent().getBooleanExtra(EXTRA_SMART_LOCK, false)) {
            // Plain SharedPreferences stand in for Smart Lock, which FirebaseUI backs with
            // Google's credential store.
            smartLock = getSharedPreferences("com.firebase.ui.auth.smartlock", MODE_PRIVATE);
            nameField.setText(smartLock.getString("name", ""));
            emailField.setText(smartLock.getString("email", ""));
        }
    }

    /**
     * No password and no network call: any well-formed email signs in, while FirebaseUI's email
     * provider checks a password with Firebase.
     */
    private void signIn() {
        String email = emailField.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.setError("Enter a valid email");
            return;
        }
        String name = nameField.getText().toString().trim();
        if (name.isEmpty()) {
            name = email.substring(0, email.indexOf('@'));
        }
        ArrayList<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
        // When only "google.com" is configured, that id is recorded as the provider, though
        // sign-in still goes by name and email.
        String provider = providers == null || providers.isEmpty() || providers.contains(PROVIDER_EMAIL)
                ? PROVIDER_EMAIL : providers.get(0);
        // The same email always gives the same uid.
        String uid = UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString();
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser(uid, name, provider, null));

        if (smartLock != null) {
            smartLock.edit().putString("name", name).putString("email", email).apply();
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, email));
        finish();
    }
}
