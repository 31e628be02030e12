/*
 * Dashboard screen that shows loose notes and folders in one list, plus an inline form for
 * creating folders. addFolder reloads notes and folders from DataBaseHelper, joins them (notes
 * first), reverses the joined list and attaches a new DashBoardAdapter. It runs from init and
 * again on every onResume. The adapter calls back into btnClick and deleteFolder, and every change
 * to the database is followed by addFolder so the list is redrawn. The event bus registration made
 * in init lasts until onDestroyView; while registered, MessageEvent opens Notes and AddFolderEvent
 * shows the create-folder form.
 */
package fragments;

import adapters.DashBoardAdapter;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.quasalin.R;
import com.quasalin.activities.activities.Notes;

import events.AddFolderEvent;
import events.ButtonAddFolderVisibilityEvent;
import events.MessageEvent;

import interfaces.DeleteFolder;
import interfaces.buttonclick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storage.SharedPreferenceUtil;

import utils.DataBaseHelper;
import utils.FragmentUtils;
import utils.GettingDateTimeUtil;
import utils.ModelDashBoardItems;
import utils.Utility;

public class EditingFolderFragment extends Fragment implements buttonclick, DeleteFolder, View.OnClickListener {
    private String TAG;
    private RecyclerView recyclerEditableFolders;
    private DashBoardAdapter dashBoardAdapter;
    private DataBaseHelper db;
    /**
     * The combined list handed to each adapter. addFolder only clears and refills it and never
     * reassigns it.
     */
    private List<ModelDashBoardItems> dashBoardList = new ArrayList<>();
    /**
     * Reassigned from the database on every reload; only its contents are copied into
     * dashBoardList.
     */
    private List<ModelDashBoardItems> dashBoardFolderList = new ArrayList<>();
    private List<ModelDashBoardItems> dashBoardNotesList = new ArrayList<>();
    private EditText editFolder;
    private GettingDateTimeUtil gettingDateTimeUtil;
    SharedPreferenceUtil preferenceUtil;
    /**
     * Holds the create-folder form. It is hidden after a successful save and shown again when an
     * AddFolderEvent arrives.
     */
    RelativeLayout parentFolderChildView;
    Button saveFolderButton;

