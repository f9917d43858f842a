/*
 * Renders each step of a help flow with Jetpack Compose. GarleRenFlowContent turns a HelpFlowState
 * into a loading screen, an error screen, nothing, or a step. For a step, ValnorenStepFlowContent
 * picks one composable per DisplayData subtype. Most step screens are LazyColumns filled by small
 * populate functions that add one item per section, such as icon, header, due time, body, banner
 * or actions. User choices leave as Action2 values through onActionClick, and back presses leave
 * as CloseHelpFlow through onUiAction. The input step shares a BasicValnorenTextAreaData:
 * BasicValnorenTextAreaInput writes it, and the post buttons read its validity through derived
 * state.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.help.display.HelpAction
import app.helpcentre.resources.StringIds
import app.helpcontext.model.Action2
import app.helpcontext.model.Action2 as Action
import app.helpcontext.model.ActionType2
import app.helpcontext.model.DisplayBadItemIssueSelectionData
import app.helpcontext.model.DisplayCompensationMethodSelectionData
import app.helpcontext.model.DisplayCompensationSummarySelectionData
import app.helpcontext.model.DisplayData
import app.helpcontext.model.DisplayInputAndActionsData
import app.helpcontext.model.DisplayItemSelectionData
import app.helpcontext.model.DisplayLateOrderUpdateData
import app.helpcontext.model.DisplayOrderStatusCheckData
import app.helpcontext.model.DisplayRequestCsatData
import app.helpcontext.model.DisplayTextAndActionsData
import app.helpcontext.model.DisplayTorroZaItemSelectionData
import app.helpcontext.model.DueDateRange
import app.helpcontext.model.FormInput
import app.helpcontext.model.HeaderIcon
import app.helpcontext.model.Item
import app.helpcontext.model.headerIconResource
import app.theme3.AppTheme
import app.theme3.JetThemeValues
import app.torroza.selection.GarleRenFlowError
import com.privomex.assistant.sdk.ui.HtmlText
import app.torroza.selection.TorroZaItemSelectionView
import app.torroza.selection.ValnorenFlowLoadingStep
import banner.ChapiFooterBannerModel
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.CharacterLimit
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.TextFieldType
import com.privomex.pie2.components.TextInputCharacterCounter
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpFlowState
import display.MealItemSummary
import valnoren.ValnorenAction
import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.collections.immutable.ImmutableList
import valnoren.ValnorenAction

/**
 * Draws one item as a checkbox row with the item's name, an optional description and an inset
 * divider underneath. The whole row is the tap target, and the Checkbox only mirrors the row's
 * state. Checking the row calls onCheckboxChange(item) and unchecking calls onSelect(item), so the
 * two callbacks split on the new value, not on which part was tapped. Both the row and the
 * checkbox use one interaction source, so a press on the row also shows on the checkbox.
 */
@Composable
private fun ValnorenCheckboxRow(
    item: Item,
    checked: Boolean,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = remember { MutableInteractionSource() },
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    onCheckboxChange: (Item) -> Unit = {},
    onSelect: (Item) -> Unit = {}
) {
    // The state is seeded from checked only on first composition, and rememberSaveable keeps it
    // across recreation. After that only taps change it, so a new checked argument from the caller
    // does not reset the box.
    val currentCheck = rememberSaveable { mutableStateOf(checked) }
    // toggleable gives the full row checkbox semantics and a single click target. With indication
    // set to null, no ripple is drawn. defaultMinSize keeps the row at least 48dp tall even when
    // the text is short.
    val containerModifier = modifier
        .toggleable(
            value = currentCheck.value,
            interactionSource = interactionSource,
            role = Role.Checkbox,
            onValueChange = { updatedChecked ->
                currentCheck.value = updatedChecked
                if (updatedChecked) onCheckboxChange(item) else onSelect(item)
            },
            indication = null
        )
        .defaultMinSize(minHeight = 48.dp)
        .padding(horizontal = 16.dp)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = containerModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = verticalAlignment
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // onCheckedChange is null, so the checkbox takes no clicks of its own. Each tap is
                // therefore handled once, by the row's toggleable, and the callbacks cannot fire
                // twice.
                Checkbox(
                    checked = currentCheck.value,
                    onCheckedChange = null,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    enabled = true,
                    colors = CheckboxDefaults.colors(),
                    interactionSource = interactionSource
                )
            }
            // weight(1f) gives the text column all the width left after the checkbox, so a long
            // name wraps instead of pushing past the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = item.name,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.bodyStyle
                    )
                }
                // The caption line is added only when description has non-blank text, so blank
                // details leave no empty gap.
                if (!item.description.isNullOrBlank()) {
                    Text(
                        modifier = Modifier,
                        text = item.description ?: "",
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.captionStyle
                    )
                }
            }
        }
        // The divider sits under both the checkbox and the text. It starts 56dp in from the start
        // edge, is 1dp thick, and has 4dp of space above it.
        Divider(
            modifier = Modifier
                .padding(start = 56.dp, top = 4.dp)
                .fillMaxWidth(),
            thickness = 1.dp,
            color = AppTheme.colors.divider
        )
    }
}

