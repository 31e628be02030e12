/*
 * Runs the passcode screen. onCreate picks between choosing (no SP_PASSWORD_SAVED, or a reset
 * extra) and unlocking, and in unlock mode it hides the type buttons and loads the saved type.
 * Taps build the entered code: each grid child appends its tag to patternBuilder, or digits go
 * into edtNumeric, and showType and clearInput reset both whenever the type changes. Done either
 * saves the type and code and then starts HandlingAlarmServices and SendEmail, or compares the
 * code with the saved one and opens AddNotes. Forgot leads to SecurityQuestions only when answers
 * were recorded.
 */
package com.quasalin.activities.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalin.R;

import storage.SharedPreferenceUtil;

import utils.HandlingAlarmServices;
import utils.Utility;

/**
 * The launcher. Chooses a passcode when none is saved or on a reset, otherwise asks for it. A
 * PATTERN passcode is the indexes 0-8 of the tapped dots of a 3x3 grid; a NUMERIC one is digits.
 */
public class ChoosePattern extends AppCompatActivity implements View.OnClickListener {
    private SharedPreferenceUtil preferenceUtil;
    private ViewGroup patternGrid;
    private EditText edtNumeric;
    private StringBuilder patternBuilder = new StringBuilder();
    /**
     * Starts as PATTERN so a first choice shows the grid; unlock mode replaces it with the saved
     * type.
     */
    private String typePassword = "PATTERN";
    /**
     * True while choosing a new passcode, false while checking the saved one; set only in
     * onCreate, so it holds for the activity's life.
     */
    private boolean isChoosing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pattern);
        preferenceUtil = new SharedPreferenceUtil(this);

        patternGrid = findViewById(R.id.pattern_grid);
        for (int i = 0; i < patternGrid.getChildCount(); i++) {
            patternGrid.getChildAt(i).setOnClickListener(this);
        }
        edtNumeric = findViewById(R.id.edit_numeric);
        findViewById(R.id.btn_pattern).setOnClickListener(this);
        findViewById(R.id.btn_numeric).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.txt_forgot).setOnClickListener(this);

        // A reset through INTENT_RESET_PASSWORD reopens choosing even though a passcode is already
        // saved.
        isChoosing = preferenceUtil.getString("SP_PASSWORD_SAVED", "").length() == 0
                || getIntent().getBooleanExtra("INTENT_RESET_PASSWORD", false);
        TextView txtHeading = findViewById(R.id.txt_heading);
        if (isChoosing) {
            txtHeading.setText(R.string.choose_passcode);
            findViewById(R.id.txt_forgot).setVisibility(View.GONE);
        } else {
            txtHeading.setText(R.string.enter_passcode);
            findViewById(R.id.choose_type).setVisibility(View.GONE);
            typePassword = preferenceUtil.getString("SP_TYPE_PASSWORD", "PATTERN");
        }
        showType(typePassword);
    }

    private void showType(String type) {
        typePassword = type;
        // Clearing on every switch keeps a half-entered code of one type from carrying over to the
        // other.
        clearInput();
        boolean isPattern = type.equalsIgnoreCase("PATTERN");
        patternGrid.setVisibility(isPattern ? View.VISIBLE : View.GONE);
        edtNumeric.setVisibility(isPattern ? View.GONE : View.VISIBLE);
    }

    private void clearInput() {
        patternBuilder.setLength(0);
        for (int i = 0; i < patternGrid.getChildCount(); i++) {
            patternGrid.getChildAt(i).setSelected(false);
        }
        edtNumeric.setText("");
    }

    /**
     * Only the input for the current type counts; the hidden one is ignored even if it holds text.
     */
    private String enteredCode() {
        return typePassword.equalsIgnoreCase("PATTERN") ? patternBuilder.toString() : edtNumeric.getText().toString();
    }

    @Override
    public void onClick(View view) {
        // Dots are recognised by their parent rather than by id, so every child of pattern_grid
        // acts as a dot. Tapping the children 0, 4 and 8 gives "048", and a dot tapped twice is
        // appended twice.
        if (view.getParent() == patternGrid) {
            patternBuilder.append(view.getTag());
            view.setSelected(true);
        } else if (view.getId() == R.id.btn_pattern) {
            showType("PATTERN");
        } else if (view.getId() == R.id.btn_numeric) {
            showType("NUMERIC");
        } else if (view.getId() == R.id.btn_done) {
            String code = enteredCode();
            // An empty code is refused in both modes, before anything is saved or compared.
            if (code.length() == 0) {
                Utility.showError(this, getResources().getString(R.string.empty_passcode));
            } else if (isChoosing) {
                // Both types are stored under NUMERIC_PASSWORD; SP_TYPE_PASSWORD tells unlock mode
                // which input to show.
                preferenceUtil.setString("SP_TYPE_PASSWORD", typePassword);
                preferenceUtil.setString("NUMERIC_PASSWORD", code);
                preferenceUtil.setString("SP_PASSWORD_SAVED", "SP_PASSWORD_SAVED");
                preferenceUtil.save();
                // The reminder service starts once a passcode exists; this screen then finishes so
                // Back does not return to it from SendEmail.
                startService(new Intent(this, HandlingAlarmServices.class));
                startActivity(new Intent(this, SendEmail.class));
                finish();
            } else if (code.equals(preferenceUtil.getString("NUMERIC_PASSWORD", ""))) {
                startActivity(new Intent(this, AddNotes.class));
                finish();
            } else {
                Utility.showError(this, getResources().getString(R.string.wrong_passcode));
                // After a wrong try the next attempt starts from an empty pattern instead of
                // appending to the failed one.
                clearInput();
            }
        } else if (view.getId() == R.id.txt_forgot) {
            // A non-empty SP_CHECK_ANS_ADDED means answers were saved; without them there is
            // nothing to recover with, so only an error shows.
            if (preferenceUtil.getString("SP_CHECK_ANS_ADDED", "").length() != 0) {
                // SecurityQuestions asks the saved questions while this is not "set".
                preferenceUtil.setString("SP_SECURITY_QUESTIONS", "");
                preferenceUtil.save();
                startActivity(new Intent(this, SecurityQuestions.class));
            } else {
                Utility.showError(this, getResources().getString(R.string.no_security_questions));
            }
        }
    }
}
