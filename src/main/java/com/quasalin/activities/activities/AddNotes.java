/*
 * Runs the main screen: onCreate points new notes at folder "0" and registers with the default
 * EventBus. It then places AddFolderFragment on first use or EditingFolderFragment afterwards. The
 * two buttons only post AddFolderEvent or MessageEvent, and the fragments subscribed to them do
 * the work. Events also come back here: ButtonAddFolderVisibilityEvent hides the add-folder button
 * and shows the event's folder name as title, and FullMessage shows the notes-limit error.
 * onBackPressed undoes the folder view when ListNotes is on top, and onDestroy unregisters and
 * marks MAIN_ACTIVITY_DESTROYED in preferences.
 */
package com.quasalin.activities.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.quasalin.R;

import events.AddFolderEvent;
import events.ButtonAddFolderVisibilityEvent;
import events.FullMessage;
import events.MessageEvent;

import fragments.AddFolderFragment;
import fragments.EditingFolderFragment;
import fragments.ListNotes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storage.SharedPreferenceUtil;

import utils.FragmentUtils;
import utils.Utility;

/**
 * The main screen: hosts the folder and note fragments in folder_notes_area, and posts the
 * add-folder and add-note events that they subscribe to.
 */
public class AddNotes extends AppCompatActivity implements View.OnClickListener {
    private SharedPreferenceUtil preferenceUtil;
    private Button btnAddFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);

        preferenceUtil = new SharedPreferenceUtil(this);
        // Cleared on every create and set by onDestroy, so the key tells whether the last AddNotes
        // to run has been destroyed.
        preferenceUtil.setString("MAIN_ACTIVITY_DESTROYED", "");
        // The dashboard shows and adds notes of folder "0".
        preferenceUtil.setString("SP_FOLDER_ID", "0");
        preferenceUtil.save();

        btnAddFolder = findViewById(R.id.btn_add_folder);
        btnAddFolder.setOnClickListener(this);
        findViewById(R.id.btn_new_note).setOnClickListener(this);

        // Registered for the activity's whole life, so FullMessage from the note editor arrives.
        EventBus.getDefault().register(this);

        // On recreation the fragment manager restores the fragment already placed, so adding one
        // again would stack a second fragment in the area.
        if (savedInstanceState == null) {
            // First use: AddFolderFragment seeds "Default Folder" and then opens the dashboard.
            if (preferenceUtil.getString("Default Folder", "").length() == 0) {
                FragmentUtils.addFragments(new AddFolderFragment(), getSupportFragmentManager());
            } else {
                FragmentUtils.addFragments(new EditingFolderFragment(), getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add_folder) {
            EventBus.getDefault().post(new AddFolderEvent());
        } else if (view.getId() == R.id.btn_new_note) {
            EventBus.getDefault().post(new MessageEvent());
        }
    }

    /**
     * Delivered on the main thread because it changes views; onBackPressed reverses both changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onButtonAddFolderVisibilityEvent(ButtonAddFolderVisibilityEvent event) {
        btnAddFolder.setVisibility(View.GONE);
        setTitle(event.getFolderName());
    }

    /**
     * Only shows the error; nothing is stored or changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFullMessage(FullMessage event) {
        Utility.showError(this, getResources().getString(R.string.notes_limit));
    }

    @Override
    public void onBackPressed() {
        // With ListNotes on top a folder is open. Back pops to the dashboard, restores the button
        // and app title, and resets SP_FOLDER_ID to "0" so the dashboard's new-note button no
        // longer adds into the closed folder. Anywhere else Back finishes the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.folder_notes_area) instanceof ListNotes) {
            getSupportFragmentManager().popBackStack();
            btnAddFolder.setVisibility(View.VISIBLE);
            setTitle(R.string.app_name);
            preferenceUtil.setString("SP_FOLDER_ID", "0");
            preferenceUtil.save();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        preferenceUtil.setString("MAIN_ACTIVITY_DESTROYED", "MAIN_ACTIVITY_DESTROYED");
        preferenceUtil.save();
        super.onDestroy();
    }
}
