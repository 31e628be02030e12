/*
 * Drives the note screens through the shared test base: each test starts from a first use with a
 * folder named Work, writes notes from the dashboard or from inside a folder, then checks the rows
 * the lists show and, in one case, the database count. Edits reach a note by tapping its row, and
 * deletes go through a confirm dialog. The assertions also fix the expected row order, with
 * folders listed before notes on the dashboard.
 */
package com.quasalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.quasalin.activities.activities.AddNotes;
import com.quasalin.activities.activities.Notes;

import java.util.Arrays;

import org.junit.Test;

import utils.DataBaseHelper;

public class NotesTest extends AppTestBase {

    @Test
    public void openedNoteIsEditedInPlace() {
        AddNotes addNotes = firstUse("Work");
        writeNote(addNotes, addNotes.findViewById(R.id.btn_new_note), "first");
        writeNote(addNotes, addNotes.findViewById(R.id.btn_new_note), "other");

        // Tapping the row of an existing note reopens it for editing; the assertion below expects
        // a single row for it, now after "other", so the edit must replace the note rather than
        // add a second one.
        writeNote(addNotes, inRow(dashboard(addNotes), "first", R.id.parent_notes_child_view), "first, edited");

        assertEquals(Arrays.asList("Work", "Default Folder", "other", "first, edited"), rows(dashboard(addNotes)));
    }

    @Test
    public void blankNoteIsRefusedAndNotSaved() {
        AddNotes addNotes = firstUse("Work");
        click(addNotes.findViewById(R.id.btn_new_note));
        Notes notes = startNext(addNotes, Notes.class);
        // Only spaces and a line break, so saving must treat whitespace-only text as empty.
        type(notes.findViewById(R.id.edit_note), " \n ");
        click(notes.findViewById(R.id.btn_save_note));

        assertEquals(string(R.string.empty_note), dialogText());
        // The editor stays open and nothing reaches the database, so the user can keep typing.
        assertFalse(notes.isFinishing());
        assertEquals(0, new DataBaseHelper(notes).getNotesCount());
    }

    @Test
    public void noteIsDeletedAfterConfirmOnDashboardAndInFolder() {
        AddNotes addNotes = firstUse("Work");
        writeNote(addNotes, addNotes.findViewById(R.id.btn_new_note), "on dashboard");
        // The delete view is kept so that the same view, now stale, can be tapped again after its
        // row is gone.
        View dashboardDelete = inRow(dashboard(addNotes), "on dashboard", R.id.delete_note);
        click(dashboardDelete);
        clickDialog(R.id.dialogButtonOKCustomBehave);
        assertEquals(Arrays.asList("Work", "Default Folder"), rows(dashboard(addNotes)));
        click(dashboardDelete); // the late second tap of a double tap
        // No confirm dialog may open for a note that is already deleted.
        assertNull(dialogText());

        click(inRow(dashboard(addNotes), "Work", R.id.parent_edit_folder_child_view));
        writeNote(addNotes, addNotes.findViewById(R.id.btn_add_note), "in work");
        writeNote(addNotes, addNotes.findViewById(R.id.btn_add_note), "also in work");
        View notesList = addNotes.findViewById(R.id.recycler_notes);
        click(inRow(notesList, "in work", R.id.delete_note));
        // Declining keeps both notes, in their order.
        clickDialog(R.id.dialogButtonNOCustomBehave);
        assertEquals(Arrays.asList("in work", "also in work"), rows(notesList));
        View workDelete = inRow(notesList, "in work", R.id.delete_note);
        click(workDelete);
        clickDialog(R.id.dialogButtonOKCustomBehave);
        assertEquals(Arrays.asList("also in work"), rows(notesList));
        click(workDelete);
        assertNull(dialogText());
    }

    @Test
    public void noteOpenedInAFolderIsEditedThere() {
        AddNotes addNotes = firstUse("Work");
        click(inRow(dashboard(addNotes), "Work", R.id.parent_edit_folder_child_view));
        writeNote(addNotes, addNotes.findViewById(R.id.btn_add_note), "draft");
        View notesList = addNotes.findViewById(R.id.recycler_notes);

        writeNote(addNotes, inRow(notesList, "draft", R.id.parent_notes_child_view), "final");

        assertEquals(Arrays.asList("final"), rows(notesList));
    }

    @Test
    public void sameTextInTwoFoldersIsEditedAndDeletedInItsOwnFolder() {
        AddNotes addNotes = firstUse("Work");
        writeNote(addNotes, addNotes.findViewById(R.id.btn_new_note), "milk");
        click(inRow(dashboard(addNotes), "Work", R.id.parent_edit_folder_child_view));
        // Same text as the dashboard note, so edits and deletes must find the note by its folder,
        // not by text alone.
        writeNote(addNotes, addNotes.findViewById(R.id.btn_add_note), "milk");
        View notesList = addNotes.findViewById(R.id.recycler_notes);

        writeNote(addNotes, inRow(notesList, "milk", R.id.parent_notes_child_view), "oat milk");
        assertEquals(Arrays.asList("oat milk"), rows(notesList));
        writeNote(addNotes, addNotes.findViewById(R.id.btn_add_note), "milk");
        // After the edit, "milk" is written again in the folder and that copy is deleted, which
        // leaves only "oat milk" there.
        click(inRow(notesList, "milk", R.id.delete_note));
        clickDialog(R.id.dialogButtonOKCustomBehave);
        assertEquals(Arrays.asList("oat milk"), rows(notesList));

        // Back returns to the dashboard, where the first "milk" must be untouched by the folder's
        // edit and delete.
        addNotes.onBackPressed();
        idle();
        assertEquals(Arrays.asList("Work", "Default Folder", "milk"), rows(dashboard(addNotes)));
    }
}