/**
 * Shows the compensation method step as a centred LazyColumn on the surface colour, padded 16dp,
 * whose single item is the step's header icon.
 */
@Composable
fun ValnorenCompensationMethodSelectionStepFlow(
    data: DisplayCompensationMethodSelectionData,
    onActionClick: (Action) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .background(AppTheme.colors.surface)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            HeaderValnorenFlowIcon(data.headerIcon, Modifier)
        }
    }
}

/**
 * Draws the header image 232dp wide and uses the icon's title as its content description. Nothing
 * is drawn, and no space is taken, when headerIcon is null or its resource lookup gives -1. The
 * caller's modifier is applied first, so a caller's padding wraps outside the fixed width.
 */
@Composable
private fun HeaderValnorenFlowIcon(headerIcon: HeaderIcon?, modifier: Modifier = Modifier) {
    headerIcon?.let { icon ->
        // -1 means there is no drawable for this icon
        val resId = icon.headerIconResource()
        if (resId != -1) {
            Image(
                painter = painterResource(resId),
                contentDescription = icon.title,
                modifier = modifier.width(232.dp)
            )
        }
    }
}

/**
 * Shows a banner's title, then its centred subtitle, in a full-width container that has the
 * surface-container colour and card shape. padding comes before background in the chain, so the
 * 8dp vertical space stays outside the coloured card and acts as a margin.
 */
@Composable
fun ValnorenFooterBanner(banner: ChapiFooterBannerModel) {
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .background(
                color = JetThemeValues.colors.surfaceContainer,
                shape = JetThemeValues.shapes.card
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = banner.title,
            modifier = Modifier.padding(8.dp),
            color = JetThemeValues.colors.textSecondary,
            style = JetThemeValues.typography.captionStyle,
        )
        Text(
            text = banner.subtitle,
            modifier = Modifier.padding(8.dp),
            color = JetThemeValues.colors.textSecondary,
            style = JetThemeValues.typography.labelStyle,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Lays out a header row with the heading and body stacked at the start and the icon at the end.
 * The text column takes weight(1f), so the icon keeps its own size at the end and long text wraps
 * beside it.
 */
@Composable
private fun ValnorenHeaderEndIcon(text: String, body: ImmutableList<String>, icon: HeaderIcon? = null) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            // The tag TAG_FLOW_HEADER is the same one the other step headers in this file use, so
            // UI tests can find a step's heading by one tag.
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).testTag("TAG_FLOW_HEADER"),
                color = AppTheme.colors.headerText,
                style = AppTheme.typography.subheading,
            )
            // 8388611 is Gravity.START
            BasicValnorenBody(body, Modifier.padding(horizontal = 16.dp), 8388611)
        }
        BasicValnorenFlowIcon(icon, Modifier.padding(horizontal = 16.dp))
    }
}

/**
 * Shows the input step: a top row with header, body and icon, then the first TextArea input, then
 * one button per action. Post buttons are enabled only while the text area reports valid input.
 * Every button click goes through handleActionClick together with the text-area input and the
 * shared input state, not straight to onActionClick.
 */
