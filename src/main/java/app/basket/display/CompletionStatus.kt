/*
 * A two-valued completion flag with no third or unknown state.
 */
package app.basket.display

enum class CompletionStatus {
    COMPLETE,
    INCOMPLETE
}
