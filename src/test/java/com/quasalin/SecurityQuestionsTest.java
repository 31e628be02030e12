/*
 * Checks the security-question flow end to end under Robolectric. A weekly reminder alarm posts a
 * notification whose tap opens the questions screen, where the user must answer at least two
 * questions. A forgotten passcode is later reset by answering the saved questions again. Answers
 * go in by typing and tapping submit, and results are read from the shown question, dialog text,
 * shared preferences, scheduled alarms and the next started activity.
 */
package com.quasalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quasalin.activities.activities.AddNotes;
import com.quasalin.activities.activities.ChoosePattern;
import com.quasalin.activities.activities.SecurityQuestions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import utils.HandlingAlarmServices;

public class SecurityQuestionsTest extends AppTestBase {
    /**
     * The application context gives access to the alarm and notification services the reminder
     * path uses.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** The weekly alarm fires, and the reminder's tap opens SecurityQuestions. */
    private SecurityQuestions openFromReminder() {
        // Handling one intent of the alarm service schedules the repeating reminder; 604800000 ms
        // is 7 × 24 × 60 × 60 × 1000, one week.
        Robolectric.buildIntentService(HandlingAlarmServices.class, new Intent()).create().handleIntent();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(604800000L, alarm.interval);
        // Firing the alarm and then idling lets the reminder notification be posted before it is
        // read.
        alarms().fireAlarm(alarm);
        idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's pending intent is unwrapped to its saved intent, which must target
        // SecurityQuestions and is then used to start it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SecurityQuestions.class.getName(), intent.getComponent().getClassName());
        return start(SecurityQuestions.class, intent);
    }

    private static String question(SecurityQuestions screen) {
        return ((TextView) screen.findViewById(R.id.txt_questions)).getText().toString();
    }

    private static void answer(SecurityQuestions screen, String answer) {
        type(screen.findViewById(R.id.txt_answers), answer);
        click(screen.findViewById(R.id.btn_submit_security_question));
    }

    @Test
    public void reminderOpensSetUpWhereTwoAnswersAreStored() {
        destroy(start(AddNotes.class, null));
        SecurityQuestions setUp = openFromReminder();
        assertEquals(string(R.string.born), question(setUp));

        // An empty answer skips the current question and moves on to the next one.
        answer(setUp, "");
        assertEquals(string(R.string.spouse), question(setUp));
        answer(setUp, "Lima");
        assertFalse(setUp.isFinishing());
        // The second answer completes set-up: the screen finishes, the answers are stored
        // comma-joined with a trailing comma, no alarm stays scheduled and the notes screen opens.
        answer(setUp, "Batman");

        assertTrue(setUp.isFinishing());
        assertEquals("Lima,Batman,", pref("SP_SECURITY_ANSWERS_ADDED"));
        assertNull(alarms().peekNextScheduledAlarm());
        startNext(setUp, AddNotes.class);
    }

    @Test
    public void fullRoundWithoutTwoAnswersShowsAnError() {
        SecurityQuestions setUp = openFromReminder();
        answer(setUp, "Lima");
        // Blank answers cycle through the questions; the cap of 9 ends the loop even if no dialog
        // ever appears.
        for (int i = 0; i < 9 && dialogText() == null; i++) {
            answer(setUp, "");
        }

        assertEquals(string(R.string.answer_two_security), dialogText());
        // After the error the round starts again from the first question.
        assertEquals(string(R.string.born), question(setUp));
        assertFalse(setUp.isFinishing());
    }

    @Test
    public void resetAsksTheSavedQuestionsThenClearsThePasscode() {
        choosePasscode("1234");
        SecurityQuestions setUp = openFromReminder();
        answer(setUp, "");
        answer(setUp, "Lima");
        answer(setUp, "Batman");
        // With a passcode already chosen, finishing set-up opens no further screen.
        assertNull(shadowOf(setUp).getNextStartedActivity());

        ChoosePattern unlock = start(ChoosePattern.class, null);
        click(unlock.findViewById(R.id.txt_forgot));
        SecurityQuestions reset = startNext(unlock, SecurityQuestions.class);
        // Reset asks only the answered questions, so the skipped first one is not shown.
        assertEquals(string(R.string.spouse), question(reset));
        answer(reset, "Paris");
        assertEquals(string(R.string.wrong_ans), dialogText());
        // The lower-case answer passes, so the check ignores case.
        answer(reset, "lima");
        assertEquals(string(R.string.hero), question(reset));
        answer(reset, "Batman");

        // The last correct answer clears the passcode and the answers flag, then opens the chooser
        // in reset mode.
        assertEquals("", pref("NUMERIC_PASSWORD"));
        assertEquals("", pref("SP_CHECK_ANS_ADDED"));
        Intent next = shadowOf(reset).getNextStartedActivity();
        assertEquals(ChoosePattern.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("INTENT_RESET_PASSWORD", false));
    }
}
