/*
 * Renders the assistant's intro suggestion chips in one of two layouts, picked by
 * useStableSqueeze: a wrapping row of quick-reply chips or two horizontally scrolling carousels.
 * In both layouts, each chip tap or user-chip edit becomes an AssistantAction passed to the
 * caller's actionHandler, and suggestion taps are tagged with the Introduction entry point. For
 * the carousels, partitionChips splits deduplicated default and backend suggestions into two
 * PromptRowSequence values using the matcher predicates. ScrollablePromptCarousels keeps that
 * split until its inputs change, and LazyRowOfPrompts draws each sequence.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import app.chips.SuggestedActionChipMatcher
import app.chips.rememberIntroChipMatcher
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import app.assistant3.AssistantEntryPoint
import app.config3.QuickChip
import app.theme3.ThemeValues

/**
 * primarySuggestions and foodSuggestions are read only in the carousel layout, and jumpToBottom is
 * read only in the wrapping layout, which passes it on to the quick-reply chips.
 */
@Composable
internal fun AssistantIntroChipsContainer(
    suggestedActions: List<SuggestedAction>,
    userQuickChips: Set<QuickChip>,
    actionHandler: (AssistantAction) -> Unit,
    jumpToBottom: MutableState<Long>,
    useStableSqueeze: Boolean,
    primarySuggestions: List<SuggestedAction> = emptyList(),
    foodSuggestions: List<SuggestedAction> = emptyList(),
) {
    if (!useStableSqueeze) {
        FlowRow(
            Modifier.fillMaxWidth().animateContentSize(),
            horizontalArrangement = Arrangement.End,
            verticalArrangement = Arrangement.Center
        ) {
            // Remembered inside the FlowRow content, so the expanded flag survives recomposition
            // but starts false again if this branch leaves the composition.
            var showCustomDialog = remember { mutableStateOf(false) }
            // A tapped user chip is wrapped in a new SuggestedAction whose text and promptText are
            // both the prompt, so it reaches the handler like any suggestion; delete and save pass
            // the raw chip text instead.
            IntroQuickReplyChips(
                suggestedActions = suggestedActions,
                onSuggestedActionClicked = { action ->
                    handleChipClick(actionHandler, action)
                },
                userQuickChips = userQuickChips,
                onUserQuickChipClicked = { prompt ->
                    handleCustomPrompt(actionHandler, prompt)
                },
                onDeleteUserQuickChip = { text ->
                    emitTextRequest(actionHandler, text)
                },
                onSaveUserQuickChip = { text ->
                    emitTextSubmit(actionHandler, text)
                },
                userChipsExpanded = showCustomDialog,
                jumpToBottom = jumpToBottom,
                rebranded = useStableSqueeze
            )
        }
    } else {
        val chipMatcher = rememberIntroChipMatcher()
        // Explicit primary suggestions win; when there are none, the whole suggestedActions list
        // becomes the defaults.
        val defaultActions = primarySuggestions.ifEmpty { suggestedActions }
        val defaultChipIds = defaultActions.map { chipMatcher.chipIdFor(it) }.toSet()
        ScrollablePromptCarousels(
            defaultSuggestedActions = defaultActions,
            backendSuggestedActions = foodSuggestions.ifEmpty {
                // If primarySuggestions was also empty, the defaults are all of suggestedActions,
                // so every action's id is in defaultChipIds and this fallback yields an empty
                // backend list.
                suggestedActions.filterNot { action -> chipMatcher.chipIdFor(action) in defaultChipIds }
            },
            actionHandler = actionHandler,
            matcher = chipMatcher,
        )
    }
}

