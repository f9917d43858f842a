package app.storage

/**
 * A set of named values with their defaults; a DataCache loads the stored values into it.
 */
abstract class KeyValueStore {
    internal val values = linkedMapOf<String, Any>()

    protected fun register(key: String, defaultValue: Any) {
        values[key] = defaultValue
    }

    fun get(key: String): Any? = values[key]

    abstract fun hasData(): Boolean
}
