package preferences

import android.content.Context

/**
 * A singleton which acts as a provider for various {@link PreferenceStore} in the repository
 */
object PreferencesProvider {

    /**
     * setAppContext must run before getPreferences, or reading this lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context

    /**
     * Return the {@link PreferenceStore} which can be used to store
     * or retrieve application-level preferences and information.
     */
    fun getPreferences(): PreferenceStore =
        appContext.getSharedPreferences(appContext.packageName + "_preferences", Context.MODE_PRIVATE)
            .run { SharedPreferencesStore(this) }

    /**
     * Set application [Context] to use
     */
    fun setAppContext(context: Context) {
        // Each getPreferences call wraps the private file named packageName + "_preferences" in a
        // new store.
        appContext = context
    }
}
