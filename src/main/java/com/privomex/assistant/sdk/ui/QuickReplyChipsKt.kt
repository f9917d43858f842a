/*
 * Renders suggested actions as chips in a right-aligned flowing row that starts collapsed and can
 * be expanded. When collapsed, it shows the first maxVisibleCount actions plus every unselected
 * one, and adds a see-more chip when that leaves some actions out. Tapping see-more runs
 * onSeeMoreClicked, which sets the remembered expanded flag, increments the jumpToBottom counter
 * in a coroutine and hides the software keyboard. When expanded, every action is drawn, and the
 * GO_TO_BASKET type gets a basket icon in both modes.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import drawables.PieIconIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme3.AppTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun QuickReplyChips(
	modifier: Modifier = Modifier,
	suggestedActions: List<SuggestedAction>,
	onSuggestedActionClicked: (SuggestedAction) -> Unit,
	jumpToBottom: MutableState<Long>,
	maxVisibleCount: Int = 5,
) {
	FlowRow(
		modifier = modifier
			.fillMaxWidth()
			.padding(top = 12.dp)
			.animateContentSize(),
		horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.End),
		verticalArrangement = Arrangement.spacedBy(0.dp),
	) {
		val keyboardController = LocalSoftwareKeyboardController.current
		val scope = rememberCoroutineScope()

		if (suggestedActions.isNotEmpty()) {
			// Remembered only while the list is non-empty, so an empty list drops it. Nothing in
			// this file sets it back to false, so once expanded the row stays expanded while this
			// branch remains in composition.
			val isExpanded = remember { mutableStateOf(false) }
			if (!isExpanded.value) {
				val visibleList = suggestedActions.take(maxVisibleCount)
				// Unselected actions beyond maxVisibleCount still show, and distinct() uses equals
				// to remove those already in visibleList.
				val hiddenList = suggestedActions.filter { !it.isSelected }
				// First actions plus every unselected one, each shown once
				val shownList = (visibleList + hiddenList).distinct()
				shownList.forEach { action ->
					if (action.type == "GO_TO_BASKET") {
						QuickChip(
							action,
							onSuggestedActionClicked,
							icon = QuickReplyChipsSingletons.basketIconLambda
						)
					} else {
						QuickChip(
							action,
							onSuggestedActionClicked,
						)
					}
				}

				// Example: eight actions where only the last two are selected give the first five
				// plus the sixth. That makes six shown, which is fewer than eight, so the see-more
				// chip appears.
				if (shownList.size < suggestedActions.size) {
					SeeMoreButton(isExpanded, scope, jumpToBottom, keyboardController)
				}
			} else {
				suggestedActions.forEach { action ->
					ExpandedChipButton(
						onSuggestedActionClicked,
						action,
					) {
						if (action.type == "GO_TO_BASKET") {
							Icon(
								painter = painterResource(PieIconIds.ic_pie_bag_basket_basket),
								contentDescription = null,
								tint = AppTheme.colors.iconColor
							)
						}
					}
				}
			}
		}
	}
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun SeeMoreButton(
	isExpanded: MutableState<Boolean>,
	scope: CoroutineScope,
	jumpToBottom: MutableState<Long>,
	keyboardController: SoftwareKeyboardController?
) {
	val shape = AppTheme.shapes.chipShape
	val modifier = Modifier
		.padding(end = 4.dp)
		.height(32.dp)
	val borderStroke = AssistChipDefaults.assistChipBorder(
		enabled = true,
		borderColor = AppTheme.colors.borderColor
	)

	// Keyed on all four arguments, so the click lambda is rebuilt only when one of them changes.
	val onSeeMoreClick = remember(isExpanded, scope, jumpToBottom, keyboardController) {
		{ onSeeMoreClicked(isExpanded, scope, keyboardController, jumpToBottom) }
	}
	AssistChip(
		onClick = onSeeMoreClick,
		label = QuickReplyChipsSingletons.emptyLambda,
		modifier = modifier,
		leadingIcon = QuickReplyChipsSingletons.moreIconLambda,
		shape = shape,
		border = borderStroke
	)
}

private fun onSeeMoreClicked(
	isExpanded: MutableState<Boolean>,
	scope: CoroutineScope,
	keyboardController: SoftwareKeyboardController?,
	jumpToBottom: MutableState<Long>
) {
	isExpanded.value = true
	// Adding one produces a new value on each click, so anything reading jumpToBottom sees a
	// change even on repeated taps. The increment runs in a coroutine launched from the
	// composition's scope.
	scope.launch { jumpToBottom.value += 1 }
	// With a null controller, nothing is hidden.
	keyboardController?.hide()
}
