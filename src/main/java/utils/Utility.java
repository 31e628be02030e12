/*
 * Builds and shows modal Android dialogs through static helpers. customBehave and showError each
 * create a fresh untitled Dialog with a transparent background, then put a title from a string
 * resource and the given text in its body. Both store the new dialog in one shared static field,
 * replacing the reference to any earlier one. closeDialogE and closeDialog dismiss whatever their
 * two static fields hold, but only while it is showing.
 */
package utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quasalin.R;

public class Utility {
    /**
     * Holds the latest dialog built by customBehave or showError, and closeDialogE acts only on
     * it.
     */
    private static Dialog dialogE;
    /**
     * Read here only by closeDialog.
     */
    private static ProgressDialog dialog;
    public static void customBehave(Context context,String error,final View.OnClickListener listener){
        dialogE = new Dialog(context);
        dialogE.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogE.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogE.setContentView(R.layout.custom_behave);
        TextView text = dialogE.findViewById(R.id.text);
        text.setText(context.getResources().getString(R.string.message));
        TextView text1 = dialogE.findViewById(R.id.text1);
        text1.setText(error);

        Button ok = dialogE.findViewById(R.id.dialogButtonOKCustomBehave);
        // Both buttons get the same listener, which receives the clicked button and can tell them
        // apart by view id.
        ok.setOnClickListener(listener);
        Button no = dialogE.findViewById(R.id.dialogButtonNOCustomBehave);
        no.setOnClickListener(listener);

        if (dialogE == null || !dialogE.isShowing()) {
            dialogE.show();
        }
    }
    public static void showError(Context context,String error){
         dialogE = new Dialog(context);
        dialogE.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogE.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogE.setContentView(R.layout.error_dialog);
        TextView text = dialogE.findViewById(R.id.text);
        text.setText(context.getResources().getString(R.string.error));
        TextView text1 = dialogE.findViewById(R.id.text1);
        text1.setText(error);

        Button dialogButton = dialogE.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogE.dismiss();

            }
        });
        if (dialogE == null || !dialogE.isShowing()) {
            dialogE.show();
        }
    }
    public static void closeDialogE(){
        // Any exception from dismissing is printed and swallowed, so callers never see it.
        try {
            if (dialogE != null && dialogE.isShowing()) {
                dialogE.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    public static void closeDialog(){
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