@Composable
fun ValnorenInputAndActionStepFlow(data: DisplayInputAndActionsData, onActionClick: (Action2) -> Unit) {
    // remember, unlike rememberSaveable, keeps the text-area state only for as long as this
    // composable stays in the composition. The state is not written to a saved-state bundle.
    val inputState = remember { mutableStateOf(BasicValnorenTextAreaData()) }
    // derivedStateOf reads isInputValid through inputState. Post buttons recompose when validity
    // flips, not on every keystroke.
    val postEnabled = remember { derivedStateOf { inputState.value.isInputValid.value } }
    Column(
        modifier = Modifier.background(AppTheme.colors.background).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth()) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = data.header,
                    modifier = Modifier.padding(vertical = 8.dp).testTag("TAG_FLOW_HEADER"),
                    color = AppTheme.colors.headerText,
                    style = AppTheme.typography.heading,
                )
                // The body block is skipped when the list is empty, so no empty text gap is drawn
                // under the heading.
                if (!data.body.isEmpty()) {
                    // 8388611 is Gravity.START
                    BasicValnorenBody(data.body, Modifier, 8388611)
                }
            }
            Column {
                BasicValnorenFlowIcon(data.headerIcon, Modifier)
            }
        }
        // Only the first input whose type is exactly "TextArea" is shown, and any further inputs
        // are ignored. When there is none, no text field is drawn and handleActionClick receives
        // null for the input.
        val textAreaInput = data.inputs.firstOrNull { it.type == "TextArea" }
        if (textAreaInput != null) {
            BasicValnorenTextAreaInput(textAreaInput, inputState.value)
        }
        for (action in data.actions) {
            // Post actions follow the derived enabled state; all other actions stay enabled.
            val enabled = if (action.type == ActionType2.VALNOREN_POST) postEnabled.value else true
            // The click lambda is remembered with textAreaInput and onActionClick as keys, so it
            // is rebuilt only when one of them changes. inputState is the same remembered object
            // on every pass, so it does not need to be a key.
            ValnorenAction(
                action,
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                enabled = enabled,
                onActionClick = remember(textAreaInput, onActionClick) {
                    { clicked: Action2 -> handleActionClick(textAreaInput, onActionClick, inputState, clicked) }
                },
            )
        }
    }
}

/**
 * Shows the item selection step. The selection map and its derived validity are created here,
 * outside the lazy items, so they outlive items that scroll out of view. Both are passed down to
 * populateItemSelectionLazyColumn.
 */
@Composable
internal fun ValnorenItemSelectionStepFlow(
    data: DisplayItemSelectionData,
    onActionClick: (Action2) -> Unit
) {
    // A SnapshotStateMap lets derivedStateOf track its reads, so isValid is recomputed by
    // allSelectedItemsValid whenever an entry is added, changed or removed.
    val selectionState: SnapshotStateMap<Any, Any> = remember { mutableStateMapOf() }
    val isValid: State<Boolean> = remember { derivedStateOf { allSelectedItemsValid(selectionState) } }

    LazyColumn(
        modifier = Modifier
            .background(AppTheme.colors.backgroundDefault)
            .padding(vertical = 16.dp, horizontal = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        populateItemSelectionLazyColumn(data, selectionState, onActionClick, isValid)
    }
}

/**
 * Adds the selection header, built by ValnorenHeaderEndIcon from the step's header, body and icon,
 * as the list's item.
 */
private fun LazyListScope.populateItemSelectionLazyColumn(
    data: DisplayItemSelectionData,
    selectionState: SnapshotStateMap<Any, Any>,
    onActionClick: (Action2) -> Unit,
    isValid: State<Boolean>
) {
    item { ValnorenItemSelectionHeaderItem(data) }
}

@Composable
private fun LazyItemScope.ValnorenItemSelectionHeaderItem(data: DisplayItemSelectionData) {
    ValnorenHeaderEndIcon(data.header, data.body, data.headerIcon)
}

/**
 * Shows the late order update step as a centred LazyColumn on the default background, padded 16dp,
 * with items added by populateLateOrderLazyColumn.
 */
@Composable
internal fun ValnorenLateOrderStepFlow(data: DisplayLateOrderUpdateData, onActionClick: (Action2) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .background(AppTheme.colors.backgroundDefault)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        populateLateOrderLazyColumn(data, onActionClick)
    }
}

/**
 * Adds items in a fixed order: icon, header, due time, one item per body line, then the notice and
 * the footer banner when they are present. A null message or banner adds no item, and an empty
 * body adds none. For example, three body lines, no message and a banner give 3 + 3 + 1 = 7 items.
 */
