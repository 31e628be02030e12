/*
 * Shows exactly one row, which holds a folder-name field and a save button; pressing save sends
 * code 0 and the typed text to the buttonclick callback, even when the text is empty.
 */
package adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quasalin.R;

import interfaces.buttonclick;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    private buttonclick infButtonClick;

    public FolderAdapter(buttonclick buttonClick) {
        infButtonClick=buttonClick;
    }


    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_child_views, parent, false);

        return new FolderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {

        // The field is read when the button is pressed, not when the row is bound, so the callback
        // gets whatever text was typed last.
        holder.saveFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infButtonClick.btnClick(0,holder.editFolder.getText().toString());
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so the single entry row appears no matter what data exists.
        return 1;
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {

        EditText editFolder;

        Button saveFolderButton;

        public FolderViewHolder(View itemView) {
            super(itemView);

            editFolder = itemView.findViewById(R.id.edit_folder_name);

            saveFolderButton = itemView.findViewById(R.id.btn_save_folder);

        }
    }
}
