package com.privomex.assistant.sdk.ui

import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction

/**
 * Deterministic order of prompts in the prompt row.
 *
 * The hardcoded defaults come first, repeated [initialRepeatCount] times. After that each
 * backend prompt is followed by [repeatCountAfterInitialRepeat] rounds of the hardcoded
 * defaults. With no hardcoded defaults only the backend prompts cycle; with no backend
 * prompts only the hardcoded defaults do.
 */
internal data class PromptRowSequence(
    val hardcodedDefaults: List<SuggestedAction>,
    val initialRepeatCount: Int,
    val backendPrompts: List<SuggestedAction>,
    val repeatCountAfterInitialRepeat: Int
) {
    val hasNoPrompts: Boolean
        get() = hardcodedDefaults.isEmpty() && backendPrompts.isEmpty()

    /**
     * Requires hasNoPrompts to be false. With both lists empty, the modulo divides by zero.
     */
    fun promptAt(index: Int): SuggestedAction {
        if (hardcodedDefaults.isEmpty()) {
            return backendPrompts[index % backendPrompts.size]
        }

        // Negative counts are treated as zero.
        val initialHardcodedBlockSize = initialRepeatCount.coerceAtLeast(0) * hardcodedDefaults.size
        if (index < initialHardcodedBlockSize) {
            return hardcodedDefaults[index % hardcodedDefaults.size]
        }

        val alternatingIndex = index - initialHardcodedBlockSize
        if (backendPrompts.isEmpty()) {
            // Counts below 1 are treated as 1.
            val hardcodedOnlyCycleIndex =
                alternatingIndex % (repeatCountAfterInitialRepeat.coerceAtLeast(1) * hardcodedDefaults.size)
            return hardcodedDefaults[hardcodedOnlyCycleIndex % hardcodedDefaults.size]
        }

        // Each cycle is one backend prompt followed by the defaults. Example: 2 defaults,
        // initialRepeatCount 2, repeatCountAfterInitialRepeat 1 gives cycleSize 3. Indexes 0-3 are
        // d0,d1,d0,d1, then 4 is backend0, 5-6 are d0,d1, and 7 is backend1.
        val cycleSize = repeatCountAfterInitialRepeat.coerceAtLeast(1) * hardcodedDefaults.size + 1
        // Wraps once every backend prompt has had its cycle, so the sequence repeats.
        val alternatingCycleIndex = alternatingIndex % (backendPrompts.size * cycleSize)
        val repeatedBackendIndex = alternatingCycleIndex / cycleSize
        val indexInCycle = alternatingCycleIndex % cycleSize

        return if (indexInCycle == 0) {
            backendPrompts[repeatedBackendIndex % backendPrompts.size]
        } else {
            hardcodedDefaults[(indexInCycle - 1) % hardcodedDefaults.size]
        }
    }

    companion object {
        fun createEmpty(): PromptRowSequence {
            return PromptRowSequence(
                hardcodedDefaults = emptyList(),
                initialRepeatCount = 0,
                backendPrompts = emptyList(),
                repeatCountAfterInitialRepeat = 1
            )
        }
    }
}
