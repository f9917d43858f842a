package preferences

/**
 * A namespaced, persisted store for storing user preferences
 * that are relevant to the App
 */
interface PreferenceStore {

    /**
     * Retrieve the [String] stored under the given {@code key}
     * or null if no value present
     */
    fun getString(key: String): String?

    /**
     * Retrieve the [Boolean] stored under the given [key],
     * or [default] if no value present
     */
    fun getBoolean(key: String, default: Boolean): Boolean

    /**
     * Store [Boolean] [value] under the given [key].
     */
    fun putBoolean(key: String, value: Boolean)

    /**
     * Store the [String] [value] under the given [key]
     */
    fun putString(key: String, value: String)
}
