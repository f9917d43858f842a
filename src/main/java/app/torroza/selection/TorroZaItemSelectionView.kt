/*
 * Shows a scrollable screen of checkable items with optional nested sub-items, gathers the user's
 * picks, and sends them out through an action button. TorroZaItemSelectionView wraps each item in
 * ItemDisplayData and passes the result to TorroZaItemSelectionList. That list owns the selection
 * list and the requester map. GroupedOrderItem draws each row, recursing into sub-items, and
 * reports every check change back through callbacks. A click on an action goes to
 * handleActionClicked, which calls isFormValid and then buildCheckedItems, so validation always
 * runs before the payload is built. The additionalContext and isError fields of each
 * ItemDisplayData are shared: the text input writes them, and validation and payload building read
 * them.
 */
package app.torroza.selection

import android.content.Context
import android.text.Spanned
import android.view.Gravity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import valnoren.ValnorenAction
import app.helpcontext.model.Action2 as ValnorenActionModel
import app.helpcontext.model.ActionType2 as ValnorenActionType
import app.helpcontext.model.DisplayTorroZaItemSelectionData as TorroZaItemSelectionData
import com.google.android.material.textview.MaterialTextView
import com.renvalio.helpcentre.model.garleren.CheckedItem
import com.renvalio.helpcentre.ui.compose.valnoren.BasicValnorenBody
import com.renvalio.helpcentre.ui.compose.valnoren.BasicValnorenFlowIcon
import app.helpcentre.resources.StringIds
import app.designsystem.ThemeAttributes
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.PieTextInput
import app.theme3.JetTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util.collections.addOrReplace
import themeutils.resolveThemeAttribute

@Composable
fun TorroZaItemSelectionView(
    data: TorroZaItemSelectionData,
    onActionClicked: (ValnorenActionModel) -> Unit,
) {
    // The incoming data is reshaped into a list UI model, and each raw item is wrapped in
    // ItemDisplayData so that later code can hold per-item selection, error and typed-text state.
    TorroZaItemSelectionList(
        uiModel = data.run {
            TorroZaItemSelectionListUiModel(
                title = title,
                headerIcon = headerIcon,
                body = body,
                items = items.map { ItemDisplayData(it) }.toImmutableList(),
                actions = actions,
                placeholders = placeholderTextReplacement
            )
        },
        onActionClicked = onActionClicked
    )
}

/**
 * These do-nothing handlers are the default callbacks for GroupedOrderItem, so a row composed
 * without listeners can still be toggled.
 */
private fun ignoreItem(it: ItemDisplayData){}
private fun ignoreSubItem(it: ItemDisplayData){}


@Composable
fun TorroZaItemSelectionList(
    uiModel: TorroZaItemSelectionListUiModel,
    onActionClicked: (ValnorenActionModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()
    val items = uiModel.items
    // The selection list is remembered across recompositions and is the single source for enabling
    // buttons, validating and building the payload. Rows add to it on check and remove from it by
    // id on uncheck.
    val itemsSelected = remember {
        mutableStateListOf<ItemDisplayData>()
    }
    // derivedStateOf re-evaluates only when the list changes. The action buttons therefore stay
    // disabled until at least one item is checked.
    val isSubmitEnabled by remember { derivedStateOf { itemsSelected.isNotEmpty() } }
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .background(JetTheme.colors.background)
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp),
            ) {
                Text( uiModel.title, modifier = Modifier.padding(bottom = 8.dp), style = JetTheme.typography.heading, color = JetTheme.colors.contentDefault )
                // The body block is skipped entirely for an empty body, so no empty spacing is
                // drawn under the title.
                if (uiModel.body.isNotEmpty()) {
                    BasicValnorenBody(uiModel.body, Modifier, Gravity.START)
                }
            }

            Column {
                BasicValnorenFlowIcon(
                    identifier = uiModel.headerIcon,
                    modifier = Modifier
                )
            }
        }

        // This map is keyed by top-level item id only, and it is refilled each time this content
        // composes. Sub-items get no entry here, so isFormValid can scroll only to top-level
        // items.
        val viewRequesterMap = mutableMapOf<String, BringIntoViewRequester>()
        items.forEach { item ->
            val requester = BringIntoViewRequester()
            viewRequesterMap[item.item.id] = requester
            GroupedOrderItem(
                item = item,
                isChecked = item.isChecked,
                placeholders = uiModel.placeholders,
                modifier = Modifier.padding(top = 0.dp),
                bringIntoViewRequester = requester,
                onSubItemAdded = { itemsSelected.add(it) },
                onSubItemRemoved = { itemsSelected.removeIf { i -> it.item.id == i.item.id } },

            )
        }

        // Each action becomes a full-width button tagged with its id. All of the buttons share the
        // same enabled flag.
        uiModel.actions.forEach {
            ValnorenAction(
                action = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .testTag(it.id),
                enabled = isSubmitEnabled,
                onActionClick = {
                    handleActionClicked(
                        items,
                        itemsSelected,
                        viewRequesterMap,
                        coroutineScope,
                        onActionClicked,
                        it
                    )
                }
            )
        }
    }
}