@Composable
internal fun ScrollablePromptCarousels(
    defaultSuggestedActions: List<SuggestedAction>,
    backendSuggestedActions: List<SuggestedAction>,
    actionHandler: (AssistantAction) -> Unit,
    matcher: SuggestedActionChipMatcher,
) {
    val itemGap = ThemeValues.spacings.itemSpacing
    // Keyed on both lists and the matcher, so partitioning reruns only when one of them changes,
    // not on every recomposition.
    val rows = remember(defaultSuggestedActions, backendSuggestedActions, matcher) {
        partitionChips(
            defaultActions = defaultSuggestedActions,
            backendActions = backendSuggestedActions,
            repeatCount = 2,
            matcher = matcher
        )
    }
    val primary = rows.first
    val secondary = rows.second
    // When both rows are empty nothing is drawn, not even the tagged Column; a single empty row is
    // skipped inside LazyRowOfPrompts.
    if (primary.hasNoPrompts && secondary.hasNoPrompts) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("TAG_ANIMATED_CHIPS"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyRowOfPrompts(
            rowSequence = primary,
            itemSpacing = itemGap,
            onIntentAction = actionHandler
        )
        LazyRowOfPrompts(
            rowSequence = secondary,
            itemSpacing = itemGap,
            onIntentAction = actionHandler
        )
    }
}

@Composable
private fun LazyRowOfPrompts(
    rowSequence: PromptRowSequence,
    itemSpacing: Dp,
    onIntentAction: (AssistantAction) -> Unit,
) {
    if (rowSequence.hasNoPrompts) return

    LazyRow(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        contentPadding = PaddingValues(horizontal = itemSpacing),
    ) {
        // Int.MAX_VALUE items give a practically endless row; promptAt maps every index to a prompt.
        items(Int.MAX_VALUE, key = { it }) { idx ->
            val prompt = rowSequence.promptAt(idx)
            // Each chip adds trailing padding equal to the gap, and the row adds the same gap as
            // horizontal content padding.
            QuickChipRebranded(
                modifier = Modifier.padding(end = itemSpacing),
                action = prompt,
                onSuggestedActionClicked = { handlePromptClick(onIntentAction, it) },

            )
        }
    }
}



/**
 * Used by the wrapping layout; handlePromptClick builds the same action for carousel chips.
 */
private fun handleChipClick(
    onIntentAction: (AssistantAction) -> Unit,
    action: SuggestedAction,
) {
    onIntentAction(
        AssistantAction.SuggestedActionClicked(
            suggestedAction = action,
            type = AssistantEntryPoint.Introduction,
        ),
    )
}

private fun handleCustomPrompt(
    onIntentAction: (AssistantAction) -> Unit,
    prompt: String,
) {
    onIntentAction(
        AssistantAction.SuggestedActionClicked(
            suggestedAction = SuggestedAction(
                text = prompt,
                promptText = prompt,
            ),
            type = AssistantEntryPoint.Introduction,
        ),
    )
}


/**
 * Emits a delete of the user quick chip with the given text.
 */
private fun emitTextRequest(
    onIntentAction: (AssistantAction) -> Unit,
    text: String,
) {
    onIntentAction(AssistantAction.DeleteUserQuickChip(chip = text))
}

/**
 * Emits a save of the given text as a user quick chip.
 */
private fun emitTextSubmit(
    onIntentAction: (AssistantAction) -> Unit,
    text: String,
) {
    onIntentAction(AssistantAction.SaveUserQuickChip(chip = text))
}
private fun handlePromptClick(
    onIntentAction: (AssistantAction) -> Unit,
    action: SuggestedAction,
) {
    onIntentAction(
        AssistantAction.SuggestedActionClicked(
            suggestedAction = action,
            type = AssistantEntryPoint.Introduction,
        )
    )
}

/**
 * Order matters: pickMatchingPrompts tries these in turn, so the first row's fixed chips follow
 * this order for whichever predicates find a match.
 */
private val primaryChipPredicates: List<(SuggestedActionChipMatcher, SuggestedAction) -> Boolean> =
    listOf(
        SuggestedActionChipMatcher::matchesHelpWithOrder,
        SuggestedActionChipMatcher::matchesOrderMyUsual,
        SuggestedActionChipMatcher::matchesSurpriseMe,
    )

private val secondaryChipPredicates: List<(SuggestedActionChipMatcher, SuggestedAction) -> Boolean> =
    listOf(
        SuggestedActionChipMatcher::matchesReorder,
        SuggestedActionChipMatcher::matchesBurgers,
        SuggestedActionChipMatcher::matchesCraving,
    )

/**
 * Splits defaults and backend suggestions into two chip rows, each made of predicate-picked fixed
 * chips followed by leftover backend prompts shared out between the rows.
 */
