package app.effects

/**
 * Enum with two constants, SET and ADD, and no fields or methods.
 */
enum class UpdateMode {
    SET,
    ADD,
}
