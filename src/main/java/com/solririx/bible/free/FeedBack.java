/*
 * Feedback form that fills the to, cc and subject fields from the draft kept in EasyParHelper and
 * sends mail through the system chooser. The reading context (amharic, page, position, chapter,
 * page count, enumber) arrives as extras. It is kept only so that leaving through delete draft can
 * reopen BookDatamy at the same place. Cancel opens a bottom dialog offering to save the draft
 * back into EasyParHelper, discard it and return to reading, or stay. Send builds an ACTION_SEND
 * intent straight from the text in the fields.
 */
package com.solririx.bible.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBack extends Activity{
    String amharic,pageno,chaptername;
    /**
     * psize and next arrive as the page and enumber extras and are passed back to BookDatamy
     * unchanged.
     */
    int pageposition,psize=0,next=0;
    Button cancel,send,dialogsavedraft,dialogdeletedraft,dialogcancel;
    EditText etto,etcc,etsubject;
    String emailId,ccemailId,subject;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which setcontentview calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

            setcontentview();


    }

    private void setcontentview() {
        setContentView(R.layout.feedback);
        EasyParHelper.logPageEvent("screen_name","FeedBack","page");
        // The intent must carry extras because getExtras is used without a null check; missing int
        // keys read as 0.
        Intent intent = getIntent();
        amharic = intent.getExtras().getString("amharic");
        pageno = intent.getExtras().getString("pageno");
        pageposition = intent.getExtras().getInt("pageposition");
        chaptername = intent.getExtras().getString("chaptername");
        psize=intent.getExtras().getInt("page");
        next=intent.getExtras().getInt("enumber");

        // Created once and reused; each cancel press sets its layout again and rebinds the three
        // buttons.
        final Dialog dialog = new Dialog(FeedBack.this,R.style.CustomDialogTheme);

        cancel=findViewById(R.id.feedback_cancel);
        send=findViewById(R.id.feedback_send);
        etto =findViewById(R.id.feedback_etto);
        // Prefilled from the static draft, so text saved earlier in the same process shows up
        // again here.
        etto.setText(EasyParHelper.feedbackTo);
        etcc=findViewById(R.id.feedback_etcc);
        etcc.setText(EasyParHelper.feedbackCC);
        etsubject =findViewById(R.id.feedback_etsubject);
        etsubject.setText(EasyParHelper.feedbackSubject);

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.setContentView(R.layout.feedbackcanceldialog);
                dialog.setCancelable(true);
                Window window = dialog.getWindow();
                // Anchors the dialog at the bottom of the screen, sized to its content.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialogsavedraft=dialog.findViewById(R.id.feedbackcancel_savedraft);
                // keep the entered fields as a draft, then close the custom dialog
                dialogsavedraft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EasyParHelper.feedbackTo =etto.getText().toString();
                        EasyParHelper.feedbackCC=etcc.getText().toString();
                        EasyParHelper.feedbackSubject =etsubject.getText().toString();
                        Log.e("Feedback",EasyParHelper.feedbackTo+" "+EasyParHelper.feedbackCC+" "+EasyParHelper.feedbackSubject);
                        dialog.dismiss();
                    }
                });
                dialogdeletedraft=dialog.findViewById(R.id.feedbackcancel_deletedraft);
                // go back to the reading screen without saving the draft
                dialogdeletedraft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(FeedBack.this, BookDatamy.class);
                        // CLEAR_TOP brings back an existing BookDatamy in the task and closes the
                        // screens above it, this one included, instead of stacking another copy.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("amharic", amharic);
                        i.putExtra("pageno", pageno);
                        i.putExtra("pageposition", pageposition);
                        // chaptername must be non-null here, since trim is called on it.
                        i.putExtra("chaptername", chaptername.trim());
                        i.putExtra("page", psize);
                        i.putExtra("enumber", next);
                        // The stored draft fields are left as they were; only the unsaved edits on
                        // this screen are dropped.
                        dialog.dismiss();
                        startActivity(i);
                    }
                });
                dialogcancel=dialog.findViewById(R.id.feedbackcancel_cancel);
                // if button is clicked, close the custom dialog
                dialogcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                emailId =etto.getText().toString();
                ccemailId=etcc.getText().toString();

                final Intent emailIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                // The message/rfc822 type steers the chooser toward mail apps.
                emailIntent.setType("message/rfc822");
                // The recipient is the raw text of the to field, wrapped in a one-element array.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[] { etto.getText().toString() });
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        etsubject.getText().toString());
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        etsubject.getText().toString());
                try {
                    // The chooser lets the user pick a mail app; the catch turns a missing handler
                    // into a short toast.
                    startActivity(Intent.createChooser(emailIntent,
                            "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(FeedBack.this,
                            "There are no email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
    /**
     * Sends the same intent as the send button, but only once the to field is non-blank and passes
     * IsEmailValid. A non-blank address that fails the check sends nothing and shows no message.
     */
    public void sendEmail() {
        emailId=etto.getText().toString();
        ccemailId=etcc.getText().toString();

        // Because of trim, a field holding only spaces counts as empty and shows the prompt.
        if (!etto.getText().toString().trim().equalsIgnoreCase("")) {
            boolean isValidEmail = IsEmailValid(emailId);
            if (isValidEmail) {
                final Intent emailIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[] { etto.getText().toString() });
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        etsubject.getText().toString());
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        etsubject.getText().toString());
                try {
                    startActivity(Intent.createChooser(emailIntent,
                            "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(FeedBack.this,
                            "There are no email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    "Please enter an email address..", Toast.LENGTH_LONG)
                    .show();
        }
    }
    private boolean IsEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

}
