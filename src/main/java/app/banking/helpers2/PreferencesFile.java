/*
 * Opens one app-private SharedPreferences file under an encoded name and reads or writes string
 * values in it. clear, putAll and remove each build their own editor, commit synchronously and are
 * synchronized on the instance, while putString hands the write to EditTextUtils.storePref. The
 * static checks look for the backing XML file on disk, so they work before any instance exists.
 */
package app.banking.helpers2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.EditTextUtils;

import java.io.File;
import java.util.Map;

/**
 * One SharedPreferences file, opened under its encoded name.
 */
public class PreferencesFile {
    public SharedPreferences prefs;

    /**
     * AppUtils.appContext must be set before construction, since it is read here without a check.
     */
    public PreferencesFile(String prefsName) {
        // The name is encoded before use, so prefsExist must apply the same encoding to find the
        // same file.
        this.prefs = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(prefsName), Context.MODE_PRIVATE);
    }

    public static boolean prefsFileExists(String prefDir, String prefName) {
        return new File(EditTextUtils.joinPath(prefDir, prefName, ".xml")).exists();
    }

    public static boolean prefsExist(String prefName) {
        // A null or empty name returns false before any file path is built.
        if (TextUtils.isEmpty(prefName)) {
            return false;
        }
        // Builds the shared_prefs path from the parent of the files directory, the app's data
        // folder.
        return prefsFileExists(AppUtils.appContext.getFilesDir().getParentFile().getPath() + "/shared_prefs/", AppUtils.encodeFileName(prefName));
    }

    public synchronized void clear() {
        SharedPreferences.Editor ed = this.prefs.edit();
        ed.clear();
        // commit writes synchronously, so the clear is on disk when this returns.
        ed.commit();
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return this.prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        EditTextUtils.storePref(this.prefs, key, value);
    }

    public synchronized void putAll(Map<String, String> map) {
        SharedPreferences.Editor ed = this.prefs.edit();
        // All entries go into one editor and are written by a single commit.
        for (String key : map.keySet()) {
            // A null value in the map removes that key, because the Editor treats putString with
            // null as a removal.
            ed.putString(key, map.get(key));
        }
        ed.commit();
    }

    public synchronized void remove(String key) {
        SharedPreferences.Editor ed = this.prefs.edit();
        ed.remove(key);
        ed.commit();
    }
}
