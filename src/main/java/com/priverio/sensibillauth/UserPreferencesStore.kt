/*
 * Keeps each signed-in user's session as Gson JSON under KEY_USER_PREFIX plus the access ID, and
 * the current access ID under a key of its own. Both live in a private preferences file, and every
 * value passes through an encryptor. The current ID and the sessions are kept apart: changing or
 * removing one leaves the other as it is. A caller therefore looks up the session with
 * getCacheUser(currentUserAccessID).
 */
package com.priverio.sensibillauth

import android.content.Context
import com.google.gson.Gson
import com.priverio.encryptor.Encryptor
import com.priverio.encryptor.android.DefaultSimpleEncryptor
import com.priverio.encryptor.android.LegacySymmetricKey
import com.priverio.encryptor.android.SharedPreferencesStore
import java.io.File

/**
 * Keeps the signed-in users' sessions (one per access ID) and the current access ID, encrypted in
 * a private preferences file.
 */
internal class UserPreferencesStore(context: Context) {

    private val gson = Gson()

    /**
     * Values are written and read through one encryptor, built from the default encryptor and a
     * key kept in a directory under the app's files directory.
     */
    private val store = SharedPreferencesStore(
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE),
        Encryptor.makeEncryptor(
            LegacySymmetricKey(DefaultSimpleEncryptor.encryptor(context), File(context.filesDir, STORAGE_DIRECTORY))
        )
    )

    val currentUserAccessID: String?
        get() = store.getString(KEY_CURRENT_ACCESS_ID)

    fun saveCurrentUserAccessID(accessId: String?) {
        // A null ID removes the key rather than storing an empty value, so currentUserAccessID
        // reads null afterwards.
        if (accessId == null) store.remove(KEY_CURRENT_ACCESS_ID) else store.putString(KEY_CURRENT_ACCESS_ID, accessId)
    }

    /**
     * This has the same effect as saveCurrentUserAccessID(null). Cached sessions stay stored until
     * deleteCachedUser removes them.
     */
    fun deleteUserAccessID() = store.remove(KEY_CURRENT_ACCESS_ID)

    fun saveCacheUser(user: SensibillUser, accessId: String?) =
        store.putString(userKey(accessId), gson.toJson(user))

    /**
     * Returns null when no entry exists for that ID.
     */
    fun getCacheUser(accessId: String?): SensibillUser? =
        store.getString(userKey(accessId))?.let { gson.fromJson(it, SensibillUser::class.java) }

    fun deleteCachedUser(accessId: String?) = store.remove(userKey(accessId))

    /**
     * A null access ID is not rejected. String concatenation makes the key "user_null", so all
     * calls with a null ID share one entry.
     */
    private fun userKey(accessId: String?) = KEY_USER_PREFIX + accessId

    companion object {
        private const val PREFERENCES_NAME = "sensibill_auth_users"
        private const val STORAGE_DIRECTORY = "sensibill"
        private const val KEY_CURRENT_ACCESS_ID = "current_access_id"
        private const val KEY_USER_PREFIX = "user_"
    }
}
