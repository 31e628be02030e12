/*
 * Collects a name and e-mail address, checks them, saves both as preferences and starts
 * GsenderAsync with this activity as its callback. Before sending, gsender stores
 * SP_PATTERN_FOR_EMAIL, which is built from the stored NUMERIC_PASSWORD when the password type is
 * PATTERN. When GsenderAsync calls btnClick, or the user taps skip, AddNotes opens and
 * finishAffinity clears the task.
 */
package com.quasalin.activities.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasalin.R;

import interfaces.buttonclick;

import java.net.InetAddress;

import storage.SharedPreferenceUtil;

import utils.GsenderAsync;
import utils.Utility;

public class SendEmail extends AppCompatActivity implements View.OnClickListener, buttonclick {
    private SharedPreferenceUtil preferenceUtil;
    private Button btnSubmit;
    private String TAG;
    private EditText edtTxtName, edtTxtMail;
    private TextView txtSkip;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);
        progressBar = findViewById(R.id.pbHeaderProgress);

        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        edtTxtName = findViewById(R.id.edit_text_name);
        edtTxtMail = findViewById(R.id.edit_text_mail);

        txtSkip = findViewById(R.id.txt_skip);
        txtSkip.setOnClickListener(this);

        preferenceUtil = new SharedPreferenceUtil(this);
        // Each field shows its hint only while focused and forces the soft keyboard open on focus.
        edtTxtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) {
                    edtTxtName.setHint(R.string.enter_your_name);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edtTxtName, InputMethodManager.SHOW_FORCED);
                } else {
                    edtTxtName.setHint("");
                }
            }
        });

        edtTxtMail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) {

                    edtTxtMail.setHint(R.string.enter_your_email);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edtTxtMail, InputMethodManager.SHOW_FORCED);
                    // The e-mail field switches to an e-mail keyboard each time it gains focus.
                    edtTxtMail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                } else {
                    edtTxtMail.setHint("");
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            // Nothing is saved or sent unless every check in validate passes.
            if (validate()) {
                preferenceUtil.setString("SP_USER_NAME", edtTxtName.getText().toString());
                preferenceUtil.save();
                preferenceUtil.setString("SP_EMAIL", edtTxtMail.getText().toString());
                preferenceUtil.save();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtTxtMail.getWindowToken(), 0);
                // The trimmed address is sent, while the untrimmed text is what was saved above.
                // The progress bar is also handed to GsenderAsync.
                gsender(edtTxtMail.getText().toString().trim());
                progressBar.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.txt_skip) {
            // Skip goes straight to AddNotes without saving or sending anything.
            startActivity(new Intent(SendEmail.this, AddNotes.class));
            finishAffinity();
        }
    }

    private void gsender(String email) {
        StringBuilder patternBuilder = new StringBuilder();
        // Only a PATTERN password type produces pattern text; for any other type an empty string
        // is saved, replacing any earlier value.
        if (preferenceUtil.getString("SP_TYPE_PASSWORD", "").equalsIgnoreCase("PATTERN")) {
            String password = preferenceUtil.getString("NUMERIC_PASSWORD", "");
            int[] intArray = new int[password.length()];

            for (int i = 0; i < password.length(); i++) {
                // Each character becomes its digit value by subtracting '0', so "041" gives 0, 4,
                // 1, which the next loop turns into "152".
                intArray[i] = password.charAt(i) - '0';
            }
            // each stored digit is shifted up by one for the e-mail
            for (int z = 0; z < intArray.length; z++) {
                patternBuilder.append((intArray[z] + 1));
            }
        }
        preferenceUtil.setString("SP_PATTERN_FOR_EMAIL", patternBuilder.toString());
        preferenceUtil.save();
        // Passing this activity as the buttonclick listener routes completion back to btnClick.
        GsenderAsync gsenderAsync = new GsenderAsync(SendEmail.this, email, progressBar,SendEmail.this);
        gsenderAsync.execute("wassup");
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks only that the device has an active network that is connected or connecting; the
        // host itself is not probed.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public boolean isInternetAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            return !ipAddr.equals("");

        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Checks run in order and stop at the first failure, so only one error is shown: empty name,
     * empty e-mail, bad format, then no network.
     */
    public boolean validate() {
        boolean valid = false;


        String name = edtTxtName.getText().toString();
        String email = edtTxtMail.getText().toString();
        if (name.trim().equals("")) {
            Utility.showError(this, getString(R.string.enter_your_name));
        } else if (email.trim().equals("")) {
            Utility.showError(this, getString(R.string.enter_your_email));
        } else if (!(email.trim().matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+"))) {
            Utility.showError(this, getString(R.string.enter_your_correct_email));
        } else if (!isNetworkConnected()) {
            Utility.showError(this, getString(R.string.no_internet_connection));
        } else {
            valid = true;
        }

        return valid;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void btnClick(int action, String response) {
        // Called by GsenderAsync when it finishes; action and response are ignored and the user
        // always moves on to AddNotes.
        startActivity(new Intent(SendEmail.this, AddNotes.class));
        finishAffinity();
    }
}
