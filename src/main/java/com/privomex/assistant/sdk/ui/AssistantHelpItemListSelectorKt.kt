/*
 * Renders an assistant chat message that lets the user pick items from a two-level list and submit
 * the picks as a nested selection. The composable keeps picked items and checked parents in
 * remembered snapshot lists. Checkboxes on each top-level card and chips for its children change
 * those lists, and reading them during composition makes the checkbox, chips, icons and confirm
 * button recompose when they change. Pressing confirm passes the flat selection and the response's
 * items to buildSelectionData, which regroups selected children under their top-level parent by id
 * and hands the result to the caller's callback.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.clients.assistant.model.garleren.GarleRenItem
import com.privomex.assistant.sdk.clients.assistant.model.garleren.DisplayItemListSelectionData
import com.privomex.assistant.sdk.clients.assistant.model.garleren.DisplayUserItemSelectionData
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import theme.JetTheme
import app.theme3.JetThemeValues
import app.assistant4.AssistantStrings
import drawables.PieIconIds

/**
 * Shows the response text through AnimatedAssistantContentMessage and, as its footer, one card per
 * top-level item. The selection lists exist only in this composition: they start empty whenever
 * the composable enters composition and are not restored from assistantMessage or the response.
 */
@Composable
public fun AssistantHelpItemListSelectorMessage(
    displayingOnly: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MessageWithItemSelection,
    onItemsSelected: (DisplayItemListSelectionData) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    // Flat list of every picked item, whether a childless top-level item or a child chip; entries
    // are added only after a contains check or by toggling, so each item appears at most once.
    val selectedItems = remember { mutableStateListOf<GarleRenItem>() }
    // Drives only the checkbox state. A parent with children is added once per child, so the same
    // parent can appear several times; contains stays true until every copy is removed.
    val selectedParentItems = remember { mutableStateListOf<GarleRenItem>() }
    // Set to false once the confirm button is pressed.
    val canSelect = remember {
        mutableStateOf<Boolean>(true)
    }

    Row(
        modifier = Modifier
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // animateText is true only for a message not yet animated while displayingOnly is true;
        // onComplete flags the message so later compositions show it at once without animating.
        AnimatedAssistantContentMessage(
            initiallyVisible = assistantMessage.didAnimate,
            animateText = !assistantMessage.didAnimate && displayingOnly,
            messageText = assistantResponse.text,
            onComplete = { assistantMessage.didAnimate = true },
            jumpToBottom = jumpToBottom,
            footerContent = {
                if (!displayingOnly) return@AnimatedAssistantContentMessage
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // One card per top-level item, in the order of assistantResponse.items; this
                    // is reached only when displayingOnly is true, since the footer returns before
                    // composing anything otherwise.
                    assistantResponse.items.forEach { item ->

                        Box(
                            modifier = Modifier.padding(start = 0.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Card(
                                modifier = Modifier
                                    .background(Color.Transparent)
                                    .padding(8.dp),
                                shape = JetThemeValues.shapes.card,
                                colors = CardDefaults.cardColors(
                                    containerColor = JetThemeValues.colors.cardContainer,
                                ),
                                border = BorderStroke(
                                    width = 1.dp,
                                    color = JetThemeValues.colors.cardBorder
                                ),
                            ) {
                                Row(
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .padding(top = 16.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    // weight(1f) gives the name the remaining width, pushing the
                                    // select-all label and checkbox to the row's end.
                                    Text(
                                        text = item.name,
                                        modifier = Modifier.weight(1f),
                                        color = JetThemeValues.colors.textDefault,
                                        style = JetThemeValues.typography.bodyText,
                                    )

                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.Start
                                    ) {

                                        Text(
                                            text = stringResource(AssistantStrings.assistant_chat_help_select_all),
                                            modifier = Modifier
                                                .wrapContentWidth()
                                                .padding(top = 2.dp),
                                            color = JetThemeValues.colors.textDefault,
                                            textAlign = TextAlign.Center,
                                            style = JetThemeValues.typography.bodyText,
                                        )

                                        Spacer(modifier = Modifier.width(8.dp))

                                        // Read from a snapshot list during composition, so the
                                        // checkbox redraws when the parent is added or removed.
                                        // Chips never touch selectedParentItems, so a checked
                                        // parent stays checked after its children are deselected
                                        // one by one, and stays unchecked when all of them are
                                        // picked by chip.
                                        val checkboxChecked = selectedParentItems.contains(item)

                                        // Checking a parent selects all of its children, and
                                        // unchecking deselects all of them, including any picked
                                        // one by one with a chip. A parent with no children is
                                        // selected and deselected as an item itself.
                                        Checkbox(
                                            checked = checkboxChecked,
                                            onCheckedChange = { checked ->
                                                if (item.children.isEmpty()) {
                                                    // A childless parent has no chips, so the item
                                                    // itself goes into both lists; the children loop
                                                    // below then does nothing.
                                                    if (checked) {
                                                        if (!selectedItems.contains(item)) {
                                                            selectedItems.add(item)
                                                        }
                                                        selectedParentItems.add(item)
                                                    } else {
                                                        // remove takes out one occurrence, and a childless
                                                        // parent was added to selectedParentItems only once,
                                                        // so one removal clears it.
                                                        selectedItems.remove(item)
                                                        selectedParentItems.remove(item)
                                                    }
                                                }
                                                // The parent is added and removed once per child
                                                item.children.forEach { it2 ->
                                                    if (checked) {
                                                        // Handle checked state
                                                        if (!selectedItems.contains(it2)) {
                                                            // Guard keeps a child already picked by chip from
                                                            // being added a second time.
                                                            selectedItems.add(it2)
                                                        }

                                                        // Example: checking a parent with three children
                                                        // runs this three times, leaving three copies of the
                                                        // parent in selectedParentItems.
                                                        selectedParentItems.add(item)
                                                    } else {
                                                        // Handle unchecked state
                                                        if (selectedItems.contains(it2)) {
                                                            selectedItems.remove(it2)
                                                        }
                                                        // Each pass removes one copy, so a parent with three
                                                        // children loses all three copies on uncheck and the
                                                        // checkbox reads false again.
                                                        selectedParentItems.remove(item)
                                                    }
                                                }
                                            },
                                            modifier = Modifier.size(12.dp),
                                            colors = CheckboxDefaults.colors(
                                                checkedColor = JetThemeValues.colors.checkboxChecked,
                                                uncheckedColor = JetThemeValues.colors.checkboxUnchecked,
                                                checkmarkColor = JetThemeValues.colors.checkboxCheckmark
                                            )
                                        )

                                    }
                                }

                                Row(
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                ) {

                                    // The description row stays empty when the description is
                                    // null, empty or only whitespace.
                                    val description = item.description
                                    if (!description.isNullOrBlank()) {
                                        Text(
                                            text = description,
                                            modifier = Modifier.weight(1f),
                                            color = JetThemeValues.colors.textDefault,
                                            style = JetThemeValues.typography.secondaryText,
                                        )
                                    }
                                }

                                // Chips wrap onto further lines when they do not fit, aligned to
                                // the end; animateContentSize animates height changes, such as
                                // when a chip widens with its check icon and pushes others onto a
                                // new line.
                                FlowRow(
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .padding(bottom = 16.dp)
                                        .fillMaxWidth()
                                        .animateContentSize(),
                                    horizontalArrangement = Arrangement.End,
                                    verticalArrangement = Arrangement.Center,
                                ) {

                                    item.children.forEach {
                                        val chipShape = JetThemeValues.shapes.chip
                                        val chipTextColor = JetThemeValues.colors.textDefault
                                        // selected is derived from selectedItems on every
                                        // composition, so chips and the checkbox handler always
                                        // read the same list.
                                        FilterChip(
                                            selected = selectedItems.contains(it),
                                            onClick = {
                                                if (selectedItems.contains(it)) {
                                                    // A chip toggle edits only selectedItems; the
                                                    // parent's checkbox state is left as it was.
                                                    selectedItems.remove(it)
                                                } else {
                                                    selectedItems.add(it)
                                                }
                                            },
                                            label = {
                                                Text(
                                                    text = it.name,
                                                    color = JetThemeValues.colors.textDefault,
                                                    style = JetThemeValues.typography.chipLabel,
                                                )
                                            },
                                            modifier = Modifier.padding(end = 4.dp),
                                            trailingIcon = {
                                                if (selectedItems.contains(it)) {
                                                    // The check icon is composed only for selected
                                                    // chips, so a chip grows wider when selected.
                                                    Icon(
                                                        painter = painterResource(PieIconIds.ic_pie_functionality_check_circle_filled),
                                                        contentDescription = null,
                                                        modifier = Modifier.size(FilterChipDefaults.IconSize),
                                                        tint = JetThemeValues.colors.iconSelected,
                                                    )
                                                }
                                            },
                                            shape = chipShape,
                                            colors = FilterChipDefaults.filterChipColors(
                                                selectedContainerColor = JetThemeValues.colors.chipSelectedContainer,
                                                selectedLabelColor = JetThemeValues.colors.chipSelectedLabel,
                                                selectedLeadingIconColor = chipTextColor,
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Enabled only while selectedItems has at least one entry. On click, the
                    // current flat list and the response's top-level items are regrouped by
                    // buildSelectionData before the callback receives them.
                    PieButton(
                        label = stringResource(AssistantStrings.assistant_chat_basket_confirm_items),
                        onClick = {
                            onItemsSelected(
                                buildSelectionData(
                                    selectedItems = selectedItems,
                                    orderItems = assistantResponse.items,
                                )
                            )

                            canSelect.value = false
                        },
                        variant = ButtonVariant2.Primary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = JetThemeValues.spacings.buttonVertical),
                        size = ComponentSize2.Medium,
                        toggleState = if (selectedItems.isNotEmpty()) LoadableToggleState.Enabled else LoadableToggleState.Disabled
                    )
                }
            })
    }
}

/**
 * Sample setup: one parent with two children and one childless item, shown inside JetTheme with a
 * fixed jumpToBottom state.
 */
@Composable
private fun AssistantHelpItemListSelectorMessagePreview() {
    val jumpToBottom = remember {
        mutableStateOf(0L)
    }
    JetTheme {

        // didAnimate is true, so the message starts visible without animating; the item-selection
        // response passed below, not this message's own response, supplies the text and items
        // shown.
        val assistant = DisplayMessage.Assistant(
            assistantResponse = UserAssistantResponse.Message(
                collapsedText = "",
                text = "Why do you want to cancel?"
            ), didAnimate = true
        )

        // displayingOnly is true, so the cards and confirm button are composed; onItemsSelected
        // does nothing here.
        AssistantHelpItemListSelectorMessage(
            displayingOnly = true,
            assistantMessage = assistant,
            assistantResponse = UserAssistantResponse.MessageWithItemSelection(
                collapsedText = "Hello",
                messages = listOf("hello"),
                items = listOf(
                    GarleRenItem(
                        "Avery",
                        "Quill",
                        "£10",
                        null,
                        "Partay",
                        listOf(
                            GarleRenItem(
                                "Rowan",
                                "Birch",
                                null,
                                null,
                                null,
                                listOf()
                            ),
                            GarleRenItem(
                                "Sasha",
                                "Penn",
                                null,
                                null,
                                null,
                                listOf()
                            ),
                        )
                    ),
                    GarleRenItem(
                        "Morgan",
                        "Lark",
                        "£8",
                        null,
                        null,
                        listOf()
                    ),

                )
            ),
            onItemsSelected = {

            },
            jumpToBottom = jumpToBottom,
        )
    }
}

/**
 * Turns the flat selectedItems into top-level entries, each carrying its selected children,
 * matching by id against orderItems and searching only one level of children. A selected id that
 * is neither a top-level item nor a direct child of one is dropped.
 */
fun buildSelectionData(
    selectedItems: SnapshotStateList<GarleRenItem>,
    orderItems: List<GarleRenItem>,
): DisplayItemListSelectionData {
    // Entries are replaced with copies rather than changed in place when a child is appended.
    val result = mutableListOf<DisplayUserItemSelectionData>()

    // Result order follows selectedItems, which is the order in which items were picked.
    for (selectedItem in selectedItems) {
        // A selected top-level id gets its own entry with no children; this is how a childless
        // parent checked through its checkbox reaches the result.
        val parentItem = orderItems.firstOrNull { it.id == selectedItem.id }
        if (parentItem != null) {
            // It's a top-level item
            val itemData = DisplayUserItemSelectionData(
                id = selectedItem.id,
                name = selectedItem.name
            )
            result.add(itemData)
        }

        // Runs whatever the branch above found, so an id that is both top-level and a child of
        // another item is handled by both.
        val parent = orderItems.firstOrNull { parent ->
            parent.children.any { child -> child.id == selectedItem.id }
        }
        // Example: with parent P holding children c1 and c2 and selectedItems [c1, c2], c1 creates
        // P with [c1]; c2 finds that P, copies it with [c1, c2] and swaps it in, leaving the
        // single entry P{c1, c2}.
        if (parent != null) {
            // It's a child item, so find the parent group in the result or create a new one
            val parentData = result.firstOrNull { it.id == parent.id }
                ?: DisplayUserItemSelectionData(id = parent.id, name = parent.name)

            // Create a new parent group with the child added
            val updatedParentData = parentData.let {
                // Working on a fresh copy keeps the entry still stored in result unchanged until
                // it is swapped out.
                val updatedChildren = it.children.toMutableList()
                updatedChildren.add(
                    DisplayUserItemSelectionData(
                        id = selectedItem.id,
                        name = selectedItem.name
                    )
                )
                it.copy(children = updatedChildren)
            }

            // Replace parentData with its updated version
            result.remove(parentData)
            // The updated entry goes to the end, so a parent moves behind later entries each time
            // another of its children is appended. When parentData was newly created, no entry
            // with its id was in result, so the remove above changes nothing.
            result.add(updatedParentData)
        }
    }

    // An empty selectedItems yields an empty item list.
    return DisplayItemListSelectionData(items = result)
}
