package app.effects

/**
 * Separates the absence of a key from a key carrying a string.
 */
sealed class StateKey() {
    object EmptyKey : StateKey()
    data class PersistentKey(val key: String) : StateKey()

}
