/*
 * Tests the passcode screen: choosing a numeric or a pattern code, refusing an empty one,
 * unlocking, and the forgot link. choosePasscode drives a first start, so the screens started
 * after it find a saved code and open in unlock mode.
 */
package com.quasalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quasalin.activities.activities.AddNotes;
import com.quasalin.activities.activities.ChoosePattern;
import com.quasalin.activities.activities.SecurityQuestions;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import storage.SharedPreferenceUtil;

import utils.HandlingAlarmServices;

public class ChoosePatternTest extends AppTestBase {

    @Test
    public void numericPasscodeIsStoredAndStartsReminder() {
        choosePasscode("1234");

        assertEquals("NUMERIC", pref("SP_TYPE_PASSWORD"));
        assertEquals("1234", pref("NUMERIC_PASSWORD"));
        assertFalse(pref("SP_PASSWORD_SAVED").isEmpty());
        // Choosing a passcode must also start HandlingAlarmServices.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HandlingAlarmServices.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void patternPasscodeIsTheTappedDotIndexes() {
        choosePasscode(null, 0, 4, 8);

        assertEquals("PATTERN", pref("SP_TYPE_PASSWORD"));
        // A pattern is stored under the same key as a numeric code, as the dot indexes in tap
        // order.
        assertEquals("048", pref("NUMERIC_PASSWORD"));
    }

    @Test
    public void emptyPasscodeIsRefused() {
        ChoosePattern choose = start(ChoosePattern.class, null);
        click(choose.findViewById(R.id.btn_numeric));
        // The numeric field is left empty, so Done has nothing to save.
        click(choose.findViewById(R.id.btn_done));

        assertEquals(string(R.string.empty_passcode), dialogText());
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertEquals("", pref("SP_PASSWORD_SAVED"));
    }

    @Test
    public void wrongPatternIsRefusedAndRightOneUnlocks() {
        choosePasscode(null, 0, 4, 8);
        ChoosePattern unlock = start(ChoosePattern.class, null);

        // A prefix of the saved pattern is still wrong, and no AddNotes starts.
        tapDots(unlock, 0, 4);
        click(unlock.findViewById(R.id.btn_done));
        assertEquals(string(R.string.wrong_passcode), dialogText());
        assertNull(shadowOf(unlock).getNextStartedActivity());

        // The wrong try cleared the input, so these taps alone form "048".
        tapDots(unlock, 0, 4, 8);
        click(unlock.findViewById(R.id.btn_done));
        startNext(unlock, AddNotes.class);
    }

    @Test
    public void forgotOpensSecurityQuestionsOnlyWhenAnswersWereSaved() {
        choosePasscode("1234");
        ChoosePattern unlock = start(ChoosePattern.class, null);
        // Without SP_CHECK_ANS_ADDED the link only shows an error.
        click(unlock.findViewById(R.id.txt_forgot));
        assertEquals(string(R.string.no_security_questions), dialogText());
        assertNull(shadowOf(unlock).getNextStartedActivity());

        SharedPreferenceUtil preferenceUtil = new SharedPreferenceUtil(unlock);
        preferenceUtil.setString("SP_CHECK_ANS_ADDED", "SP_CHECK_ANS_ADDED");
        // Set to "set" so the test can check that the link clears it before opening
        // SecurityQuestions.
        preferenceUtil.setString("SP_SECURITY_QUESTIONS", "set");
        preferenceUtil.save();
        click(unlock.findViewById(R.id.txt_forgot));
        startNext(unlock, SecurityQuestions.class);
        assertEquals("", pref("SP_SECURITY_QUESTIONS"));
    }
}