private fun LazyListScope.populateLateOrderLazyColumn(data: DisplayLateOrderUpdateData, onActionClick: (Action2) -> Unit) {
    item { ValnorenLateOrderHeaderIconItem(data) }
    item { ValnorenLateOrderHeaderTextItem(data) }
    // This call passes no clock and leaves showAlert false. The due time is therefore always drawn
    // in the default colour and the clock is never read.
    item { ValnorenOrderDueTimeText(data.newDueDateRange, data.newDueDate) }
    data.body.forEach { body -> item { ValnorenLateOrderBodyItem(body) } }
    data.message?.let { notice -> item { ValnorenLateOrderNoticeItem(notice) } }
    data.footerBanner?.let { banner -> item { ValnorenFooterBanner(banner) } }
}

@Composable
private fun ValnorenLateOrderHeaderIconItem(data: DisplayLateOrderUpdateData) {
    HeaderValnorenFlowIcon(data.headerIcon, Modifier)
}

@Composable
private fun ValnorenLateOrderHeaderTextItem(data: DisplayLateOrderUpdateData) {
    Text(
        text = data.header,
        modifier = Modifier
            .padding(8.dp)
            .testTag("TAG_FLOW_HEADER"),
        color = AppTheme.colors.contentDefault,
        style = AppTheme.typography.heading
    )
}

@Composable
private fun ValnorenLateOrderBodyItem(body: String) {
    Text(
        text = body,
        modifier = Modifier.padding(8.dp),
        color = AppTheme.colors.contentDefault,
        style = AppTheme.typography.body
    )
}

@Composable
private fun ValnorenLateOrderNoticeItem(notice: String) {
    // fillMaxWidth followed by wrapContentWidth centres the text at its own width within the full
    // row. The highlight background, applied after that, hugs the text instead of spanning the
    // screen. The vertical padding comes after background, so it sits inside the highlight.
    Text(
        text = notice,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth()
            .background(AppTheme.colors.backgroundHighlight, AppTheme.shapes.medium)
            .padding(vertical = 8.dp),
        color = AppTheme.colors.contentDefault,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.caption
    )
}

/**
 * Draws an order's due time. A range takes priority over a single time, and nothing is drawn when
 * both are null. Range ends are parsed as zoned ISO strings and shown as short localized times in
 * the device zone, joined by an en dash. For example, 18:30 and 19:00 in UTC show as 19:30 – 20:00
 * on a device one hour ahead using a 24-hour locale. A single time may also be coloured as
 * overdue.
 */
@Composable
private fun ValnorenOrderDueTimeText(
    dueDateRangeData: DueDateRange?,
    dueTimeData: ZonedDateTime?,
    clock: Clock? = null,
    showAlert: Boolean = false
) {
    if (dueDateRangeData != null) {
        // ZonedDateTime.parse needs text that carries an offset or zone. Any other text throws
        // DateTimeParseException during composition.
        val startTime = ZonedDateTime.parse(dueDateRangeData.start)
        val endTime = ZonedDateTime.parse(dueDateRangeData.end)
        // withZone(systemDefault) converts each parsed instant to the device zone before
        // formatting, so times sent in any zone are shown as local clock times.
        val formattedStartTime = DateTimeFormatter
            .ofLocalizedTime(FormatStyle.SHORT)
            .withZone(ZoneId.systemDefault())
            .format(startTime)
        val formattedEndTime = DateTimeFormatter
            .ofLocalizedTime(FormatStyle.SHORT)
            .withZone(ZoneId.systemDefault())
            .format(endTime)

        Text(
            modifier = Modifier.padding(8.dp),
            text = "$formattedStartTime – $formattedEndTime",
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.heading,
        )
    } else if (dueTimeData != null) {
        // timeToDisplay is used only for the overdue check. The shown text comes from the
        // formatter's own withZone, which gives the same local time.
        val timeToDisplay = dueTimeData.withZoneSameInstant(ZoneId.systemDefault())
        val formattedTime = DateTimeFormatter
            .ofLocalizedTime(FormatStyle.SHORT)
            .withZone(ZoneId.systemDefault())
            .format(dueTimeData)
        // With alerts on, a due time that has already passed gets the alert color.
        val color = if (showAlert) {
            when {
                // isBefore compares instants, so putting now in the device zone does not change
                // the result. For example, a due time of 12:00 checked at 12:05 takes
                // contentError. clock must be non-null whenever showAlert is true.
                // OrderStatusDueTimeItem is the caller here that sets showAlert, and it passes a
                // clock.
                timeToDisplay.isBefore(clock!!.instant().atZone(ZoneId.systemDefault())) -> AppTheme.colors.contentError
                else -> AppTheme.colors.contentDefault
            }
        } else {
            AppTheme.colors.contentDefault
        }
        Text(
            modifier = Modifier.padding(8.dp),
            text = formattedTime,
            color = color,
            style = AppTheme.typography.heading
        )
    }
}

