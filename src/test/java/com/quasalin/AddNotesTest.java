/*
 * Tests AddNotes end to end through AppTestBase's user actions, and each test starts from
 * firstUse("Work"), which names the first folder. The tests cover the seeded Default Folder, the
 * add-folder panel, renaming, deleting with confirmation, which folder a note lands in, Back
 * navigation and the notes limit. Results are read from list rows, dialogs and preferences.
 */
package com.quasalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quasalin.activities.activities.AddNotes;

import java.util.Arrays;

import org.junit.Test;

import utils.DataBaseHelper;

public class AddNotesTest extends AppTestBase {

    @Test
    public void firstUseSeedsDefaultFolderBeforeTheNamedOne() {
        AddNotes addNotes = firstUse("Work");

        // The newer folder is listed first, so Work comes before the seeded Default Folder.
        assertEquals(Arrays.asList("Work", "Default Folder"), rows(dashboard(addNotes)));
        assertEquals("Default Folder", pref("Default Folder"));
        assertEquals("", pref("MAIN_ACTIVITY_DESTROYED"));
        // Destroying sets the flag. A fresh AddNotes then takes the EditingFolderFragment branch
        // because Default Folder is saved, and shows the same rows from storage.
        destroy(addNotes);
        assertEquals("MAIN_ACTIVITY_DESTROYED", pref("MAIN_ACTIVITY_DESTROYED"));
        assertEquals(Arrays.asList("Work", "Default Folder"), rows(dashboard(start(AddNotes.class, null))));
    }

    @Test
    public void addFolderButtonOpensThePanelThatRefusesBlankNames() {
        AddNotes addNotes = firstUse("Work");
        View panel = addNotes.findViewById(R.id.parent_folder_child_view);
        assertEquals(View.GONE, panel.getVisibility());
        click(addNotes.findViewById(R.id.btn_add_folder));
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Whitespace-only names are refused with a dialog.
        type(panel.findViewById(R.id.edit_folder_name), "  ");
        click(panel.findViewById(R.id.btn_save_folder));
        assertEquals("Please enter some text to create your folder. ", dialogText());

        type(panel.findViewById(R.id.edit_folder_name), "Ideas");
        click(panel.findViewById(R.id.btn_save_folder));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(Arrays.asList("Ideas", "Work", "Default Folder"), rows(dashboard(addNotes)));
    }

    @Test
    public void renameWorksOnASecondFolderAfterEditOnAFirst() {
        AddNotes addNotes = firstUse("Work");
        click(inRow(dashboard(addNotes), "Work", R.id.parent_edit_view));
        assertEquals(View.VISIBLE, inRow(dashboard(addNotes), "Work", R.id.edit_folder).getVisibility());

        // Both views are taken before the click, so the test types into and saves through the same
        // row views that were shown when editing began.
        View defaultFolderEdit = inRow(dashboard(addNotes), "Default Folder", R.id.edit_folder);
        View defaultFolderSave = inRow(dashboard(addNotes), "Default Folder", R.id.btn_save_edited_folder);
        click(inRow(dashboard(addNotes), "Default Folder", R.id.parent_edit_view));
        assertEquals(View.VISIBLE, defaultFolderEdit.getVisibility());
        type(defaultFolderEdit, "Home");
        click(defaultFolderSave);

        // The rename keeps the row's place: Default Folder becomes Home, still second.
        assertEquals(Arrays.asList("Work", "Home"), rows(dashboard(addNotes)));
    }

    @Test
    public void deleteFolderAsksFirstAndTakesItsNotes() {
        AddNotes addNotes = firstUse("Work");
        // Tapping the row opens the folder, so the note written next belongs to Work; Back then
        // returns to the dashboard.
        click(inRow(dashboard(addNotes), "Work", R.id.parent_edit_folder_child_view));
        writeNote(addNotes, addNotes.findViewById(R.id.btn_add_note), "in work");
        addNotes.onBackPressed();
        idle();

        click(inRow(dashboard(addNotes), "Work", R.id.delete_folder));
        // No closes the dialog and keeps the folder.
        clickDialog(R.id.dialogButtonNOCustomBehave);
        assertNull(dialogText());
        assertEquals(Arrays.asList("Work", "Default Folder"), rows(dashboard(addNotes)));

        View workDelete = inRow(dashboard(addNotes), "Work", R.id.delete_folder);
        click(workDelete);
        clickDialog(R.id.dialogButtonOKCustomBehave);
        assertEquals(Arrays.asList("Default Folder"), rows(dashboard(addNotes)));
        // The note written in Work goes with it, leaving zero notes.
        assertEquals(0, new DataBaseHelper(addNotes).getNotesCount());

        // the late second tap of a double tap lands on the removed row
        click(workDelete);
        // The stale row view must not reopen the confirmation dialog.
        assertNull(dialogText());
    }

    @Test
    public void notesStayInTheFolderTheyWereWrittenIn() {
        AddNotes addNotes = firstUse("Work");
        click(inRow(dashboard(addNotes), "Work", R.id.parent_edit_folder_child_view));
        // Inside a folder the add-folder button is hidden and the title is the folder name.
        assertEquals(View.GONE, addNotes.findViewById(R.id.btn_add_folder).getVisibility());
        assertEquals("Work", addNotes.getTitle().toString());
        writeNote(addNotes, addNotes.findViewById(R.id.btn_add_note), "in work");

        addNotes.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, addNotes.findViewById(R.id.btn_add_folder).getVisibility());
        assertEquals(string(R.string.app_name), addNotes.getTitle().toString());
        // After Back the current folder is "0" again, so this note shows on the dashboard as a row
        // after the folders.
        writeNote(addNotes, addNotes.findViewById(R.id.btn_new_note), "on dashboard");
        assertEquals(Arrays.asList("Work", "Default Folder", "on dashboard"), rows(dashboard(addNotes)));

        click(inRow(dashboard(addNotes), "Work", R.id.parent_edit_folder_child_view));
        // Reopening Work lists only its own note.
        assertEquals(Arrays.asList("in work"), rows(addNotes.findViewById(R.id.recycler_notes)));
        addNotes.onBackPressed();
        idle();
        // The first Back pops the folder view; the second, on the dashboard, finishes the
        // activity.
        assertFalse(addNotes.isFinishing());
        addNotes.onBackPressed();
        assertTrue(addNotes.isFinishing());
    }

    @Test
    public void fiftiethNoteIsRefusedWithAnError() {
        AddNotes addNotes = firstUse("Work");
        DataBaseHelper db = new DataBaseHelper(addNotes);
        // Stores 49 notes directly, so the note written through the editor is the fiftieth.
        for (int i = 0; i < 49; i++) {
            db.addNotes("note " + i, "0", "");
        }
        writeNote(addNotes, addNotes.findViewById(R.id.btn_new_note), "one too many");

        assertEquals(string(R.string.notes_limit), dialogText());
        // The refused note is not stored: the count stays 49.
        assertEquals(49, db.getNotesCount());
    }
}
