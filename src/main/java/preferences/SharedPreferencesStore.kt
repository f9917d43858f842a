/*
 * Adapts a SharedPreferences instance to PreferenceStore. Each write is made synchronously with
 * commit or asynchronously with apply, depending on the commit flag given at construction.
 */
package preferences

import android.annotation.SuppressLint
import android.content.SharedPreferences

class SharedPreferencesStore(
    private val delegate: SharedPreferences,
    private val commit: Boolean = false
) : PreferenceStore {

    override fun getString(key: String): String? {
        // A missing key gives null rather than the empty-string default.
        return if (delegate.contains(key)) {
            delegate.getString(key, "")
        } else {
            null
        }
    }

    override fun getBoolean(key: String, default: Boolean): Boolean {
        return delegate.getBoolean(key, default)
    }

    @SuppressLint("CommitPrefEdits")
    override fun putBoolean(key: String, value: Boolean) {
        delegate.edit().putBoolean(key, value).also { edit ->
            if (commit) {
                // commit writes before returning, while apply returns at once and writes in the
                // background.
                edit.commit()
            } else {
                edit.apply()
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    override fun putString(key: String, value: String) {
        delegate.edit().putString(key, value).also { edit ->
            if (commit) {
                edit.commit()
            } else {
                edit.apply()
            }
        }
    }
}
