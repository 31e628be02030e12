package com.quasalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalin.activities.activities.AddNotes;
import com.quasalin.activities.activities.ChoosePattern;
import com.quasalin.activities.activities.Notes;
import com.quasalin.activities.activities.SendEmail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import storage.SharedPreferenceUtil;

/** Drives the app's screens as a user does: starts, taps, types, reads dialogs and lists. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Each activity's controller is kept so that resume and destroy can drive its lifecycle later.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the window visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        // Runs the main-thread work that the creation posted, such as fragment transactions.
        idle();
        return controller.get();
    }

    /** Starts the activity that {@code from} started last, checking that it is a {@code type}. */
    protected <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Taking the next started activity consumes it, so each start can be read only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Brings an activity back to the front, as when the one it started finishes. */
    protected void resume(Activity activity) {
        // Pause and then resume gives the activity the onResume it gets when it comes back to the
        // front.
        controllers.get(activity).pause().resume();
        idle();
    }

    protected void destroy(Activity activity) {
        // Removed from the map so destroyAll does not destroy it twice.
        controllers.remove(activity).pause().stop().destroy();
        idle();
    }

    /** Destroys what a test started, so no screen stays subscribed to the shared EventBus. */
    @After
    public void destroyAll() {
        // Iterates a copy, because destroy removes entries from the map.
        for (Activity activity : new ArrayList<>(controllers.keySet())) {
            destroy(activity);
        }
    }

    protected static void idle() {
        // The main looper runs queued tasks only when told to, so every tap and start is followed
        // by this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 500 × 20 ms = 10 s and returns silently on a timeout, so callers must
        // assert the condition afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    protected static String pref(String key) {
        // A fresh instance reads the same file, and sees what any screen committed.
        return new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).getString(key, "");
    }

    /** The text of the dialog on screen, or null when none shows. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed. isShowing makes a closed dialog count as
        // none.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.text1)).getText().toString() : null;
    }

    protected static void clickDialog(int buttonId) {
        click(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The texts of a list's rows, each row's R.id.folder_name. */
    protected static List<String> rows(View list) {
        List<String> rows = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) list;
        // Counts only the rows the RecyclerView has laid out as children.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            rows.add(((TextView) recyclerView.getChildAt(i).findViewById(R.id.folder_name)).getText().toString());
        }
        return rows;
    }

    /** The view {@code id} in the list row that shows {@code text}. */
    protected static View inRow(View list, String text, int id) {
        ViewGroup recyclerView = (ViewGroup) list;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            // The first row whose name matches exactly wins.
            if (((TextView) row.findViewById(R.id.folder_name)).getText().toString().equals(text)) {
                return row.findViewById(id);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** First use: names a folder in AddFolderFragment, which opens the dashboard. */
    protected AddNotes firstUse(String folderName) {
        AddNotes addNotes = start(AddNotes.class, null);
        View folderList = addNotes.findViewById(R.id.folder_list);
        // On first use, AddFolderFragment's name field sits under folder_list.
        type(folderList.findViewById(R.id.edit_folder_name), folderName);
        click(folderList.findViewById(R.id.btn_save_folder));
        return addNotes;
    }

    protected View dashboard(AddNotes addNotes) {
        return addNotes.findViewById(R.id.recycler_editable_folder);
    }

    /** Writes a note through the button {@code button} and the editor, then returns to AddNotes. */
    protected void writeNote(AddNotes addNotes, View button, String text) {
        click(button);
        Notes notes = startNext(addNotes, Notes.class);
        type(notes.findViewById(R.id.edit_note), text);
        click(notes.findViewById(R.id.btn_save_note));
        // The editor finishes only after it saved the note.
        assertTrue(notes.isFinishing());
        // The earlier activity does not come back by itself when Notes finishes, so it is resumed
        // here.
        resume(addNotes);
    }

    /** Chooses a passcode on the launcher screen, as on first start, and opens SendEmail. */
    protected SendEmail choosePasscode(String numeric, int... dots) {
        ChoosePattern choose = start(ChoosePattern.class, null);
        // Switching to numeric clears the input, so the digits are typed after the switch.
        if (numeric != null) {
            click(choose.findViewById(R.id.btn_numeric));
            type(choose.findViewById(R.id.edit_numeric), numeric);
        }
        tapDots(choose, dots);
        click(choose.findViewById(R.id.btn_done));
        return startNext(choose, SendEmail.class);
    }

    protected static void tapDots(Activity activity, int... dots) {
        ViewGroup grid = activity.findViewById(R.id.pattern_grid);
        for (int dot : dots) {
            // A dot's index is its child position in the grid.
            click(grid.getChildAt(dot));
        }
    }
}
