package placeholder

import app.iteration.CyclicPairIterator
import app.iteration.ShufflePairIterator
import app.linkify.UiText
import kotlinx.coroutines.delay
import ui.prompts.AnimatedPlaceholderData
import ui.prompts.TransitionDetails

/**
 * Build the transition details between two prompts.
 *
 * The words both prompts share at their start form the common part; the remaining
 * words of each prompt form its differing part.
 */
fun buildPromptDiff(
    currentPrompt: String,
    nextPrompt: String,
): TransitionDetails {
    // Example: "Search for pizza" to "Search for sushi" gives common "Search for", current
    // "pizza", next "sushi".
    val currentWords = currentPrompt.split(" ")
    val nextWords = nextPrompt.split(" ")

    // Find the common part at the start of each prompt
    val commonPartWords = currentWords.zip(nextWords).takeWhile { (a, b) -> a == b }.map { it.first }
    // zip stops at the shorter prompt, so identical prompts leave both differing parts empty.
    val commonPart = commonPartWords.joinToString(" ")

    // Find the differing part
    val currentPart = currentWords.drop(commonPartWords.size).joinToString(" ")
    val nextPart = nextWords.drop(commonPartWords.size).joinToString(" ")

    return TransitionDetails(
        nextPrompt = nextPrompt,
        commonPrefix = commonPart,
        currentTerm = currentPart,
        nextTerm = nextPart
    )
}

suspend fun AnimatedPlaceholderData.animate(
    action: suspend (UiText, UiText) -> Unit,
) {
    // Nothing animates with fewer than two prompts, or when the remembered count reaches the
    // prompt count.
    if (prompts.isEmpty() || prompts.size == 1 || prompts.size <= promptsMemoryCount) return

    // Zero memory keeps a fixed cyclic order; any memory switches to shuffled order.
    if (promptsMemoryCount == 0) {
        loop(action)
    } else {
        loopRandomly(action)
    }
}

suspend fun AnimatedPlaceholderData.loop(
    action: suspend (UiText, UiText) -> Unit,
) {
    val nextPromptIterator = CyclicPairIterator(prompts)
    while (nextPromptIterator.hasNext()) {
        val (previousPrompt, nextPrompt) = nextPromptIterator.next()
        // The delay comes before each action, so even the first transition waits the full
        // interval.
        delay(delayBetweenPromptsInMillis)
        action(previousPrompt, nextPrompt)
    }
}

suspend fun AnimatedPlaceholderData.loopRandomly(
    action: suspend (UiText, UiText) -> Unit,
) {
    val nextPromptIterator = ShufflePairIterator(prompts, promptsMemoryCount, true)
    while (nextPromptIterator.hasNext()) {
        val (previousPrompt, nextPrompt) = nextPromptIterator.next()
        delay(delayBetweenPromptsInMillis)
        action(previousPrompt, nextPrompt)
    }
}