internal fun partitionChips(
    defaultActions: List<SuggestedAction>,
    backendActions: List<SuggestedAction>,
    repeatCount: Int,
    matcher: SuggestedActionChipMatcher
): Pair<PromptRowSequence, PromptRowSequence> {
    // distinctBy keeps the first action for each chip id and drops later ones.
    val normalizedPrimary = defaultActions.distinctBy { matcher.chipIdFor(it) }
    val normalizedSecondary = backendActions.distinctBy { matcher.chipIdFor(it) }
    if (normalizedPrimary.isEmpty() && normalizedSecondary.isEmpty()) {
        return PromptRowSequence.createEmpty() to PromptRowSequence.createEmpty()
    }

    val primaryPrompts =
        pickMatchingPrompts(
            predicates = primaryChipPredicates,
            primary = normalizedPrimary,
            fallback = normalizedSecondary,
            chipMatcher = matcher
        )
    // This call keeps its own seen set, so a chip is deduplicated within each row but not across
    // rows.
    val secondaryPrompts =
        pickMatchingPrompts(
            predicates = secondaryChipPredicates,
            primary = normalizedPrimary,
            fallback = normalizedSecondary,
            chipMatcher = matcher
        )

    // Backend actions are searched before defaults. Because secondaryChipPredicates also uses
    // matchesBurgers, a burgers chip can appear among the second row's fixed chips and also lead
    // the first row's backend prompts.
    val burgersChip =
        (normalizedSecondary + normalizedPrimary)
            .firstOrNull { matcher.matchesBurgers(it) }
    // Only backend actions are searched for this lead chip.
    val secondaryLeadChip =
        normalizedSecondary.firstOrNull { matcher.matchesBestCuisine(it) }

    // Blank ids are dropped from the set, so a backend action with a blank chip id is never
    // filtered out of remaining by this step.
    val reserved =
        (primaryPrompts + secondaryPrompts + listOfNotNull(burgersChip, secondaryLeadChip)).map { matcher.chipIdFor(it) }
            .filter { it.isNotBlank() }
            .toSet()

    val remaining = normalizedSecondary.filter { matcher.chipIdFor(it) !in reserved }
    val dulledLeft = mutableListOf<SuggestedAction>()
    val dulledRight = mutableListOf<SuggestedAction>()
    // Leftovers alternate between rows by position: remaining [a, b, c] gives left [a, c] and
    // right [b].
    remaining.forEachIndexed { index, action ->
        if (index % 2 == 0) dulledLeft += action else dulledRight += action
    }

    // The first row's backend prompts start with the burgers chip when one was found; the second
    // row's start with the best-cuisine chip.
    val primarySequence =
        PromptRowSequence(
            hardcodedDefaults = primaryPrompts,
            initialRepeatCount = repeatCount,
            backendPrompts = listOfNotNull(burgersChip) + dulledLeft,
            1,
        )

    val secondarySequence =
        PromptRowSequence(
            hardcodedDefaults = secondaryPrompts,
            initialRepeatCount = repeatCount,
            backendPrompts = listOfNotNull(secondaryLeadChip) + dulledRight,
            1,
        )

    return primarySequence to secondarySequence
}

/**
 * Returns at most one action per predicate, in predicate order, never picking the same chip twice.
 */
private fun pickMatchingPrompts(
    predicates: List<(SuggestedActionChipMatcher, SuggestedAction) -> Boolean>,
    primary: List<SuggestedAction>,
    fallback: List<SuggestedAction>,
    chipMatcher: SuggestedActionChipMatcher
): List<SuggestedAction> {
    if (predicates.isEmpty()) return emptyList()
    // Defaults come before fallback actions, so a matching default wins over a backend one.
    val pool = primary + fallback
    val seen = mutableSetOf<String>()
    val result = mutableListOf<SuggestedAction>()
    predicates.forEach { predicate ->
        val match =
            pool.firstOrNull {
                // seen.add runs only after the predicate passes, and it returns false for an id
                // already taken, so the search moves on to the next candidate. A blank id falls
                // back to the action's text as the key.
                predicate.invoke(chipMatcher, it) &&
                    seen.add(chipMatcher.chipIdFor(it).ifBlank { it.text })
            }
        // A predicate with no untaken match adds nothing, so three predicates yield between zero
        // and three actions.
        match?.let { result += it }
    }
    return result
}
