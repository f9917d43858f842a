/*
 * Groups the next prompt, a common prefix and the current and next terms.
 */
package ui.prompts

data class TransitionDetails(
    val nextPrompt: String,
    val commonPrefix: String,
    val currentTerm: String,
    val nextTerm: String,
)