/**
 * Maps each DisplayData subtype to its step screen. Only the order status check receives the
 * clock, and only text-and-actions receives isModal. The rest get the data and onActionClick.
 */
@Composable
fun ValnorenStepFlowContent(
    data: DisplayData,
    isModal: Boolean,
    isBackEnabled: Boolean,
    clock: Clock,
    onActionClick: (Action2) -> Unit,
    onUiAction: (HelpAction) -> Unit
) {
    // While isBackEnabled is true, system back is consumed here and turned into CloseHelpFlow.
    // When it is false, back goes to the next handler in the dispatcher.
    BackHandler(enabled = isBackEnabled) {
        onUiAction(HelpAction.CloseHelpFlow)
    }

    when (data) {
        is DisplayBadItemIssueSelectionData -> ValnorenBadItemIssueStepFlow(data, onActionClick)
        is DisplayCompensationMethodSelectionData -> ValnorenCompensationMethodSelectionStepFlow(
            data,
            onActionClick
        )

        is DisplayCompensationSummarySelectionData -> ValnorenCompensationSummarySelectionStepFlow(
            data,
            onActionClick
        )

        is DisplayInputAndActionsData -> ValnorenInputAndActionStepFlow(data, onActionClick)
        is DisplayItemSelectionData -> ValnorenItemSelectionStepFlow(data, onActionClick)
        is DisplayLateOrderUpdateData -> ValnorenLateOrderStepFlow(data, onActionClick)
        is DisplayOrderStatusCheckData -> ValnorenOrderStatusCheckStepFlow(data, clock, onActionClick)
        is DisplayRequestCsatData -> ValnorenRequestCsatStepFlow(data, onActionClick)
        is DisplayTextAndActionsData -> ValnorenTextAndActionsStepFlow(data, isModal, onActionClick)
        is DisplayTorroZaItemSelectionData -> TorroZaItemSelectionView(data, onActionClick)
    }
}

/**
 * Shows a text-and-actions step. Modal steps start with the header row that has the icon at the
 * end, and other steps start with the large header icon alone. Both then show the centred heading,
 * the body, the footer banner and the actions section. data.footerBanner must be non-null here,
 * because the !! throws NullPointerException otherwise.
 */
@Composable
fun ValnorenTextAndActionsStepFlow(
    data: DisplayTextAndActionsData,
    isModal: Boolean,
    onActionClick: (Action2) -> Unit
) {
    val listModifier = Modifier
        .background(JetThemeValues.colors.background)
        .padding(vertical = JetThemeValues.spacings.verticalSpacing)

    LazyColumn(modifier = listModifier, horizontalAlignment = Alignment.CenterHorizontally) {
        if (isModal) {
            // The lambdas are typed as LazyItemScope content so they can be passed as item(content
            // = ...), one for each branch.
            val header: @Composable LazyItemScope.() -> Unit = {
                ValnorenHeaderEndIcon(
                    text = data.header,
                    body = data.body,
                    icon = data.headerIcon
                )
            }
            item(content = header)
        } else {
            val icon: @Composable LazyItemScope.() -> Unit = {
                HeaderValnorenFlowIcon(
                    data.headerIcon,
                    Modifier
                )
            }
            item(content = icon)
        }

        item {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .testTag("TAG_FLOW_HEADER"),
                text = data.header,
                style = JetThemeValues.typography.heading,
                color = JetThemeValues.colors.headerText,
                textAlign = TextAlign.Center
            )
        }

        item {
            BasicValnorenBody(
                data.body,
                Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 16.dp)
            )
        }

        item {
            ValnorenFooterBanner(data.footerBanner!!)
        }

        item {
            FlowActionsSection(data.actions, emptyList(), onActionClick)
        }
    }
}

