/*
 * Callback to delete a folder, given the view, folder name and list position.
 */
package interfaces;

import android.view.View;

public interface DeleteFolder {
    void deleteFolder(View view , String folderName ,int position);
}
