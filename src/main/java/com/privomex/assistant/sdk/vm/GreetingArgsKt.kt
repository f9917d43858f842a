/*
 * Normalizes and inspects assistant arguments and filters suggestion chips; each internal function
 * delegates to a private helper. One helper forces an InitialGreeting generic argument to "false",
 * another reads that flag as true, false or null, and the third removes chips the matcher
 * recognizes and keeps the first action per chip id. No state is shared, so call order does not
 * matter.
 */
package com.privomex.assistant.sdk.vm

import app.chips.SuggestedActionChipMatcher
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction

/** Force-off greeting (returns a copy, the input is left as is). */
internal fun normalizeArgs(args: AssistantArgs): AssistantArgs = forceGreetingOff(args)

/** Drop matched chips + de-dupe by chip id. */
internal fun filterSuggestions(
    items: List<SuggestedAction>,
    matcher: SuggestedActionChipMatcher
): List<SuggestedAction> = filterAndDedupe(items, matcher)

/** Reads the InitialGreeting flag; null when absent or not a boolean. */
internal fun greetingFlag(args: AssistantArgs): Boolean? = parseGreetingFlag(args)

// ---------- internals ----------

private fun forceGreetingOff(args: AssistantArgs): AssistantArgs {
    // The name match ignores case, and a value already equal to "false" in any case returns the
    // same instance uncopied.
    if (args is AssistantArgs.GenericArgs &&
        args.name.equals("InitialGreeting", ignoreCase = true) &&
        !args.value.equals("false", ignoreCase = true)
    ) {
        return args.copy(value = "false")
    }
    return args
}

private fun filterAndDedupe(
    items: List<SuggestedAction>,
    matcher: SuggestedActionChipMatcher
): List<SuggestedAction> {
    // An action is dropped when any of the four matcher checks is true; the checks short-circuit
    // left to right.
    val filtered = items.filter { act ->
        !(matcher.matchesHelpWithOrder(act)
                || matcher.matchesSurpriseMe(act)
                || matcher.matchesOrderMyUsual(act)
                || matcher.matchesReorder(act))
    }

    // The set holds Any? keys, so actions whose chip id is null count as one key and only the
    // first survives.
    val seen = HashSet<Any?>()
    val out = ArrayList<SuggestedAction>(filtered.size)
    for (action in filtered) {
        val key = matcher.chipIdFor(action)
        if (seen.add(key)) out += action
    }
    return out
}

private fun parseGreetingFlag(args: AssistantArgs): Boolean? {
    val generic = args as? AssistantArgs.GenericArgs ?: return null
    if (!generic.name.equals("InitialGreeting", ignoreCase = true)) return null
    // Example: "TRUE" gives true, "False" gives false, and "yes" gives null.
    return when {
        generic.value.equals("true", ignoreCase = true) -> true
        generic.value.equals("false", ignoreCase = true) -> false
        else -> null
    }
}