/**
 * Chooses what the flow area shows for each HelpFlowState. Hidden draws nothing, Loading and
 * UnhandledError have their own screens, and FlowStep renders the step together with its modal
 * flag and the back setting.
 */
@Composable
internal fun GarleRenFlowContent(
    flowUiState: HelpFlowState,
    isBackEnabled: Boolean,
    onActionClick: (Action2) -> Unit,
    onUiAction: (HelpAction) -> Unit
) {
    when (flowUiState) {
        is HelpFlowState.FlowStep -> {
            // A UTC system clock is enough here because it is only used to compare instants for
            // the overdue check. The displayed times are converted to the device zone separately.
            val clock = Clock.systemUTC()
            ValnorenStepFlowContent(
                flowUiState.displayData,
                flowUiState.isModal,
                isBackEnabled,
                clock,
                onActionClick,
                onUiAction
            )
        }

        is HelpFlowState.UnhandledError -> GarleRenFlowError(flowUiState.reason)
        HelpFlowState.Hidden -> {
        }
        HelpFlowState.Loading -> ValnorenFlowLoadingStep()
    }
}

/**
 * Shows the compensation summary: icon, heading, body, a refund line, then one primary button per
 * action. Each button calls onActionClick with its own action.
 */
@Composable
fun ValnorenCompensationSummarySelectionStepFlow(
    data: DisplayCompensationSummarySelectionData,
    onActionClick: (Action) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .background(JetThemeValues.colors.surface)
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            HeaderValnorenFlowIcon(
                headerIcon = data.headerIcon,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
        item {
            Text(
                text = data.header,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .testTag("TAG_FLOW_HEADER"),
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.titleStyle,
            )
        }
        item {
            BasicValnorenBody(
                body = data.body,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
            )
        }
        item {
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // The refund title and amount are joined with one space. For example, "Refund" and
                // "£4.50" give "Refund £4.50".
                Text(
                    text = "${data.refundAmountTitle} ${data.refundAmount}",
                    modifier = Modifier.padding(vertical = 16.dp),
                    color = JetThemeValues.colors.textPrimary,
                    style = JetThemeValues.typography.titleStyle,
                )
            }
        }
        // items creates one lazy item per action, so the button list scrolls with the rest of the
        // content.
        items(data.actions) { action ->
            BasicPrimaryButtonText(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                text = action.title,
                onClick = { onActionClick(action) }
            )
        }
    }
}

/**
 * Shows the order status step as a centred LazyColumn, padded 16dp. The list scope is passed into
 * populateOrderStatusCheckLazyColumn as an argument.
 */
@Composable
fun ValnorenOrderStatusCheckStepFlow(
    data: DisplayOrderStatusCheckData,
    clock: Clock,
    onActionClick: (Action2) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .background(JetThemeValues.colors.background)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        populateOrderStatusCheckLazyColumn(
            data = data,
            clock = clock,
            onActionClick = onActionClick,
            lazyListScope = this
        )
    }
}

/**
 * Always adds exactly five items in this order: icon, heading, due date header, due time, body.
 * with(lazyListScope) makes item calls on the passed scope.
 */
private fun populateOrderStatusCheckLazyColumn(
    data: DisplayOrderStatusCheckData,
    clock: Clock,
    onActionClick: (Action2) -> Unit,
    lazyListScope: LazyListScope
) {
    with(lazyListScope) {
        item { OrderStatusHeaderIconItem(data) }
        item { OrderStatusHeaderTextItem(data) }
        item { OrderStatusDueDateHeaderItem(data) }
        item { OrderStatusDueTimeItem(data, clock) }
        item { OrderStatusBodyItem(data) }
    }
}

@Composable
private fun LazyItemScope.OrderStatusHeaderIconItem(
    data: DisplayOrderStatusCheckData
) {
    HeaderValnorenFlowIcon(data.headerIcon, Modifier)
}

@Composable
private fun LazyItemScope.OrderStatusHeaderTextItem(
    data: DisplayOrderStatusCheckData
) {
    Text(
        text = data.header,
        modifier = Modifier
            .padding(8.dp)
            .testTag("TAG_FLOW_HEADER"),
        color = JetThemeValues.colors.onBackground,
        style = JetThemeValues.typography.titleMedium
    )
}

