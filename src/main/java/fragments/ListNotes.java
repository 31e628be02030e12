/*
 * Lists the notes in the folder whose id is stored under "SP_FOLDER_ID", which
 * EditingFolderFragment sets before it adds this fragment. Note names from DataBaseHelper are
 * wrapped as ModelAddNotes rows in notesList, the list NotesAdapter received when it was created.
 * onResume reloads the list, and the add button opens Notes so a new note can be written. btnClick
 * either confirms and deletes a note (action 1) or opens the named note (any other action). Every
 * path that starts Notes first empties both lists, so the reload on return does not append to
 * stale rows.
 */
package fragments;

import adapters.NotesAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalin.R;
import com.quasalin.activities.activities.Notes;

import events.MessageEvent;

import interfaces.buttonclick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storage.SharedPreferenceUtil;

import utils.DataBaseHelper;
import utils.ModelAddNotes;
import utils.Utility;

public class ListNotes extends Fragment implements View.OnClickListener, buttonclick {

    private String TAG;
    private RecyclerView recyclerNotes;
    private NotesAdapter notesAdapter;
    /**
     * The rows NotesAdapter displays. It is never reassigned, only cleared and appended to by
     * addNotes, so it must be emptied before each reload.
     */
    private List<ModelAddNotes> notesList = new ArrayList<>();
    private DataBaseHelper db;
    /**
     * Raw note names from the database. addNotes reassigns it, so clearing it elsewhere only
     * empties the previous result.
     */
    private ArrayList<String> list = new ArrayList<>();
    private Activity activity;
    SharedPreferenceUtil preferenceUtil;

    /**
     * Delivered on the main thread between onViewCreated and onDestroyView. It empties both lists
     * before opening Notes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        notesList.clear();
        list.clear();
        startActivity(new Intent(getActivity(), Notes.class));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public ListNotes() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_notes, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The matching unregister is in onDestroyView, which limits MessageEvent delivery to the
        // lifetime of the view.
        EventBus.getDefault().register(this);
        recyclerNotes = view.findViewById(R.id.recycler_notes);
        view.findViewById(R.id.btn_add_note).setOnClickListener(this);
        preferenceUtil = new SharedPreferenceUtil(getActivity());
        notesAdapter = new NotesAdapter(this, notesList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerNotes.setLayoutManager(mLayoutManager);
        recyclerNotes.setItemAnimator(new DefaultItemAnimator());
        /*initializing database object*/
        db = new DataBaseHelper(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are cleared only when both hold items; every exit to Notes already empties
        // them.
        if (list != null && list.size() != 0 && notesList != null && notesList.size() != 0) {
            list.clear();
            notesList.clear();
        }
        addNotes();
    }

    private void addNotes() {
        // Reads the folder id saved by EditingFolderFragment, or "" if none is saved. Each name
        // becomes one ModelAddNotes row; a null or empty result leaves notesList unchanged.
        list = db.retrieveNotesName(preferenceUtil.getString("SP_FOLDER_ID", ""));
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                ModelAddNotes modelAddNotes = new ModelAddNotes(list.get(i).toString());
                notesList.add(modelAddNotes);
            }
        }
        // The adapter is attached here, after the load, rather than in onViewCreated.
        recyclerNotes.setAdapter(notesAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add_note) {
            notesList.clear();
            list.clear();
            startActivity(new Intent(getActivity(), Notes.class));
            getActivity().overridePendingTransition(R.anim.side_slide1, R.anim.side_slide2);
        }

    }

    @Override
    public void btnClick(int action, String name) {
        if (action == 1) {
            // Deletion waits for the dialog. OK deletes the note within the current folder id,
            // empties both lists and reloads them; NO only closes the dialog.
            Utility.customBehave(getActivity(), "Are you sure you want to\n delete this note? ", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (view.getId() == R.id.dialogButtonOKCustomBehave) {
                        //stuff that updates ui
                        db.deleteNote(name, preferenceUtil.getString("SP_FOLDER_ID", ""));
                        notesList.clear();
                        list.clear();
                        addNotes();
                        Utility.closeDialogE();


                    } else if (view.getId() == R.id.dialogButtonNOCustomBehave) {
                        Utility.closeDialogE();
                    }
                }
            });
        } else {
            notesList.clear();
            list.clear();
            // The note's file id is looked up within the current folder and saved as "SP_File_ID".
            // Notes then receives the name and the action code as extras.
            String fileId = db.retrieveTableFileId(name, preferenceUtil.getString("SP_FOLDER_ID", ""));
            preferenceUtil.setString("SP_File_ID", fileId);
            preferenceUtil.save();
            Intent intent = new Intent(getActivity(), Notes.class);
            intent.putExtra("note_data", name);
            intent.putExtra("note_position", action);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.side_slide1, R.anim.side_slide2);
        }
    }

    /**
     * Empties both lists before starting Notes from the given context, the same as the other exits
     * to Notes.
     */
    public void openNotes(Context context) {
        notesList.clear();
        list.clear();
        startActivity(new Intent(context, Notes.class));
    }
}
