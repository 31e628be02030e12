/*
 * Tests the screen that mails the chosen passcode, and the background mail task, against a local
 * ElasticEmailStub server that is started before each test and stopped after it. The server's
 * address goes into the system property elasticemail.url, and the mails it accepts are read back
 * as form fields. Each send is awaited with waitUntil because the request runs off the test
 * thread.
 */
package com.quasalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;

import com.quasalin.activities.activities.AddNotes;
import com.quasalin.activities.activities.SendEmail;

import elasticemail.ElasticEmailStub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import storage.SharedPreferenceUtil;

import utils.GsenderAsync;

public class SendEmailTest extends AppTestBase {
    private ElasticEmailStub mailService;

    @Before
    public void startMailService() throws Exception {
        mailService = new ElasticEmailStub();
        // Mail requests made by the app go to this address, so each test sees only the mails of
        // its own server.
        System.setProperty("elasticemail.url", mailService.url());
    }

    @After
    public void stopMailService() {
        mailService.stop();
    }

    /**
     * Fills the form and submits, then waits until the send has started the notes screen. It
     * checks that the progress bar is hidden again and that exactly one mail was accepted, and
     * returns that mail's fields.
     */
    private Map<String, String> submit(SendEmail sendEmail, String name, String mail) throws Exception {
        type(sendEmail.findViewById(R.id.edit_text_name), name);
        type(sendEmail.findViewById(R.id.edit_text_mail), mail);
        click(sendEmail.findViewById(R.id.btn_submit));
        waitUntil(() -> shadowOf(sendEmail).peekNextStartedActivity() != null);
        startNext(sendEmail, AddNotes.class);
        assertEquals(View.GONE, sendEmail.findViewById(R.id.pbHeaderProgress).getVisibility());
        assertEquals(1, mailService.mails().size());
        return mailService.mails().get(0);
    }

    @Test
    public void numericPasscodeIsMailedToTheTypedAddress() throws Exception {
        Map<String, String> mail = submit(choosePasscode("1234"), "Ann", "ann@example.com");

        assertEquals("ann@example.com", mail.get("to"));
        assertEquals("Your passcode is 1234", mail.get("bodyText"));
        assertEquals("ann@example.com", pref("SP_EMAIL"));
    }

    @Test
    public void patternIsMailedWithEachDotShiftedByOne() throws Exception {
        // Pattern dots 0, 4 and 8 are each mailed plus one, so 1, 5 and 9 give "159"; the address
        // keeps its case and hyphen.
        Map<String, String> mail = submit(choosePasscode(null, 0, 4, 8), "Ann", "ann@Mail-Box.Example.COM");

        assertEquals("ann@Mail-Box.Example.COM", mail.get("to"));
        assertEquals("Your passcode is 159", mail.get("bodyText"));
    }

    @Test
    public void invalidFormShowsItsErrorAndSendsNothing() {
        SendEmail sendEmail = choosePasscode("1234");
        // Each row holds a name, an address and the expected error: an empty name, a
        // whitespace-only address, and "ann@example", which is refused as not correct.
        String[][] cases = {
                {"", "ann@example.com", string(R.string.enter_your_name)},
                {"Ann", " ", string(R.string.enter_your_email)},
                {"Ann", "ann@example", string(R.string.enter_your_correct_email)},
        };
        for (String[] form : cases) {
            type(sendEmail.findViewById(R.id.edit_text_name), form[0]);
            type(sendEmail.findViewById(R.id.edit_text_mail), form[1]);
            click(sendEmail.findViewById(R.id.btn_submit));
            assertEquals(form[2], dialogText());
        }
        // No case reached the server or left the screen.
        assertTrue(mailService.mails().isEmpty());
        assertNull(shadowOf(sendEmail).getNextStartedActivity());
    }

    @Test
    public void skipOpensTheNotes() {
        SendEmail sendEmail = choosePasscode("1234");
        click(sendEmail.findViewById(R.id.txt_skip));
        startNext(sendEmail, AddNotes.class);
    }

    @Test
    public void bugReportIsMailedFromTheSavedAddress() throws Exception {
        SendEmail sendEmail = choosePasscode("1234");
        SharedPreferenceUtil preferenceUtil = new SharedPreferenceUtil(sendEmail);
        // The bug report uses the saved address as its sender, so it is stored before the task
        // runs.
        preferenceUtil.setString("SP_EMAIL", "ann@example.com");
        preferenceUtil.save();
        List<String> answers = new ArrayList<>();

        // The callback collects the service's JSON reply; the wait below ends once that reply has
        // arrived.
        new GsenderAsync(sendEmail, "", new ProgressBar(sendEmail), (id, answer) -> answers.add(answer))
                .execute("bugreport", "The list does not scroll");
        waitUntil(() -> !answers.isEmpty());

        Map<String, String> mail = mailService.mails().get(0);
        assertEquals("ann@example.com", mail.get("from"));
        assertEquals("apps@mailer.example", mail.get("to"));
        assertEquals("The list does not scroll", mail.get("bodyText"));
        assertTrue(answers.get(0).contains("\"success\":true"));
    }
}
