package ui.state

/**
 * Sealed with two singleton cases, so a when over Choice is exhaustive with First and Second.
 */
sealed class Choice {
    object First : Choice()
    object Second : Choice()
}
