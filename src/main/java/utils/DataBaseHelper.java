/*
 * Keeps the app's SQLite store of three tables: folders, notes tagged with a folder key, and
 * security questions with optional answers. The constructors open a writable database at once,
 * which makes the framework run onCreate on first use, and onUpgrade drops every table and
 * rebuilds them, so all rows are lost on a version change. Most writers wrap their work in
 * try/catch and only log failures, while readers turn rows into strings or ModelDashBoardItems.
 * Notes link to folders only through the FOLDER_TAG text, so callers must pass the same folder key
 * when adding, listing and deleting notes.
 */
package utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import events.FullMessage;

import interfaces.buttonclick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String FILE_NAME = "FILE_NAME";
    public static final String FOLDER_TAG = "FOLDER_TAG";
    public static final String FILE_TIME = "FILE_TIME";
    public static final String QUESTIONS_ID = "QUESTIONS_ID";
    public static final String DATABASE_NAMES = "AddNotes.db";
    public static final String TABLE_FOLDER = "folders";
    public static final String TABLE_NOTES = "notes";
    public static final String TABLE_SECURITY_QUESTIONS = "security_questions";
    public static final String FOLDER_ID = "FOLDER_ID";
    public static final String FOLDER_NAME = "FOLDER_NAME";
    public static final String FOLDER_TIME = "FOLDER_TIME";
    public static final String FILE_ID = "FILE_ID";
    public static final String QUESTIONS = "QUESTIONS";
    public static final String ANSWERS = "ANSWERS";

    private Context context;

    /**
     * Filled by retrieveFolderNames and not cleared there, so each call on the same helper appends
     * every folder name again and returns this same list object; listNotes and the two dashboard
     * lists behave the same way.
     */
    private ArrayList<String> listFolder = new ArrayList<>();

    private ArrayList<String> listNotes = new ArrayList<>();

    /**
     * AUTOINCREMENT keeps SQLite from handing out the id of a deleted folder again; FOLDER_NAME
     * has no UNIQUE constraint, so two folders may share a name and the name-based methods then
     * act on the first or on all of them.
     */
    public static final String create_folder_table = "CREATE TABLE " + TABLE_FOLDER + "(" +
            FOLDER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            FOLDER_NAME + " TEXT," +
            FOLDER_TIME + " TEXT)";

    /**
     * FOLDER_TAG is plain text, not a foreign key, so removing a folder row leaves its notes in
     * place unless they are deleted by tag as deleteFolder does.
     */
    public static final String create_notes_table = "CREATE TABLE " + TABLE_NOTES + "(" +
            FILE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            FILE_NAME + " TEXT," +
            FOLDER_TAG + " TEXT," +
            FILE_TIME + " TEXT)";

    /**
     * ANSWERS stays NULL after addQuestions and is filled later by addAnswers, matched on the
     * question text.
     */
    public static final String create_security_question_table = "CREATE TABLE " + TABLE_SECURITY_QUESTIONS + "(" +
            QUESTIONS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            QUESTIONS + " TEXT," +
            ANSWERS + " TEXT)";

    public static final String delete_table_folder = "DROP TABLE IF EXISTS " + TABLE_FOLDER;

    public static final String delete_table_notes = "DROP TABLE IF EXISTS " + TABLE_NOTES;

    public static final String delete_table_security_questions = "DROP TABLE IF EXISTS " + TABLE_SECURITY_QUESTIONS;

    /**
     * There is no ORDER BY, so names come back in whatever order SQLite yields them.
     */
    public static final String RETRIEVE_DATA_FOLDER_NAMES =
            "SELECT FOLDER_NAME FROM " + TABLE_FOLDER;

    private buttonclick btnclick;

    private List<ModelDashBoardItems> listDashBoardFolder = new ArrayList<>();
    private List<ModelDashBoardItems> listDashBoardNotes = new ArrayList<>();


    /**
     * Calling getWritableDatabase here creates the file and runs onCreate on first construction;
     * version 1 is passed, and raising it would trigger onUpgrade.
     */
    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAMES, null, 1);
        this.getWritableDatabase();
        this.context = context;
    }

    /**
     * Same as the other constructor, but also keeps the given callback.
     */
    public DataBaseHelper(Context context, buttonclick btnclick) {
        super(context, DATABASE_NAMES, null, 1);
        this.getWritableDatabase();
        this.context = context;
        this.btnclick = btnclick;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            // The three CREATE statements run in order; if one throws, the catch logs it and the
            // statements after it are skipped.
            sqLiteDatabase.execSQL(create_folder_table);
            sqLiteDatabase.execSQL(create_notes_table);
            sqLiteDatabase.execSQL(create_security_question_table);
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "onCreate: " + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping first is needed because the CREATE statements have no IF NOT EXISTS and would
        // fail on existing tables; every stored folder, note and question is discarded.
        sqLiteDatabase.execSQL(delete_table_folder);
        sqLiteDatabase.execSQL(delete_table_notes);
        sqLiteDatabase.execSQL(delete_table_security_questions);
        onCreate(sqLiteDatabase);
    }

    public void addQuestions(String questions) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(QUESTIONS, questions);
            // Each call adds a new row even for a question text already stored.
            database.insert(TABLE_SECURITY_QUESTIONS, QUESTIONS, contentValues);
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "addQuestions: " + e);
        }
    }

    public void addAnswers(String answers, String questions) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(ANSWERS, answers);
            // Matches on the exact question text, so every row with that text gets the answer, and
            // an unknown question updates nothing without any error.
            String whereClause = QUESTIONS + " = ?";
            database.update(TABLE_SECURITY_QUESTIONS, contentValues, whereClause, new String[]{String.valueOf(questions)});
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "addQuestions: " + e);
        }
    }

    /**
     * Returns the answer of the first row whose question matches, or the empty string when none
     * matches or the query throws; the cursor is closed on both paths.
     */
    public String retrieveAnswers(String questions) {
        String answer = "";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try {

            String retrieveAnswers = "SELECT " + ANSWERS + " FROM " + TABLE_SECURITY_QUESTIONS +
                    " WHERE " + QUESTIONS + " = ?";
            // String.valueOf turns a null argument into the text "null", which then matches only a
            // question stored with exactly that text.
            cursor = database.rawQuery(retrieveAnswers, new String[]{String.valueOf(questions)});
            if (cursor != null && cursor.moveToFirst()) {
                answer = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "retrieveTableFolderId: " + e);
        }
        if (cursor != null) cursor.close();
        return answer;
    }

    /**
     * Clears every answer at once by writing NULL with no WHERE clause, keeping the questions
     * themselves.
     */
    public void deleteAnswersFromColumn(){
        SQLiteDatabase database = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ANSWERS, (String)null);
        database.update(TABLE_SECURITY_QUESTIONS, contentValues, null, null);
    }

    /**
     * The reverse lookup: returns the first question whose stored answer equals the given text, or
     * the empty string when no answer matches.
     */
    public String retrieveSelectedQuestions(String answers) {
        String questions = "";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try {

            String retrieveQuestions = "SELECT " + QUESTIONS + " FROM " + TABLE_SECURITY_QUESTIONS +
                    " WHERE " + ANSWERS + " = ?";
            cursor = database.rawQuery(retrieveQuestions, new String[]{String.valueOf(answers)});
            if (cursor != null && cursor.moveToFirst()) {
                questions = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "retrieveTableFolderId: " + e);
        }
        if (cursor != null) cursor.close();
        return questions;
    }

    /**
     * Adds a folder row even if the name already exists; errors are only logged, so callers get no
     * sign of failure.
     */
    public void addFolder(String folderName, String time) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(FOLDER_NAME, folderName);
            contentValues.put(FOLDER_TIME, time);
            database.insert(TABLE_FOLDER, FOLDER_NAME, contentValues);
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "addFolder: " + e);
        }

    }

    /**
     * Counts the notes of all folders together, not per folder.
     */
    public long getNotesCount() {
        SQLiteDatabase db = getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, TABLE_NOTES);
    }

    public void addNotes(String notesName, String folderId, String time) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            long notescount = getNotesCount();
            // Worked case: with 49 notes stored the count equals 49, so a FullMessage is posted on
            // the default EventBus and nothing is inserted; with 48 stored the note goes in and
            // the total becomes 49.
            if (notescount == 49){
                EventBus.getDefault().post(new FullMessage());
            }else {
                ContentValues contentValues = new ContentValues();
                contentValues.put(FILE_NAME, notesName);
                contentValues.put(FOLDER_TAG, folderId);
                contentValues.put(FILE_TIME, time);
                database.insert(TABLE_NOTES, FILE_NAME, contentValues);
            }
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "addFolder: " + e);
        }
    }

    /**
     * Finds the note by FILE_ID and rewrites its FILE_NAME text and FILE_TIME; FOLDER_TAG is left
     * unchanged, so the note keeps its folder.
     */
    public void updateData(String updateData, String fileId, String time) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(FILE_NAME, updateData);
            contentValues.put(FILE_TIME, time);
            String whereClause = FILE_ID + " = ?";
            database.update(TABLE_NOTES, contentValues, whereClause, new String[]{String.valueOf(fileId)});
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "addFolder: " + e);
        }

    }

    /**
     * Renames by matching the old name, so every folder with that name is renamed together; notes
     * are not changed here.
     */
    public void updateFolder(String updateData, String oldData, String time) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(FOLDER_NAME, updateData);
            contentValues.put(FOLDER_TIME, time);
            String whereClause = FOLDER_NAME + " = ?";
            database.update(TABLE_FOLDER, contentValues, whereClause, new String[]{String.valueOf(oldData)});
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "addFolder: " + e);
        }
    }


    /**
     * An empty table makes moveToFirst return false, so the list is returned as it was.
     */
    public ArrayList<String> retrieveFolderNames() {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(RETRIEVE_DATA_FOLDER_NAMES, null);
        if (cursor.moveToFirst()) {
            do {
                String data = cursor.getString(0);
                listFolder.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listFolder;
    }

    /**
     * Same query as retrieveFolderNames, but each name is wrapped as a FOLDER_TYPE item and
     * appended to listDashBoardFolder.
     */
    public List<ModelDashBoardItems> retrieveDashBoardFolderNames() {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(RETRIEVE_DATA_FOLDER_NAMES, null);
        if (cursor.moveToFirst()) {
            do {
                ModelDashBoardItems modelDashBoardItems = new ModelDashBoardItems(cursor.getString(0), ModelDashBoardItems.FOLDER_TYPE);
                listDashBoardFolder.add(modelDashBoardItems);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listDashBoardFolder;
    }

    /**
     * Returns FILE_ID as text for the first note with that name under that folder key, or the
     * empty string when none matches; with duplicate names in one folder only the first row SQLite
     * yields is used.
     */
    public String retrieveTableFileId(String filesName, String folder) {
        String fileId = "";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try {

            String retrieveFileId = "SELECT " + FILE_ID + " FROM " + TABLE_NOTES +
                    " WHERE " + FILE_NAME + " = ? AND " + FOLDER_TAG + " = ?";
            cursor = database.rawQuery(retrieveFileId, new String[]{String.valueOf(filesName), String.valueOf(folder)});
            if (cursor != null && cursor.moveToFirst()) {
                fileId = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "retrieveTableFolderId: " + e);
        }
        if (cursor != null) cursor.close();
        return fileId;
    }

    /**
     * The id comes back as text, the same String type that addNotes and deleteFolder take for
     * their folder key, or the empty string when no folder has that name.
     */
    public String retrieveTableFolderId(String folderName) {
        String folderId = "";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try {

            String retrieveFolderId = "SELECT " + FOLDER_ID + " FROM " + TABLE_FOLDER +
                    " WHERE " + FOLDER_NAME + " = ?";
            cursor = database.rawQuery(retrieveFolderId, new String[]{String.valueOf(folderName)});
            if (cursor != null && cursor.moveToFirst()) {
                folderId = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "retrieveTableFolderId: " + e);
        }
        if (cursor != null) cursor.close();
        return folderId;
    }

    /**
     * Lists FILE_NAME of each note whose FOLDER_TAG equals folderId, appending into listNotes.
     */
    public ArrayList<String> retrieveNotesName(String folderId) {
        String RETRIEVE_DATA_FILES_NAMES =
                "SELECT " + FILE_NAME + " FROM " + TABLE_NOTES + " WHERE " + FOLDER_TAG + " = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(RETRIEVE_DATA_FILES_NAMES, new String[]{String.valueOf(folderId)});
        if (cursor.moveToFirst()) {
            do {
                String data = cursor.getString(0);
                listNotes.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listNotes;
    }

    /**
     * Same filter as retrieveNotesName, with each name wrapped as a NOTE_TYPE item and appended to
     * listDashBoardNotes.
     */
    public List<ModelDashBoardItems> retrieveDashBoardNotesName(String folderId) {
        String RETRIEVE_DATA_FILES_NAMES =
                "SELECT " + FILE_NAME + " FROM " + TABLE_NOTES + " WHERE " + FOLDER_TAG + " = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(RETRIEVE_DATA_FILES_NAMES, new String[]{String.valueOf(folderId)});
        if (cursor.moveToFirst()) {
            do {
                ModelDashBoardItems modelDashBoardItems = new ModelDashBoardItems(cursor.getString(0), ModelDashBoardItems.NOTE_TYPE);
                listDashBoardNotes.add(modelDashBoardItems);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listDashBoardNotes;
    }

    /**
     * Removes every question row but keeps the table, unlike the DROP statement used on upgrade.
     */
    public void deleteSecurityQuestionsTable() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_SECURITY_QUESTIONS, null, null);
    }

    /**
     * Deletes every note with that name under that folder key, so duplicates go together.
     */
    public void deleteNote(String notes, String folder) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_NOTES, FILE_NAME + " = ? AND " + FOLDER_TAG + " = ?", new String[]{String.valueOf(notes), String.valueOf(folder)});
    }

    /**
     * Two separate deletes with no transaction: folder rows go by name, then notes by folder key;
     * if the two arguments refer to different folders, one folder's row and another folder's notes
     * are removed.
     */
    public void deleteFolder(String folderName, String folderId) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_FOLDER, FOLDER_NAME + " = ?", new String[]{String.valueOf(folderName)});
        database.delete(TABLE_NOTES, FOLDER_TAG + " = ?", new String[]{String.valueOf(folderId)});
    }
}
