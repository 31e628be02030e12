/*
 * Lists notes by their text using the same notes_child_views layout as the dashboard's note rows.
 * A tap on a row reports code 0 and a tap on its delete view reports code 1, each with the note's
 * text, through buttonclick. These codes differ from the 2 and 3 that DashBoardAdapter sends for
 * the same actions, so receivers have to know which adapter is calling them. The list is stored by
 * reference and shared with the caller.
 */
package adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalin.R;

import interfaces.buttonclick;

import java.util.List;

import utils.ModelAddNotes;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NotesViewHolder> {

    private List<ModelAddNotes> notesList;
    private buttonclick btnclk;
    private String TAG;

    public NotesAdapter(buttonclick click, List<ModelAddNotes> addNotes) {
        btnclk=click;
        notesList=addNotes;
    }


    @Override
    public NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_child_views, parent, false);
        return new NotesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NotesViewHolder holder, final int position) {

        // Each row shows getAddNotes, which is the same string that is later handed to the
        // callback.
        holder.textNotesName.setText(notesList.get(position).getAddNotes());

        //navigate notes item to view edit notes
        holder.parentViewNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up through the holder's position at tap time, so a row that
                // has moved since it was bound still reports the right note.
                btnclk.btnClick(0, notesList.get(holder.getAdapterPosition()).getAddNotes());
            }
        });

        //used for deleting the note
        holder.deleteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //delete clicked note item, unless the row is already gone (a late tap)
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                    btnclk.btnClick(1, notesList.get(position).getAddNotes());
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so the caller must notify the adapter after changing
        // it.
        return notesList.size();
    }

    /**
     * Holds a note row from notes_child_views. The ids match those used by
     * DashBoardAdapter.NotesView.
     */
    class NotesViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout deleteNote;

        private TextView textNotesName;

        private RelativeLayout parentViewNotes;

        public NotesViewHolder(View itemView) {
            super(itemView);

            deleteNote = itemView.findViewById(R.id.delete_note);

            textNotesName = itemView.findViewById(R.id.folder_name);

            parentViewNotes=itemView.findViewById(R.id.parent_notes_child_view);

        }
    }
}