@Composable
private fun LazyItemScope.OrderStatusDueDateHeaderItem(
    data: DisplayOrderStatusCheckData
) {
    // The header lines are joined with <br> into one HTML string, so HtmlText shows them as
    // separate lines. For example, ["Arriving", "soon"] becomes "Arriving<br>soon", and an empty
    // list gives an empty string.
    HtmlText(
        text = data.dueDateHeader.joinToString("<br>"),
        modifier = Modifier.padding(8.dp)
    )
}

@Composable
private fun LazyItemScope.OrderStatusDueTimeItem(
    data: DisplayOrderStatusCheckData,
    clock: Clock
) {
    // showAlert is true and the flow clock is passed, so a single due time that has passed turns
    // the error colour. A due range is never coloured.
    ValnorenOrderDueTimeText(
        dueDateRangeData = data.dueDateRange,
        dueTimeData = data.dueDate,
        clock = clock,
        showAlert = true
    )
}

@Composable
private fun LazyItemScope.OrderStatusBodyItem(data: DisplayOrderStatusCheckData) {
    BasicValnorenBody(data.body, Modifier)
}

/**
 * Shows the satisfaction request step as a centred LazyColumn, padded 16dp, with items added by
 * populateRequestCsatLazyColumn.
 */
@Composable
fun ValnorenRequestCsatStepFlow(
    data: DisplayRequestCsatData,
    onActionClick: (Action2) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .background(JetThemeValues.colors.background)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        populateRequestCsatLazyColumn(
            data = data,
            onActionClick = onActionClick,
            lazyListScope = this
        )
    }
}

/**
 * Adds four items in order: icon, heading, body, and one row holding all the actions.
 */
private fun populateRequestCsatLazyColumn(
    data: DisplayRequestCsatData,
    onActionClick: (Action2) -> Unit,
    lazyListScope: LazyListScope
) {
    with(lazyListScope) {
        item { RequestCsatHeaderIconItem(data) }
        item { RequestCsatHeaderTextItem(data) }
        item { RequestCsatBodyItem(data) }
        item { RequestCsatActionsItem(data, onActionClick) }
    }
}

@Composable
private fun LazyItemScope.RequestCsatHeaderIconItem(
    data: DisplayRequestCsatData
) {
    HeaderValnorenFlowIcon(data.headerIcon, Modifier)
}

@Composable
private fun LazyItemScope.RequestCsatHeaderTextItem(
    data: DisplayRequestCsatData,
) {
    Text(
        text = data.header,
        modifier = Modifier
            .padding(8.dp)
            .testTag("TAG_FLOW_HEADER"),
        color = JetThemeValues.colors.onBackground,
        style = JetThemeValues.typography.titleMedium
    )
}

@Composable
private fun LazyItemScope.RequestCsatBodyItem(data: DisplayRequestCsatData) {
    BasicValnorenBody(data.body, Modifier)
}

