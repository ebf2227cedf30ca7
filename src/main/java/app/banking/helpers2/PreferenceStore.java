/*
 * Adds a key check and a static file check on top of PreferencesFile.
 */
package app.banking.helpers2;

import android.content.SharedPreferences;

/**
 * A named SharedPreferences file (see PreferencesFile, which it extends for the file access).
 * The preferences are also readable as {@code preferences} and {@code sharedPreferences}, the
 * names some callers use.
 */
public class PreferenceStore extends PreferencesFile {

    public final SharedPreferences preferences;

    public final SharedPreferences sharedPreferences;

    public PreferenceStore(String prefsName) {
        super(prefsName);
        // Both fields are copied from prefs once, here; if prefs is reassigned later, they keep
        // pointing to the first object.
        this.preferences = this.prefs;
        this.sharedPreferences = this.prefs;
    }

    /**
     * Whether the preferences file prefName.xml exists in the folder.
     */
    public static boolean fileExists(String prefDir, String prefName) {
        // Takes the folder and name as given, without the name encoding that prefsExist applies.
        return prefsFileExists(prefDir, prefName);
    }

    public boolean contains(String key) {
        return this.prefs.contains(key);
    }
}
