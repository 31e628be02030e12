/*
 * Sends one email in the background through the mail client class: either a bug report from the
 * user's saved address, or the user's saved passcode to the given address. onPreExecute shows the
 * progress bar on the UI thread, doInBackground picks the message from the first parameter and the
 * stored password type, and backgroundWork passes the progress bar and callback to the client and
 * starts it. resp stays "success" unless an exception is thrown, in which case onPostExecute gets
 * its message.
 */
package utils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.quasalin.R;
import com.quasalin.activities.activities.ElasticEmailClient;

import interfaces.buttonclick;

import storage.SharedPreferenceUtil;

public class GsenderAsync extends AsyncTask<String,String,String> {
    private String emailId ;
    private String resp = "success";
    private Context context;
    private SharedPreferenceUtil preferenceUtil;
    private buttonclick buttonclick;
    private boolean isReportingBug = false;
    private ProgressBar progressBar;

    public GsenderAsync(Context context , String emailId , ProgressBar progressBar ,
                        buttonclick buttonclick){
        this.context = context;
        this.preferenceUtil = new SharedPreferenceUtil(context);
        this.emailId = emailId;
        this.progressBar = progressBar;
        this.buttonclick = buttonclick;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // At least one parameter is required, or params[0] throws and the catch records the
            // message; "bugreport", in any case, also needs params[1] as the body. In this branch
            // the user's saved email is the sender and the app's own address the recipient, the
            // reverse of the passcode branch.
            if(params!=null && params[0].equalsIgnoreCase("bugreport")){
                backgroundWork(progressBar,this.buttonclick
                        ,"Bug Report"
                        ,params[1]
                        ,preferenceUtil.getString(Constants.SP_EMAIL,"")
                        ,"apps@mailer.example"
                );
            }else{


                // Only a stored type equal to NUMERIC, ignoring case, sends the numeric password;
                // any other value, including an empty or missing one, sends the stored pattern
                // text.
                if(preferenceUtil.getString(Constants.SP_TYPE_PASSWORD,"").equalsIgnoreCase(Constants.NUMERIC)){
                    backgroundWork(progressBar,this.buttonclick
                            ,"AddNote Pattern"
                            ,context.getResources().getString(R.string.your_passcode_is) + " " +
                                    preferenceUtil.getString(Constants.NUMERIC_PASSWORD,"")
                            ,"apps@mailer.example"
                            ,emailId
                    );
                }else{
                    backgroundWork(progressBar,this.buttonclick
                            ,"AddNote Pattern"
                            ,context.getResources().getString(R.string.your_passcode_is) + " " +
                                    preferenceUtil.getString(Constants.SP_PATTERN_FOR_EMAIL,"")
                            ,"apps@mailer.example"
                            ,emailId
                    );
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
            resp = e.getMessage();
        }
        return resp;
    }
    /**
     * Builds a new client for each send, with the given progress bar and callback, and calls
     * execute on it.
     */
    void backgroundWork(ProgressBar progressBar,buttonclick buttonclick
            ,String subject,String body,String from ,String to){

        ElasticEmailClient client = new ElasticEmailClient(progressBar,buttonclick
                ,"YOUR_ELASTIC_EMAIL_USERNAME"
                ,"YOUR_ELASTIC_EMAIL_API_KEY"
                ,from
                ,""
                ,subject
                ,body
                ,to
                ,"yes"
                ,this.context);
        client.execute();
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // a failure before the mail client started: nothing else will hide the bar or tell the user
        if (!"success".equals(s)) {
            progressBar.setVisibility(View.GONE);
            Utility.showError(context, s);
        }
    }


}
