/*
 * Shows a saved note in a lined text field and carries the reading context it was opened with back
 * to the saved-notes list. The incoming extras are kept in fields so NotesScreen can pass them on
 * unchanged.
 */
package com.solririx.bible.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class EditNotes extends Activity {

    String amharic, pageno, chaptername,notetext;
    int pageposition;
    Button notes,save;
    LinedEditText etnote;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setcontentview();
    }

    private void setcontentview() {
        setContentView(R.layout.editsavednote);
        EasyParHelper.logPageEvent("screen_name", "Edit Notes", "page");


        // getExtras is used without a null check, so the starting intent must carry extras;
        // missing keys give null strings and 0 for pageposition.
        Intent i = getIntent();
        amharic = i.getExtras().getString("amharic");
        pageno = i.getExtras().getString("pageno");
        pageposition = i.getExtras().getInt("pageposition");
        chaptername = i.getExtras().getString("chaptername");
        notetext = i.getExtras().getString("note");

        notes = findViewById(R.id.editnote_notes);

        save = findViewById(R.id.editnote_save);
        etnote=findViewById(R.id.etnote);
        // The field shows the note text exactly as it was passed in.
        etnote.setText(notetext);

        notes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NotesScreen();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
    }

    /**
     * Reopens SavedNotes with the note text this screen received, not with what the user has typed
     * since.
     */
    protected void NotesScreen() {
        Intent i = new Intent(EditNotes.this, SavedNotes.class);
        i.putExtra("note",notetext);
        i.putExtra("amharic",amharic);
        i.putExtra("pageno",pageno);
        i.putExtra("pageposition",pageposition);
        i.putExtra("chaptername", chaptername);
        startActivity(i);
    }



}
