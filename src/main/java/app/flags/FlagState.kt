package app.flags

/**
 * A simple enumeration to give some slightly more readable state than a simple [Boolean]
 * representation.
 * [TRUE] == Enabled feature flag
 * [FALSE] == Disabled feature flag
 * [DISABLED] == Complete removal of the feature
 */
enum class FlagState {
    TRUE,
    FALSE,
    /**
     * This is what unset or unrecognised preference values, and every release lookup, resolve to.
     */
    DISABLED,
}
