package app.cache4

/**
 * Takes nothing and has no effect; usable wherever a () -> Unit is expected.
 */
internal fun noop() {
    // do nothing
}
