package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. Values set here are written by save(); every instance reads the
 * same file, so each sees what another saved.
 */
public class SharedPreferenceUtil {
    private static final String PREFERENCES_NAME = "AddNotesPreferences";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharedPreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Each instance has one editor. Its set calls pile up until save.
        editor = preferences.edit();
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public void save() {
        // commit writes synchronously, so a read right after it, through any instance, sees the
        // value.
        editor.commit();
    }

    public void clearAll() {
        // Removes every key in the file, not only the ones this instance set.
        editor.clear();
        editor.commit();
    }
}
