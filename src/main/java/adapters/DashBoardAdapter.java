/*
 * Shows a mixed list of folder rows and note rows in a RecyclerView, choosing the layout and
 * holder from each item's type value. Folder rows can be opened, deleted through the DeleteFolder
 * callback, or switched in place into an edit mode whose save button stores the typed name in
 * shared preferences. Other taps go to the buttonclick callback with a code and the item's text: 0
 * opens a folder, 1 follows a saved rename, 2 opens a note and 3 deletes a note. The list object
 * passed in is stored rather than copied, so changes the caller makes to it show up once the
 * adapter is notified.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalin.R;

import interfaces.DeleteFolder;
import interfaces.buttonclick;

import java.util.List;

import storage.SharedPreferenceUtil;

import utils.ModelDashBoardItems;

public class DashBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter positions index straight into this list, and every click handler looks up its item
     * here at tap time.
     */
    private List<ModelDashBoardItems> dashBoardList;
    private buttonclick btnclick;
    private DeleteFolder deleteFolder;
    private Context context;
    private SharedPreferenceUtil preferenceUtil;

    /**
     * The context serves two purposes: it builds the preferences helper, and it later supplies the
     * input method service for showing the keyboard.
     */
    public DashBoardAdapter(buttonclick buttonclick, List<ModelDashBoardItems> tempList, DeleteFolder deleteFolders,Context context) {
        this.dashBoardList=tempList;
        this.btnclick=buttonclick;
        this.deleteFolder=deleteFolders;
        preferenceUtil=new SharedPreferenceUtil(context);
        this.context=context;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a null entry falls back to FOLDER_TYPE, so that row gets a folder layout
        // but onBindViewHolder leaves it unbound.
        if (dashBoardList!=null)
        {
            ModelDashBoardItems object=dashBoardList.get(position);
            if (object!=null) {
                return object.getmType();
            }
        }

        return ModelDashBoardItems.FOLDER_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;

        // Only the two known type values get a holder; any other value returns null from this
        // method.
        switch (viewType) {
            case ModelDashBoardItems.FOLDER_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_folder_child_views,
                        parent, false);

                viewHolder = new FolderView(v);
                break;
            case ModelDashBoardItems.NOTE_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_child_views,
                        parent, false);

                viewHolder = new NotesView(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // For a null entry nothing below runs, so a recycled holder keeps the text and listeners
        // of the row it showed before.
        ModelDashBoardItems object=dashBoardList.get(position);

        if (object!=null) {
            switch (object.getmType()) {
                case ModelDashBoardItems.FOLDER_TYPE:

                    // The cast matches because onCreateViewHolder built this holder for the same
                    // getmType value that getItemViewType returned.
                    final FolderView folderView = (FolderView) holder;

                    // Listeners are set again on every bind, and they read
                    // holder.getAdapterPosition() when tapped instead of using the bound position,
                    // so they follow rows that have since moved. Edit-mode visibility is not reset
                    // here, so it stays with the recycled view rather than with the item.
                    folderView.textFolderName.setText(dashBoardList.get(position).getDashBoardItems());

                    //cross button for deleting folder
                    folderView.deleteFolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //deletes the folder, unless the row is already gone (a late tap)
                            int position = holder.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION)
                                deleteFolder.deleteFolder(view, dashBoardList.get(position).getDashBoardItems(),position);
                        }
                    });

                    //parent view of folder
                    folderView.parentEditableFolderView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Code 0 passes the folder's current text, which the receiver uses to
                            // identify the folder.
                            btnclick.btnClick(0, dashBoardList.get(holder.getAdapterPosition()).getDashBoardItems());
                        }
                    });

                    //edit button
                    folderView.editFolderView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // edit button for folder
                            manageVisibilityOfEditingFolder(folderView, dashBoardList.get(holder.getAdapterPosition()).getDashBoardItems());
                            // The keyboard is requested only after manageVisibilityOfEditingFolder
                            // has made the edit field visible, because it has to be targeted at
                            // the shown field.
                            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(folderView.editFolderName, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                    //save button for editing folder
                    folderView.btnSaveFolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty field saves nothing and reports nothing; it only flips the
                            // row back to display mode.
                            if (folderView.editFolderName.getText().toString().length()!=0)
                            {
                                //save the entered text in shared pref
                                preferenceUtil.setString("SP_PATTERN_FOR_EMAIL",folderView.editFolderName.getText().toString());
                                preferenceUtil.save(); //commit
                                //save button for folder
                                manageVisibilityOfEditingFolder(folderView, dashBoardList.get(holder.getAdapterPosition()).getDashBoardItems());
                                // The reported text is still the item's old name taken from the
                                // list; the newly typed name reaches the receiver only through the
                                // preference saved above.
                                btnclick.btnClick(1, dashBoardList.get(holder.getAdapterPosition()).getDashBoardItems());
                            }else {
                                //save button for folder
                                manageVisibilityOfEditingFolder(folderView, dashBoardList.get(holder.getAdapterPosition()).getDashBoardItems());
                            }

                        }
                    });
                    break;
                case ModelDashBoardItems.NOTE_TYPE:

                    NotesView notesView=(NotesView)holder;

                    // Note rows take their label from getDashBoardItems, the same accessor the
                    // folder rows use.
                    notesView.textNotesName.setText(dashBoardList.get(position).getDashBoardItems());

                    //navigate notes item to view edit notes
                    notesView.parentViewNotes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Code 2 opens the tapped note, and the item's text is passed along
                            // with it.
                            btnclick.btnClick(2, dashBoardList.get(holder.getAdapterPosition()).getDashBoardItems());
                        }
                    });

                    //used for deleting the note
                    notesView.deleteNote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //delete clicked note item, unless the row is already gone (a late tap)
                            int position = holder.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION)
                                btnclick.btnClick(3, dashBoardList.get(position).getDashBoardItems());
                        }
                    });

                    break;

            }
        }

    }

    @Override
    public int getItemCount() {
        // Rows are counted directly from the shared list, so adding or removing items needs a
        // notify call to keep the two in step.
        return dashBoardList.size();
    }

    /**
     * Switches a folder row between showing its name and editing it. The hint on the edit field is
     * always set to the current item text. Which way it switches depends on this row's own state: its
     * edit field's visibility.
     */
    private void manageVisibilityOfEditingFolder(FolderView holder, String hintText) {

        //checks if the folder is in edit mode then it sets visibility gone
        if (holder.editFolderName.getVisibility() == View.VISIBLE)
        {
            // Leaving edit mode: the field and the save button are hidden, and the name and edit
            // icon come back. For example, a tap on edit shows the field, and then a tap on save
            // with empty text lands here.
            holder.editFolderName.setVisibility(View.GONE);
            holder.btnSaveFolder.setVisibility(View.GONE);
            // editView is the icon that gets hidden during editing, while editFolderView is the
            // separate view that carries the edit click listener.
            holder.editView.setVisibility(View.VISIBLE);
            holder.textFolderName.setVisibility(View.VISIBLE);
            holder.editFolderName.setHint(hintText);
        }else {
            // Entering edit mode: the name text is hidden and the field shows the current name as
            // its hint, so the user starts typing into an empty box.
            holder.editFolderName.setVisibility(View.VISIBLE);
            holder.btnSaveFolder.setVisibility(View.VISIBLE);
            holder.editView.setVisibility(View.GONE);
            holder.textFolderName.setVisibility(View.GONE);
            holder.editFolderName.setHint(hintText);
        }

    }


    /**
     * Caches the views of one edit_folder_child_views row. Its deleteFolder field is a
     * RelativeLayout, separate from the adapter's DeleteFolder callback of the same name.
     */
    class FolderView extends RecyclerView.ViewHolder {

        private RelativeLayout deleteFolder,editFolderView,parentEditableFolderView,editView;

        private EditText editFolderName;

        private TextView textFolderName;

        private Button btnSaveFolder;

        public FolderView(View itemView) {
            super(itemView);
            deleteFolder = itemView.findViewById(R.id.delete_folder);

            textFolderName = itemView.findViewById(R.id.folder_name);

            parentEditableFolderView=itemView.findViewById(R.id.parent_edit_folder_child_view);

            editFolderView=itemView.findViewById(R.id.parent_edit_view);

            editFolderName=itemView.findViewById(R.id.edit_folder);

            btnSaveFolder=itemView.findViewById(R.id.btn_save_edited_folder);

            editView=itemView.findViewById(R.id.edit_view);
        }
    }

    /**
     * Caches the views of one notes_child_views row. The label is found under the id folder_name,
     * the same id the folder layout uses.
     */
    class NotesView extends RecyclerView.ViewHolder {

        private RelativeLayout deleteNote;

        private TextView textNotesName;

        private RelativeLayout parentViewNotes;

        public NotesView(View itemView) {
            super(itemView);
            deleteNote = itemView.findViewById(R.id.delete_note);

            textNotesName = itemView.findViewById(R.id.folder_name);

            parentViewNotes=itemView.findViewById(R.id.parent_notes_child_view);
        }
    }
}