private fun handleActionClicked(
    items: ImmutableList<ItemDisplayData>,
    itemsSelected: SnapshotStateList<ItemDisplayData>,
    viewRequesterMap: Map<String, BringIntoViewRequester>,
    coroutineScope: CoroutineScope,
    onActionClicked: (ValnorenActionModel) -> Unit,
    action: ValnorenActionModel
) {
    // Validation runs only for POST actions, so scrolling and error flags never happen for other
    // action types, which are sent unchanged. A POST with a valid form gets the selected items
    // attached; a POST with an invalid form is not sent.
    if (action.type != ValnorenActionType.VALNOREN_POST) {
        // Actions that are not POST skip validation entirely and go out exactly as received.
        onActionClicked(action)
    } else if (
        isFormValid(
            items,
            itemsSelected,
            viewRequesterMap,
            coroutineScope
        )
    ) {
        // With items A1 and A2 checked under parent A, checkedItems is [A with subItems A1 and
        // A2].
        val checkedItems = buildCheckedItems(items, itemsSelected)
        val newData = action.data.toMutableMap()
        newData["items"] = checkedItems
        // A copy carries the extended data map with the "items" key set and an emptied postText,
        // so the original action object is left untouched.
        val actionWithCheckedItems = action.copy(
            postText = emptyList(),
            _data = newData
        )
        onActionClicked(actionWithCheckedItems)
    }
}

// Every selected item that still needs additional context is scrolled into view and flagged as an error.
private fun isFormValid(
    displayItems: List<ItemDisplayData>,
    itemsSelected: SnapshotStateList<ItemDisplayData>,
    viewRequesterMap: Map<String, BringIntoViewRequester>,
    coroutineScope: CoroutineScope
) : Boolean {
    // The loop never stops early, so every incomplete selection is flagged in one pass, not just
    // the first.
    var formValid = true
    for (item in itemsSelected) {
        // A selection fails only when its item is marked complex and no additional context has
        // been typed for it.
        if (item.item.isComplexItem && item.additionalContext.isEmpty()) {
            var firstBlankItem: ItemDisplayData? = null
            // Only top-level entries are searched. A selected sub-item that fails this check marks
            // the form invalid but is neither scrolled to nor flagged.
            for (display in displayItems) {
                if (display.item.id == item.item.id) {
                    coroutineScope.launch {
                        // The rectangle runs from 192 units above the item's top (-48 * 4, taken
                        // as a raw float from the dp) down to its top. The scroll therefore leaves
                        // space above the item.
                        viewRequesterMap.getValue(display.item.id).bringIntoView(Rect(0f, (-48 * 4).dp.value, 0f, 0f))
                    }
                    // If ids repeat, the last matching entry is the one kept here.
                    firstBlankItem = display
                }
            }

            firstBlankItem?.run {
                // Setting isError switches that item's text input to its error state on the next
                // recomposition.
                isError.value = true
                isFocused.value = true
            }
            formValid = false
        }
    }
    return formValid
}