@Composable
private fun LazyItemScope.RequestCsatActionsItem(
    data: DisplayRequestCsatData,
    onActionClick: (Action2) -> Unit
) {
    // Each action gets weight(1f), so all actions share the row width equally, with an 8dp spacer
    // between neighbours. For example, three actions give three equal buttons and two spacers.
    Row(verticalAlignment = Alignment.Top) {
        data.actions.forEachIndexed { index, action ->
            ValnorenAction(
                action = action,
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .weight(1f),
                onActionClick = onActionClick
            )
            // Spacer only between actions, not after the last one
            if (index < data.actions.lastIndex) {
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}

/**
 * Draws a single action with 8dp vertical padding and no weight, so it takes its natural width.
 */
@Composable
private fun LazyItemScope.RequestCsatActionItem(
    action: Action2,
    onActionClick: (Action2) -> Unit
) {
    ValnorenAction(
        action = action,
        modifier = Modifier.padding(vertical = 8.dp),
        onActionClick = onActionClick
    )
}

/**
 * Validates the text on every change. It stores the text, then sets errorText and isInputValid.
 * Input is valid when minLength <= length <= maxLength. For example, with 10 and 500, five
 * characters give the empty-input error, 501 give the max-length error, and ten give no error.
 * Validity is first set on the first change, so until then it keeps its starting value in data.
 */
@Composable
fun BasicValnorenTextAreaInput(
    formInput: FormInput,
    data: BasicValnorenTextAreaData,
    onValueChanged: (String) -> Unit = {}
) {
    // Both messages are resolved here during composition, because stringResource is composable and
    // cannot be called inside the onValueChange callback.
    val minLengthError = stringResource(id = StringIds.label_additional_context_error_empty)
    val maxLengthError = stringResource(id = StringIds.label_error_form_input_textarea_max_length, formInput.maxLength)

    Column(modifier = Modifier.fillMaxWidth()) {
        PieTextInput(
            label = ContentLabel.FormLabel(FormLabelData(formInput.label)),
            onValueChange = { value ->
                data.text.value = value
                data.errorText.value = if (value.length < formInput.minLength) {
                    data.isInputValid.value = false
                    minLengthError
                } else if (value.length > formInput.maxLength) {
                    data.isInputValid.value = false
                    maxLengthError
                } else {
                    data.isInputValid.value = true
                    ""
                }
                onValueChanged(value)
            },
            lengthLimit = CharacterLimit.SoftCharacterLimit(formInput.maxLength) { _: Int -> maxLengthError },
            characterCounter = TextInputCharacterCounter { _: Int ->
                data.errorText.value.ifEmpty { minLengthError }
            },
        )
    }
}

/**
 * Shows the bad item issue step as a full-size list: heading, an 8dp spacer, the issue options,
 * the optional review, food safety and call-restaurant rows, then the generic actions. Every row
 * passes its own action to onAction.
 */
@Composable
fun ValnorenBadItemIssueStepFlow(
    issueSelection: DisplayBadItemIssueSelectionData,
    onAction: (Action2) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        item {
            badItemIssueHeader(issueSelection)
        }
        item { Spacer(modifier = Modifier.height(8.dp)) }
        // With categories, each category adds its title, or a 16dp spacer when the title is blank,
        // then its actions, then an 8dp spacer. For example, a titled category with three actions
        // and a blank one with one action add 5 + 3 = 8 items. Without categories,
        // issueOptionActions are listed flat.
        if (issueSelection.issueOptionCategory.isNotEmpty()) {
            issueSelection.issueOptionCategory.forEach {
                if (it.title.isBlank()) {
                    item { Spacer(modifier = Modifier.height(16.dp)) }
                } else {
                    item {
                        badItemIssueItem(it)
                    }
                }
                val categoryItems = it.categorisedHelpActions
                items(categoryItems) { row ->
                    ValnorenAction(row, onActionClick = onAction)
                }
                item { Spacer(modifier = Modifier.height(8.dp)) }
            }
        } else {
            items(issueSelection.issueOptionActions) { row ->
                ValnorenAction(row, onActionClick = onAction)
            }
        }

        // Each of these three rows is added only when its action is non-null, always in this
        // order.
        issueSelection.leaveReviewAction?.let { action ->
            item {
                leaveReviewActionItem(action, onAction)
            }
        }
        issueSelection.foodSafetyAction?.let { action ->
            item {
                foodSafetyActionItem(action, onAction)
            }
        }
        issueSelection.callRestaurantAction?.let { action ->
            item {
                callRestaurantActionItem(action, onAction)
            }
        }

        items(issueSelection.actions) { row ->
            ValnorenAction(row, onActionClick = onAction)
        }
    }
}

/**
 * The helpers below are one-line wrappers that map step data to SimpleSubHeadingItem or
 * SimpleLabelItem.
 */
@Composable
private fun badItemIssueHeader(issueSelection: DisplayBadItemIssueSelectionData) = SimpleSubHeadingItem(issueSelection.title)

@Composable
private fun badItemIssueItem(category: MealItemSummary) = SimpleLabelItem(category.title)

/**
 * The label shows the action's title, and a tap passes that same action to onAction. The two
 * helpers below follow the same pattern.
 */
@Composable
private fun leaveReviewActionItem(action: Action2, onAction: (Action2) -> Unit) = SimpleLabelItem(action.title) { onAction(action) }

@Composable
private fun foodSafetyActionItem(action: Action2, onAction: (Action2) -> Unit) = SimpleLabelItem(action.title) { onAction(action) }

@Composable
private fun callRestaurantActionItem(action: Action2, onAction: (Action2) -> Unit) = SimpleLabelItem(action.title) { onAction(action) }
