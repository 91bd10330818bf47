/*
 * Lets the reader write a note on the current page in a lined text box, with the soft keyboard
 * forced open on entry. setcontentview reads the position from the launching intent's extras and
 * opens the notes database for writing, which onDestroy closes. Done saves a row titled from the
 * amharic extra plus the page number and reopens BookDatamy with the same extras; cancel reopens
 * it without saving; the back arrow only finishes.
 */
package com.solririx.bible.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class Note extends Activity {
    LinedEditText etnotetext;
    TextView cancel, done;
    String amharic, chaptername, pageno, pagenotext, concatestring,
            pagenosplit, notetext;
    String notevalue[];
    /**
     * psize and next come from the page and enumber extras; they are stored as a note's
     * TotalPageno and CurrentTitleno and handed back to the reader unchanged.
     */
    int psize = 0, next = 0, pageposition;
    private SQLiteAdapter mySQLiteAdapter;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView runs inside setcontentview,
        // or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setcontentview();

    }

    private void setcontentview() {
        setContentView(R.layout.note);
        mySQLiteAdapter = new SQLiteAdapter(this);
        mySQLiteAdapter.openToWrite();


        Intent i = getIntent();
        amharic = i.getExtras().getString("amharic");
        pageno = i.getExtras().getString("pageno");
        pageposition = i.getExtras().getInt("pageposition");
        chaptername = i.getExtras().getString("chaptername");
        psize = i.getExtras().getInt("page");
        next = i.getExtras().getInt("enumber");
        EasyParHelper.logPageEvent("screen_name","Note","page");

        // the last space-separated token of the page label is the page number
        pagenotext = pageno;
        // For a label of "Page 12" the split gives ["Page", "12"] and pagenosplit becomes "12"; a
        // label without spaces is kept whole, and split drops trailing empty tokens, so "Page 12 "
        // still gives "12".
        notevalue = pagenotext.split(" ");
        pagenosplit = notevalue[notevalue.length - 1];

        etnotetext = findViewById(R.id.etnote);
        cancel = findViewById(R.id.note_cancel);
        done = findViewById(R.id.note_done);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getCurrentFocus can return null when no view has focus; the resulting exception
                // is swallowed so the button still works.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                } catch (Exception e) {
                }

                BookDataScreen();
                finish();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                } catch (Exception e) {
                }

                // With amharic "A" and pageno "Page 12" the saved title is "A 12"; notes are not
                // unique, so saving twice adds two rows.
                concatestring = amharic + " " + pagenosplit;
                notetext = etnotetext.getText().toString();
                mySQLiteAdapter.insertintonote(concatestring, notetext, psize,
                        next);
                BookDataScreen();
                finish();
            }
        });

        View bookmark_back = this.findViewById(R.id.bookmark_back);
        bookmark_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                } catch (Exception e) {
                }
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mySQLiteAdapter.close();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the keyboard is still hidden
        // afterwards, with a missing focus ignored.
        super.onBackPressed();
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
        }

    }

    protected void BookDataScreen() {
        Intent i = new Intent(this, BookDatamy.class);
        // CLEAR_TOP removes the activities above an existing BookDatamy, this one included, so the
        // reader is reached again rather than stacked on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("amharic", amharic);
        i.putExtra("pageno", pageno);
        i.putExtra("pageposition", pageposition);
        i.putExtra("chaptername", chaptername.trim());
        i.putExtra("page", psize);
        i.putExtra("enumber", next);
        startActivity(i);
    }

}