    /**
     * Delivered on the main thread. It empties the combined list before Notes starts, and the list
     * is refilled by the addFolder call in onResume when the user returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        dashBoardList.clear();
        startActivity(new Intent(getActivity(), Notes.class));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFolderEvent(AddFolderEvent event) {

        parentFolderChildView.setVisibility(View.VISIBLE);

    }

    public EditingFolderFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_blank2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init(view);

    }

    /**
     * Registers with the default event bus before binding any views. onDestroyView holds the only
     * unregister, so registration lasts as long as the view does.
     */
    private void init(View view) {

        EventBus.getDefault().register(this);
        gettingDateTimeUtil = new GettingDateTimeUtil();

        parentFolderChildView = view.findViewById(R.id.parent_folder_child_view);
        editFolder = view.findViewById(R.id.edit_folder_name);

        saveFolderButton = view.findViewById(R.id.btn_save_folder);
        saveFolderButton.setOnClickListener(this);
        recyclerEditableFolders = view.findViewById(R.id.recycler_editable_folder);
        preferenceUtil = new SharedPreferenceUtil(getActivity());
        /*initializing database object*/
        db = new DataBaseHelper(getActivity());

        // recyclerEditableFolders must already be bound here because addFolder sets an adapter on
        // it. The lines below then attach another adapter built over the same list.
        addFolder();

        dashBoardAdapter = new DashBoardAdapter(this, dashBoardList, this, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerEditableFolders.setLayoutManager(mLayoutManager);
        recyclerEditableFolders.setItemAnimator(new DefaultItemAnimator());
        recyclerEditableFolders.setAdapter(dashBoardAdapter);

    }

    /**
     * Reloads from the database each time the screen resumes, which picks up rows changed by Notes
     * or ListNotes. On first display this is a second load straight after init.
     */
    @Override
    public void onResume() {
        super.onResume();
        addFolder();
    }

    @Override
    public void onDestroyView() {

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void addFolder() {
        dashBoardList.clear();
        dashBoardFolderList.clear();
        dashBoardNotesList.clear();

        dashBoardFolderList = db.retrieveDashBoardFolderNames();
        // Loose notes are fetched with folder id "0", the same value btnClick uses when it opens
        // or deletes a loose note.
        dashBoardNotesList = db.retrieveDashBoardNotesName("0");
        dashBoardList.addAll(dashBoardNotesList);
        dashBoardList.addAll(dashBoardFolderList);
        // Example: notes [n1, n2] and folders [f1] join to [n1, n2, f1] and reverse to [f1, n2,
        // n1]. Folders therefore come first, and each group appears in the reverse of the database
        // order.
        Collections.reverse(dashBoardList);

        // A new adapter is built on every reload instead of notifying the existing one.
        dashBoardAdapter = new DashBoardAdapter(this, dashBoardList, this, getActivity());
        recyclerEditableFolders.setAdapter(dashBoardAdapter);
    }

    /**
     * Action codes: 1 rename, 0 open folder, 2 open note, 3 delete note. Other values do
     * nothing.
     */
    @Override
    public void btnClick(int action, String name) {

        if (action == 1) {
            // Passes the "SP_PATTERN_FOR_EMAIL" preference (empty if unset), the name supplied by
            // the adapter and the current date-time. The list is then rebuilt and the keyboard
            // hidden.
            db.updateFolder(preferenceUtil.getString("SP_PATTERN_FOR_EMAIL", ""), name, gettingDateTimeUtil.getCurrentDateTime());
            dashBoardList.clear();
            addFolder();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editFolder.getWindowToken(), 0);
        } else if (action == 0) {
            dashBoardList.clear();
            // Saves the folder id under "SP_FOLDER_ID" before ListNotes is added, because
            // ListNotes reads that key to load the folder's notes.
            String folderId = db.retrieveTableFolderId(name);
            preferenceUtil.setString("SP_FOLDER_ID", folderId);
            preferenceUtil.save();
            EventBus.getDefault().post(new ButtonAddFolderVisibilityEvent(name));

            FragmentUtils.addFragmentsCustom(new ListNotes(), getActivity().getSupportFragmentManager());
        } else if (action == 2) {
            dashBoardList.clear();
            // The file id is looked up under folder id "0" and saved as "SP_File_ID" before Notes
            // starts. The note_position extra carries the action code, which is 2 in this branch.
            String fileId = db.retrieveTableFileId(name, "0");
            preferenceUtil.setString("SP_File_ID", fileId);
            preferenceUtil.save();
            Intent intent = new Intent(getActivity(), Notes.class);
            intent.putExtra("note_data", name);
            intent.putExtra("note_position", action);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.side_slide1, R.anim.side_slide2);
        } else if (action == 3) {
            // Nothing is deleted until the dialog's OK button is pressed. OK deletes the note
            // under folder id "0", reloads the list and closes the dialog; NO only closes the
            // dialog.
            Utility.customBehave(getActivity(), "Are you sure you want to\n delete this note? ", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (view.getId() == R.id.dialogButtonOKCustomBehave) {
                        //stuff that updates ui
                        db.deleteNote(name, "0");
                        dashBoardList.clear();
                        addFolder();
                        Utility.closeDialogE();


                    } else if (view.getId() == R.id.dialogButtonNOCustomBehave) {
                        Utility.closeDialogE();
                    }
                }
            });
        }
    }


    @Override
    public void deleteFolder(View view, String folderName, int position) {
        // On OK, the folder's id is looked up by name and both the name and the id are passed to
        // deleteFolder before the list is reloaded. The NO button only closes the dialog.
        Utility.customBehave(getActivity(), "Are you sure you want to\n delete this folder? ", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view.getId() == R.id.dialogButtonOKCustomBehave) {
                    //stuff that updates ui
                    String folderId = db.retrieveTableFolderId(folderName);
                    db.deleteFolder(folderName, folderId);
                    dashBoardList.clear();
                    addFolder();
                    Utility.closeDialogE();


                } else if (view.getId() == R.id.dialogButtonNOCustomBehave) {
                    Utility.closeDialogE();
                }
            }
        });


    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_save_folder) {
            // Input that is only whitespace is rejected, but the untrimmed text is what gets
            // stored, so " a " is saved with its spaces.
            if (editFolder.getText().toString().trim().length() != 0) {
                db.addFolder(editFolder.getText().toString(), gettingDateTimeUtil.getCurrentDateTime());
                // After saving, the form is hidden, the list reloaded, the field emptied and the
                // keyboard dismissed.
                parentFolderChildView.setVisibility(View.GONE);
                dashBoardList.clear();
                addFolder();
                editFolder.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editFolder.getWindowToken(), 0);
            } else {
                Utility.showError(getActivity(), "Please enter some text to create your folder. ");
            }
        }
    }
}
