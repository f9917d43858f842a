package app.suggestion

/** The input type and its numeric value. */
enum class InputType(val value: Int) {
    /** The input is of the type text. */
    TEXT(0),

    /** The input is of the type text area. */
    TEXTAREA(1),

    /** The input is of the type chip. */
    CHIP(2),

    /** The input is of an unknown type. */
    UNKNOWN(3),
}
