/*
 * Saves one note through DataBaseHelper when the save button is tapped, then closes. Whether it
 * updates or inserts is decided by the note_data extra, read once in onCreate and kept in
 * noteData.
 */
package com.quasalin.activities.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.quasalin.R;

import storage.SharedPreferenceUtil;

import utils.DataBaseHelper;
import utils.GettingDateTimeUtil;
import utils.Utility;

/**
 * The note editor. With "note_data" it edits that note (its row id is in "SP_File_ID"), without it
 * it adds a note to the folder in "SP_FOLDER_ID".
 */
public class Notes extends AppCompatActivity implements View.OnClickListener {
    private EditText edtNote;
    private String noteData;
    private SharedPreferenceUtil preferenceUtil;
    private DataBaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);

        preferenceUtil = new SharedPreferenceUtil(this);
        db = new DataBaseHelper(this);
        edtNote = findViewById(R.id.edit_note);
        findViewById(R.id.btn_save_note).setOnClickListener(this);

        noteData = getIntent().getStringExtra("note_data");
        // Without the extra the editor starts empty for a new note.
        if (noteData != null) {
            edtNote.setText(noteData);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save_note) {
            String text = edtNote.getText().toString();
            // Whitespace-only text counts as empty, yet a saved note keeps its spacing because the
            // untrimmed text is stored.
            if (text.trim().length() == 0) {
                Utility.showError(this, getResources().getString(R.string.empty_note));
                return;
            }
            String time = new GettingDateTimeUtil().getCurrentDateTime();
            if (noteData != null) {
                // The row id comes from preferences, not the intent, so whoever opens an existing
                // note must have saved SP_File_ID first.
                db.updateData(text, preferenceUtil.getString("SP_File_ID", ""), time);
            } else {
                // Falls back to folder "0" if no folder id was saved.
                db.addNotes(text, preferenceUtil.getString("SP_FOLDER_ID", "0"), time);
            }
            // The editor closes only after a save; the empty case returns above and stays open.
            finish();
        }
    }
}