// Top-level selections are listed directly; selected sub-items are grouped under their parent item.
private fun buildCheckedItems(displayItems: List<ItemDisplayData>, itemsSelected: List<ItemDisplayData>): List<CheckedItem> {
    // The output follows the order in which items were first selected. Parent entries appear at
    // the position of their first selected child.
    val items = mutableListOf<CheckedItem>()
    itemsSelected.forEach { item ->
        if (displayItems.any { it.item.id == item.item.id }) {
            val checkedItem = CheckedItem(
                id = item.item.id,
                additionalContext = item.additionalContext
            )
            items.add(checkedItem)
        } else {
            // Only direct children of top-level items are matched. A selection found under no
            // top-level item adds nothing to the payload.
            displayItems.firstOrNull { displayItem -> displayItem.subItems.any { it.item.id == item.item.id } }?.let { parent ->
                val checkedItem = items.firstOrNull { it.id == parent.item.id } ?: CheckedItem(
                    id = parent.item.id,
                    subItems = mutableListOf()
                )
                (checkedItem.subItems as MutableList<CheckedItem>).add(
                    CheckedItem(
                        id = item.item.id
                    )
                )

                // The same parent entry object is looked up and mutated each time, so later
                // sibling selections append to one entry instead of creating duplicates.
                items.addOrReplace(checkedItem) { checkedItem.id == it.id }
            }
        }
    }

    return items
}

@Composable
fun GroupedOrderItem(
    item: ItemDisplayData,
    isChecked: State<Boolean>,
    placeholders: ImmutableMap<String, String>,
    modifier: Modifier = Modifier,
    bringIntoViewRequester: BringIntoViewRequester = BringIntoViewRequester(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    onSubItemAdded: (ItemDisplayData) -> Unit = ::ignoreItem,
    onSubItemRemoved: (ItemDisplayData) -> Unit = ::ignoreSubItem
) {
    val hasSubItems = item.subItems.isNotEmpty()

    // rememberSaveable seeds the row from the item's initial checked value and then keeps its own
    // copy, so the row survives configuration changes. Later changes to isChecked do not reach it.
    var checked by rememberSaveable {
        mutableStateOf(isChecked.value)
    }
    // Updating local state and notifying the parent happen together, so the checkbox and the
    // shared selection list stay in step.
    fun onCheckedChange(isSelected: Boolean) {
        checked = isSelected
        if (isSelected) {
            onSubItemAdded(item)
        } else {
            onSubItemRemoved(item)
        }
    }
    Column(
        modifier = Modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .background(JetTheme.colors.background),
        horizontalAlignment = Alignment.Start,
    ) {
        // A row whose item has sub-items is not toggleable and shows no checkbox. Such a row acts
        // as a group header, and only leaf rows can enter the selection.
        Row(
            modifier = modifier
                .toggleable(
                    value = checked,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = !hasSubItems,
                    role = Role.Checkbox,
                    onValueChange = { onCheckedChange(it) }
                )
                .defaultMinSize(minHeight = 48.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = verticalAlignment,
        ) {
            if (!hasSubItems) {
                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    // onCheckedChange is null and the interaction source is shared, so clicks are
                    // handled only by the row's toggleable modifier. The checkbox just mirrors the
                    // checked state.
                    Checkbox(
                        modifier = Modifier
                            .padding(horizontal = 8.dp),
                        checked = checked,
                        onCheckedChange = null,
                        colors = CheckboxDefaults.colors(),
                        interactionSource = interactionSource
                    )
                }
            }

            // Header rows, which have no checkbox, get extra start and top padding to set them
            // apart from the leaf rows.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = if (hasSubItems) 12.dp else 0.dp, top = if (hasSubItems) 8.dp else 0.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row {
                    Text(
                        text = item.item.name,
                        modifier = Modifier.weight(1f),
                        color = JetTheme.colors.contentDefault,
                        style = JetTheme.typography.bodyBold,
                    )
                }
                // A null or empty description draws nothing, so no blank line is added.
                item.item.description?.takeIf { it.isNotEmpty() }?.let {
                    Text(
                        text = it,
                        color = JetTheme.colors.contentDefault,
                        style = JetTheme.typography.bodySmall,
                    )
                }
            }

        }

        if (hasSubItems) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // Each sub-item is rendered by recursing into this composable with its own default
                // requester. Its check changes are forwarded to the same callbacks the parent
                // received.
                item.subItems.forEach { subItem ->
                    GroupedOrderItem(
                        item = subItem,
                        isChecked = subItem.isChecked,
                        placeholders = placeholders,
                        modifier = Modifier.padding(start = 32.dp),
                        onSubItemAdded = { onSubItemAdded(it) },
                        onSubItemRemoved = { onSubItemRemoved(it) }
                    )
                }
            }
        }


        // The context input appears only while a complex item is checked. Unchecking hides the
        // input but keeps any text already typed.
        AnimatedVisibility(
            visible = checked && item.item.isComplexItem,
        ) {
            // Placeholder text from the data overrides the built-in error string. The same label
            // is used both as the field label and as the error message.
            val label = placeholders["validationErrorEmptyField"]
                ?: stringResource(StringIds.label_additional_context_error_empty)
            PieTextInput(
                placeholder = placeholders["hint"] ?: "",
                onValueChange = { onHintTextEntered(item, it) },
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp)
                    .fillMaxWidth(),
                label = ContentLabel.FormLabel(FormLabelData(label)),
                state = if (item.isError.value) ButtonState2.Error(label) else ButtonState2.Enabled
            )
        }

        // Only leaf rows get a divider. It reuses the caller's modifier, so a sub-item's 32dp
        // start padding also shifts its divider.
        if (!hasSubItems) {
            Divider(
                modifier = modifier
                    .padding(start = 60.dp, end = 16.dp)
                    .fillMaxWidth(),
                thickness = 1.dp,
                color = JetTheme.colors.divider,
            )
        }

    }
}

