/*
 * Runs the security-question screen in one of two modes, chosen in onCreate from the intent extra
 * and the SP_SECURITY_QUESTIONS preference. In setup mode the user steps through ten fixed
 * questions, and each non-empty answer is written to DataBaseHelper. After two answers, the
 * answers are saved as a comma-joined preference, alarms are stopped and the screen closes. In
 * verification mode the questions come back from the database, one per saved answer, and answering
 * two correctly wipes the stored credentials and security data and opens ChoosePattern in reset
 * mode.
 */
package com.quasalin.activities.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import animations.BounceAnimationUtil;

import com.quasalin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.DataBaseHelper;
import utils.ManageAlarmManagers;
import utils.Utility;

public class SecurityQuestions extends AppCompatActivity implements View.OnClickListener {
    private TextView txtSecurityQuestions, txtSecurityHeading;
    private Button btnSubmit;
    private EditText edtAnswers;
    /**
     * Holds the questions being cycled through: the ten resource strings in setup mode, or one
     * question per saved answer in verification mode. Both populate helpers append rather than
     * replace, so the list is cleared before a reload.
     */
    private List<String> listSecurityQuestions = new ArrayList<>();
    /**
     * Position of the question on screen. In verification mode it also picks which saved answer is
     * compared, so the question list and the split answer array must stay aligned by index.
     */
    private int questionIndex = 0;
    private SharedPreferenceUtil preferenceUtil;
    private DataBaseHelper db;
    /**
     * correctAnswers counts matches in verification mode and feeds the "n/2" heading;
     * noOfQuestionsAnswered counts non-empty setup answers, and reaching 2 ends setup.
     */
    private int correctAnswers = 0, noOfQuestionsAnswered = 0;
    /**
     * Collects setup answers, each followed by a comma, e.g. "Paris,Rex,", which is the format
     * getAnswers later splits.
     */
    private StringBuilder answersBuilder = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_questions);

        db = new DataBaseHelper(SecurityQuestions.this);

        preferenceUtil = new SharedPreferenceUtil(this);
        txtSecurityHeading = findViewById(R.id.security_heading);

        edtAnswers = findViewById(R.id.txt_answers);

        txtSecurityQuestions = findViewById(R.id.txt_questions);
        btnSubmit = findViewById(R.id.btn_submit_security_question);
        btnSubmit.setOnClickListener(this);

        // A non-empty FROM_NOTIFICATIONS extra, or the saved "set" flag, means setup; anything
        // else means the user is verifying previously saved answers.
        String fromNotifications = getIntent().getStringExtra("FROM_NOTIFICATIONS");
        if (fromNotifications != null && fromNotifications.length() != 0) {
            populateSecurityQuestions();
            txtSecurityQuestions.setText(listSecurityQuestions.get(questionIndex));
            // Setup starts from a blank answer column so that answers from an earlier run do not
            // mix with the new pair.
            db.deleteAnswersFromColumn();
            // Persisting the flag is what makes onClick treat the following submits as setup
            // answers.
            preferenceUtil.setString("SP_SECURITY_QUESTIONS", getResources().getString(R.string.set));
            preferenceUtil.save();
        } else if (preferenceUtil.getString("SP_SECURITY_QUESTIONS", "").equalsIgnoreCase(getResources().getString(R.string.set))) {

            populateSecurityQuestions();
            txtSecurityQuestions.setText(listSecurityQuestions.get(questionIndex));
            db.deleteAnswersFromColumn();
        } else {
            txtSecurityHeading.setText("Correct Questions " + String.valueOf(correctAnswers) + "/" + "2");
            populateSelectedSecurityQuestions();
            txtSecurityQuestions.setText(listSecurityQuestions.get(questionIndex));
        }
    }

    @NonNull
    private String[] getAnswers(String selectedAnswers) {
        return selectedAnswers.split(",");
    }

    private void populateSelectedSecurityQuestions() {
        listSecurityQuestions.clear();
        // Looks up the question stored with each saved answer, so entry i of the list pairs with
        // answer i; the preference is re-read and re-split on every pass.
        for (int i = 0; i < getAnswers(preferenceUtil.getString("SP_SECURITY_ANSWERS_ADDED", "")).length; i++) {
            listSecurityQuestions.add(db.retrieveSelectedQuestions(getAnswers(preferenceUtil.getString("SP_SECURITY_ANSWERS_ADDED", ""))[i]));
        }
    }


    private void addQuestionsToDataBase() {
        JSONObject jsonObject = new JSONObject();
        try {

            // Produces a single string such as {"uniqueArrays":["q1","q2"]} and stores it through
            // db.addQuestions.
            jsonObject.put("uniqueArrays", new JSONArray(listSecurityQuestions));
            String listString = jsonObject.toString();
            db.addQuestions(listString);
        } catch (JSONException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void populateSecurityQuestions() {
        // Appends all ten questions in a fixed order without clearing the list first.
        listSecurityQuestions.add(getResources().getString(R.string.born));
        listSecurityQuestions.add(getResources().getString(R.string.spouse));
        listSecurityQuestions.add(getResources().getString(R.string.hero));
        listSecurityQuestions.add(getResources().getString(R.string.city));
        listSecurityQuestions.add(getResources().getString(R.string.state));
        listSecurityQuestions.add(getResources().getString(R.string.province));
        listSecurityQuestions.add(getResources().getString(R.string.cousin));
        listSecurityQuestions.add(getResources().getString(R.string.grew_up));
        listSecurityQuestions.add(getResources().getString(R.string.primary));
        listSecurityQuestions.add(getResources().getString(R.string.elementry));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit_security_question) {

            // The "set" flag selects setup handling; otherwise the input is checked against the
            // saved answers.
            if (preferenceUtil.getString("SP_SECURITY_QUESTIONS", "").equalsIgnoreCase(getResources().getString(R.string.set))) {  // first time questions

                // An empty answer is not recorded and simply moves on to the next question.
                if (edtAnswers.getText().toString().length() != 0) {
                    noOfQuestionsAnswered++;
                    db.addQuestions(listSecurityQuestions.get(questionIndex));
                    db.addAnswers(edtAnswers.getText().toString(), listSecurityQuestions.get(questionIndex));
                    // Editable.append adds the comma to the field's own text before it is copied.
                    // The field is cleared below before the next question appears.
                    answersBuilder.append(edtAnswers.getText().append(",").toString());
                    // The second recorded answer completes setup: the answers and a marker are
                    // persisted, and alarms are stopped.
                    if (noOfQuestionsAnswered == 2) {
                        preferenceUtil.setString("SP_SECURITY_ANSWERS_ADDED", answersBuilder.toString());
                        preferenceUtil.setString("SP_CHECK_ANS_ADDED", "SP_CHECK_ANS_ADDED");
                        preferenceUtil.save();

                        ManageAlarmManagers manageAlarmManagers = new ManageAlarmManagers(this);
                        manageAlarmManagers.stopAlarmManagers();
                        // start note after security questions
                        if (preferenceUtil.getString("MAIN_ACTIVITY_DESTROYED", "").length() != 0) {
                            preferenceUtil.setString("MAIN_ACTIVITY_DESTROYED", "");
                            preferenceUtil.save();
                            startActivity(new Intent(this, AddNotes.class));
                            finish();
                        } else {
                            finish();
                        }
                        // Returning here skips the index advance and field reset below, which
                        // would otherwise touch a finishing activity.
                        return;
                    }
                }

                // Once the index passes the last question it wraps: after the tenth question
                // questionIndex is 10, which equals the size, so the list is rebuilt from scratch,
                // the index goes back to 0 and the user is told to answer two.
                questionIndex++;
                if (questionIndex == listSecurityQuestions.size()) {
                    listSecurityQuestions.clear();
                    populateSecurityQuestions();
                    questionIndex = 0;
                    Utility.showError(this, getResources().getString(R.string.answer_two_security));
                }


                BounceAnimationUtil.bouncingView(this, txtSecurityQuestions);
                txtSecurityQuestions.setText(listSecurityQuestions.get(questionIndex));
                edtAnswers.setText("");
            } else {

                // The answer is compared case-insensitively with the saved answer at the same
                // index, so "paris" matches "Paris".
                if (getAnswers(preferenceUtil.getString("SP_SECURITY_ANSWERS_ADDED", ""))[questionIndex].equalsIgnoreCase(edtAnswers.getText().toString())) {
                    correctAnswers++;
                    txtSecurityHeading.setText("Correct Questions " + String.valueOf(correctAnswers) + "/" + "2");
                    if (correctAnswers == 2) {
                        txtSecurityHeading.setText("Correct Questions " + String.valueOf(correctAnswers) + "/" + "2");
                        // Two correct answers blank every credential preference, clear all
                        // preferences, and drop the security-questions table. ChoosePattern then
                        // opens with INTENT_RESET_PASSWORD, and finishAffinity removes the rest of
                        // this task.
                        preferenceUtil.setString("SP_USER_NAME", "");
                        preferenceUtil.setString("SP_EMAIL", "");
                        preferenceUtil.setString("SP_TYPE_PASSWORD", "");
                        preferenceUtil.setString("NUMERIC_PASSWORD", "");
                        preferenceUtil.setString("PATTERN", "");
                        preferenceUtil.setString("NUMERIC", "");
                        preferenceUtil.setBoolean("SP_SECURITY_QUESTIONS_ADDED", false);
                        preferenceUtil.save();
                        preferenceUtil.clearAll();
                        DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
                        dataBaseHelper.deleteSecurityQuestionsTable();
                        Intent intent = new Intent(this, ChoosePattern.class);
                        intent.putExtra("INTENT_RESET_PASSWORD", true);
                        startActivity(intent);
                        finishAffinity();
                    } else {
                        // A correct answer that is not yet the second moves to the next question;
                        // reaching the list end restarts the round with the count reset to 0.
                        questionIndex++;
                        if (questionIndex == listSecurityQuestions.size()) {
                            listSecurityQuestions.clear();
                            populateSelectedSecurityQuestions();
                            questionIndex = 0;
                            correctAnswers = 0;

                            Toast.makeText(SecurityQuestions.this, "Try Again", Toast.LENGTH_SHORT).show();
                            txtSecurityHeading.setText("Correct Questions " + String.valueOf(correctAnswers) + "/" + "2");
                        }
                        BounceAnimationUtil.bouncingView(this, txtSecurityQuestions);
                        txtSecurityQuestions.setText(listSecurityQuestions.get(questionIndex));
                        edtAnswers.setText("");
                    }
                } else {
                    // A wrong answer keeps the same question on screen and leaves correctAnswers
                    // unchanged; only the input is cleared.
                    Utility.showError(this, getResources().getString(R.string.wrong_ans));
                    edtAnswers.setText("");
                }
            }
        }
    }
}
