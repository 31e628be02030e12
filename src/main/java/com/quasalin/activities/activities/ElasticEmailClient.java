/*
 * Sends one email as an AsyncTask. The constructor URL-encodes the fields into a single form body,
 * doInBackground POSTs it and reads the reply, and onPostExecute hides the progress bar and hands
 * the reply to the buttonclick callback. The body is built once, so each instance carries one
 * message, and AsyncTask lets an instance execute only once.
 */
package com.quasalin.activities.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import interfaces.buttonclick;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one mail through Elastic Email's v2 email/send, form-encoded. The address comes from the
 * system property "elasticemail.url", the real service when it is unset.
 */
public class ElasticEmailClient extends AsyncTask<Void, Void, String> {
    private static final String SEND_URL = "https://api.elasticemail.com/v2/email/send";
    private ProgressBar progressBar;
    private buttonclick buttonclick;
    private String form;

    public ElasticEmailClient(ProgressBar progressBar, buttonclick buttonclick, String username, String apiKey,
                              String from, String fromName, String subject, String bodyText, String to,
                              String isTransactional, Context context) {
        this.progressBar = progressBar;
        this.buttonclick = buttonclick;
        try {
            // Each value is encoded on its own, so an & or = inside a subject or body cannot split
            // the form into extra fields. A null argument makes URLEncoder.encode throw.
            form = "apikey=" + URLEncoder.encode(apiKey, "UTF-8")
                    + "&from=" + URLEncoder.encode(from, "UTF-8")
                    + "&fromName=" + URLEncoder.encode(fromName, "UTF-8")
                    + "&subject=" + URLEncoder.encode(subject, "UTF-8")
                    + "&bodyText=" + URLEncoder.encode(bodyText, "UTF-8")
                    + "&to=" + URLEncoder.encode(to, "UTF-8")
                    + "&isTransactional=" + URLEncoder.encode(isTransactional, "UTF-8");
        } catch (IOException e) {
            // UTF-8 is always supported, so this is not expected; the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the service's answer, or the error when it could not be reached.
     */
    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(System.getProperty("elasticemail.url", SEND_URL)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();

            // A status of 400 or above puts its body on the error stream, and getInputStream would
            // throw there. getErrorStream may return null, which the loop's null check turns into
            // an empty reply.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int read; in != null && (read = in.read(buffer)) != -1; ) {
                response.write(buffer, 0, read);
            }
            return response.toString("UTF-8");
        } catch (IOException e) {
            // The failure comes back as the exception's text instead of being thrown, so the
            // callback still receives a string.
            return e.toString();
        } finally {
            // Disconnecting in finally releases the connection on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // Runs on the UI thread, so it can change views; the callback gets id 0 and the reply
        // text.
        progressBar.setVisibility(View.GONE);
        buttonclick.btnClick(0, response);
    }
}