/**
 * Typed text is stored on the shared item for isFormValid and buildCheckedItems to read. Any
 * keystroke clears the error, which returns the input to the enabled state.
 */
private fun onHintTextEntered(item: ItemDisplayData, newText: String) {
    item.additionalContext = newText
    item.isError.value = false
}

/**
 * Renders Spanned text through a classic MaterialTextView, because Compose Text does not take
 * Spanned.
 */
@Composable
fun HtmlText(
    html: Spanned,
    modifier: Modifier = Modifier,
    gravity : Int = Gravity.START
) {
    val color = JetTheme.colors.contentDefault
    // The factory is remembered per color and gravity, so recomposition does not rebuild the
    // lambda while those inputs stay the same.
    val factory: (Context) -> MaterialTextView = remember(color, gravity) {
        { context: Context ->
            MaterialTextView(
                context
            ).apply {
                setGravity(gravity)
                setTextAppearance(
                    context.resolveThemeAttribute(
                        ThemeAttributes.jetTextBodyS
                    )
                )
                // The color is applied after the themed text appearance, so it overrides any color
                // that the appearance sets.
                setTextColor(color.toArgb())
            }
        }
    }
    // update runs on each recomposition and sets the current html on the existing view.
    AndroidView(
        factory = factory,
        modifier = modifier,
        update = {
            it.text = html
        }
    )
}

@Preview(showBackground = true)
@Composable
private fun DisplayTorroZaItemSelectionDataPreview() {
    // The preview renders the screen from empty lists, empty strings and null values inside the
    // app theme.
    JetBridgeTheme(true, true) {
       TorroZaItemSelectionView(
            data = TorroZaItemSelectionData(
                null, "", "", persistentListOf(), persistentListOf(), persistentListOf(), null, null,
                persistentListOf(), persistentMapOf(),
            ),
            onActionClicked = { print(it) }
        )
    }
}
