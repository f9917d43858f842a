/*
 * Renders one step of a help flow as a Compose screen and reports the user's choices back as
 * Action2 values. GarleRenFlowContent passes only seven known display-data types to
 * ValnorenStepFlowContent, which wraps a top bar in a Scaffold and picks one step composable by
 * the runtime type of the data. Each step lays out titles, optional rows and buttons in a lazy
 * list or column, and sends clicks through the shared onAction callback. The input and
 * item-selection steps keep user edits in remembered Compose state, and they derive their button's
 * enabled state from that state with derivedStateOf.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import chapibanner.ValnorenFooterBannerModel
import chapiinput.ItemList
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpFlowState
import app.helpcontext.model.Action2
import app.helpcontext.model.ActionType2
import app.helpcontext.model.DisplayCompensationSummarySelectionData
import app.helpcontext.model.DisplayData
import app.helpcontext.model.DisplayInputAndActionsData
import app.helpcontext.model.DisplayItemSelectionData
import app.helpcontext.model.DisplayLateOrderUpdateData
import app.helpcontext.model.DisplayOrderStatusCheckData
import app.helpcontext.model.DisplayRequestCsatData
import app.helpcontext.model.DisplayTextAndActionsData
import app.helpcontext.model.HeaderIcon
import app.help.display.HelpAction
import java.time.Clock

/**
 * Shows the title, refund message and instruction, then one row per summary item and an optional
 * refund price row, then one row per action. Each action row gets onAction directly, so the
 * composable adds nothing to the Action2 before passing it on.
 */
@ValnorenStepFlowPublicApi
@Composable
fun ValnorenCompensationSummarySelectionStepFlow(
    summary: DisplayCompensationSummarySelectionData,
    onAction: (Action2) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {

        item {

            ValnorenHeaderTitle(
                text = summary.title,
                textStyle = EnduranceTheme.typography.subtitleL,
                modifier = Modifier.padding(
                    vertical = 8.dp
                )
            )

        }



        item {

            ValnorenHeaderTitle(
                text = summary.refundMessage
            )

        }



        item {

            ValnorenHeaderTitle(
                text = summary.instruction,
                textStyle = EnduranceTheme.typography.subtitleS,
                modifier = Modifier.padding(
                    bottom = 8.dp
                )
            )

        }



        items(summary.items) { item ->
            CompensationSummaryItem(
                item = item
            )
        }



        // The `== true` checks turn a null into false, so both texts must be non-null and
        // non-blank. For example, a title of "Total" with an amount of "  " skips the price row.
        if (summary.refundAmountTitle?.isNotBlank() == true && summary.refundAmount?.isNotBlank() == true) {

            item {

                RefundPrice(
                    refundAmountTitle = summary.refundAmountTitle,
                    refundAmount = summary.refundAmount
                )

            }

        }

        items(summary.actions) { action ->
            CompensationSummaryAction(
                action = action,
                onActionClicked = onAction
            )
        }

    }

}

/**
 * Reuses ChatInput to show the banner text and actions. Every input callback given here is an
 * empty lambda, so sending, attaching, removing or typing has no effect outside ChatInput.
 */
@ValnorenStepFlowPublicApi
@Composable
internal fun ValnorenFooterBanner(
    footerBanner: ValnorenFooterBannerModel
) {
    ChatInput(
        initialMessage = footerBanner.text,
        actions = footerBanner.actions,
        onSendMessageClick = { _ -> },
        onAttachmentClick = { },
        onAttachmentRemoved = { _ -> },
        onMessageChanged = { }
    )
}

/**
 * Overlays an icon on the end of the agent header: both sit in one Box, and the icon's Box is
 * aligned to CenterEnd. With a null headerIcon, HeaderValnorenFlowIcon draws nothing and only the
 * header shows.
 */
@ValnorenStepFlowPublicApi
@Composable
internal fun ValnorenHeaderEndIcon(
    text: String,
    itemList: ItemList,
    headerIcon: HeaderIcon? = null
) {
    Box {
        ValnorenAgentHeader(
            text = text,
            itemList = itemList
        )
        Box(
            modifier = Modifier.align(Alignment.CenterEnd)
        ) {
            HeaderValnorenFlowIcon(
                headerIcon = headerIcon,
                modifier = Modifier
            )
        }
    }
}

/**
 * Shows a label, an optional text field and one post button. When clicked, the button sends the
 * typed text keyed by the input's id.
 */
@ValnorenStepFlowPublicApi
@Composable
fun ValnorenInputAndActionStepFlow(
    inputAndActions: DisplayInputAndActionsData,
    onAction: (Action2) -> Unit
) {
    val formInput = inputAndActions.input

    // The state is remembered without a key, so it is built from the formInput of the first
    // composition and kept through later recompositions.
    val inputData = remember { mutableStateOf(initValnorenTextAreaDataFactory(formInput)) }
    // The derived value reads inputData.value, so it is computed again each time the text handler
    // replaces the whole object with a copy. isInputValid is then read from that new copy.
    val isPostState by remember { derivedStateOf { inputData.value.isInputValid } }

    // The insets and the IME padding are applied before the container padding and the scroll. This
    // lets the content scroll inside the space left above the keyboard.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .safeDrawingPadding()
            .imePadding()
            .padding(dimensionResource(id = R.dimen.padding_container))
            .verticalScroll(rememberScrollState()),
    ) {
        // The weighted inner column holds the label and the field, so the button stays after them
        // in the outer column.
        Column(
            modifier = Modifier.weight(1F)
        ) {
            Text(
                text = inputAndActions.label,
                modifier = Modifier.padding(vertical = dimensionResource(id = com.aue.ko.designsystem.R.dimen.padding_standard)),
                style = EnduranceTheme.typography.subtitleM
            )
            // Without a form input, only the label and the button are drawn, and a post click
            // sends nothing (see the click handler below).
            if (formInput != null) {
                // Each edit stores a copy holding a new text state instead of changing the old
                // object. Replacing inputData.value is what makes isPostState update.
                TextField(
                    data = inputData.value,
                    label = stringResource(id = R.string.message_editText_title),
                    supportText = null,
                    onValueChanged = { input ->
                        inputData.value = inputData.value.copy(text = mutableStateOf(input))
                    },
                    keyboardCapitalization = KeyboardCapitalization.Sentences,
                    keyboardActionType = ImeAction.Done,
                    keyboardType = KeyboardType.Text,
                    onKeyboardActionClick = inputData.keyboardActionClickHandler()
                )
            }
        }
        // The button's action is always built here as VALNOREN_POST with empty data. Its enabled
        // state comes from isPostState.
        ActionButtonWidget(
            modifier = Modifier.fillMaxWidth(),
            action = Action2(
                label = inputAndActions.actionLabel,
                type = ActionType2.VALNOREN_POST,
                name = ActionType2.VALNOREN_POST.value,
                data = mapOf()
            ),
            state = isPostState,
            onActionClicked = { actionClicked ->
                if (actionClicked.type == ActionType2.VALNOREN_POST) {
                    // The typed text goes into a copy of the action's data under formInput.id, and
                    // the copy is sent as metadata. For example, id "reason" and text "late" give
                    // metadata {"reason": "late"}. A null value becomes "".
                    if (formInput != null) {
                        val newData = actionClicked.data.toMutableMap().apply {
                            put(formInput.id, inputData.value.text.value)
                        }

                        onAction(actionClicked.copy(metadata = newData, value = actionClicked.value.orEmpty()))
                    }
                } else {
                    // Any action type other than VALNOREN_POST reported by the widget is forwarded
                    // unchanged.
                    onAction(actionClicked)
                }
            }
        )
    }
}

/**
 * Lets the user check items and enter text for each checked item. The action buttons send every
 * checked item's id with its text.
 */
@ValnorenStepFlowPublicApi
@Composable
fun ValnorenItemSelectionStepFlow(
    itemSelection: DisplayItemSelectionData,
    onAction: (Action2) -> Unit
) {
    // An entry is created only the first time an item is toggled, keyed by the item's id.
    // Unchecking keeps the entry, with isCheckedState false, so every reader filters on the
    // checked state.
    val selectedFacilityIds = remember { mutableStateMapOf<String, ItemSelectionData>() }
    // Enabled only when at least one item is checked and every checked item has valid text.
    val actionState by remember {
        derivedStateOf {
            val checkedItems = selectedFacilityIds.values.filter { it.isCheckedState.value }
            // Reading text.value subscribes to text edits, so the plain validity field is re-read
            // after each onValueChange write.
            checkedItems.isNotEmpty() && checkedItems.all { it.text.value; it.isTextValid }
        }
    }
    LazyColumn(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxHeight(),
    ) {

        item {

            ValnorenHeaderTitle(
                text = itemSelection.title,
                textStyle = EnduranceTheme.typography.subtitleL,
                modifier = Modifier.padding(
                    vertical = 8.dp
                )
            )

        }

        item { 
            Spacer(modifier = Modifier.height(8.dp))
        }

        // An item that has never been toggled gets null here. onValueChange uses ?.apply, so text
        // typed for an item with no entry is dropped.
        items(itemSelection.items) { item ->
            SelectableItem(
                item = selectedFacilityIds[item.id],
                refundEnabled = itemSelection.enableRefund,
                onValueChange = { newText, isTextValid -> 
                    selectedFacilityIds[item.id]?.apply { 
                        // The plain validity field is set before the text state is written.
                        // Writing text.value is what triggers actionState to recompute, so at that
                        // point it reads the new validity.
                        this.isTextValid = isTextValid 
                        this.text.value = newText 
                    } 
                },
                onSelected = { checked -> 
                    selectedFacilityIds[item.id] = selectedFacilityIds[item.id]?.copy(
                        isCheckedState = checked,
                        text = mutableStateOf(""),
                        isTextValid = false
                    ) ?: ItemSelectionData(
                        checked,
                        mutableStateOf(""),
                        false
                    )
                }
            )
        }

        item { 
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Every action button shares actionState. A click maps each checked id to its text, then
        // adds "text" with the action's value (or "" when null). For example, checked items x1
        // "cold" and x2 "late" with value "Submit" give {"x1": "cold", "x2": "late", "text":
        // "Submit"}. Because "text" is written last, it replaces an item whose id is "text".
        items(itemSelection.actions) { action ->
            SelectionItemActionButtonWidget(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 6.dp),
                action = action,
                state = actionState,
                onActionClicked = {
                    val newData = mutableMapOf<String,String>()
                    selectedFacilityIds.filter { map -> map.value.isCheckedState.value }.forEach  { map ->
                        newData[map.key] = map.value.text.value
                    }
                    newData["text"] = action.value.orEmpty()
                    onAction(it.copy(data = newData, value = action.value))
                }
            )
        }
    }
}

/**
 * Shows a centred icon, title and instruction, then an optional message header and message, the
 * action buttons and an optional footer banner.
 */
@ValnorenStepFlowPublicApi
@Composable
fun ValnorenLateOrderStepFlow(
    lateOrder: DisplayLateOrderUpdateData,
    onAction: (Action2) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {

        item {

            // An empty actions list makes checkNotNull throw IllegalStateException when this first
            // item is composed, so the step cannot render without at least one action.
            checkNotNull(lateOrder.actions.firstOrNull()) { "Late order we MUST have actions!" }

            ImageFromIcon(
                icon = EndCustomerSupportChevron.Filled.DeliveryScooter,
                modifier = Modifier.size(80.dp)
            )

            Spacer(modifier = Modifier.size(32.dp))

        }



        item {

            ValnorenHeaderTitle(
                text = lateOrder.title,
                textStyle = EnduranceTheme.typography.headlineL,
                textColor = EnduranceTheme.colorScheme.onSurfaceAlt,
                modifier = Modifier.padding(bottom = 16.dp),
                textAlign = TextAlign.Center
            )

        }



        item {

            ValnorenHeaderTitle(
                text = lateOrder.instruction,
                textStyle = EnduranceTheme.typography.subtitleM,
                textColor = EnduranceTheme.colorScheme.onSurfaceAlt,
                modifier = Modifier.padding(bottom = 24.dp),
                textAlign = TextAlign.Center
            )

        }



        // A null message header adds no list item at all, so no empty row or spacing appears for
        // it.
        lateOrder.messageHeader?.let { messageHeader ->

            item {

                ValnorenHeaderTitle(
                    text = messageHeader,
                    textStyle = EnduranceTheme.typography.body2,
                    modifier = Modifier.padding(bottom = 8.dp)
                )

            }

        }



        lateOrder.message?.let { message ->

            item {

                ValnorenHeaderTitle(
                    text = message,
                    textStyle = EnduranceTheme.typography.body2,
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(bottom = 24.dp),
                    textAlign = TextAlign.Justify
                )

            }

        }



        // The first action becomes the primary button with 8.dp below it. Every later action
        // becomes a secondary button with 16.dp below it. Each button sends its own Action2
        // unchanged.
        itemsIndexed(lateOrder.actions) { index, action ->

            when (index) {

                0 -> {

                    ValnorenButton(
                        label = action.label,
                        onClick = {
                            onAction(action)
                        },
                        modifier = Modifier.padding(bottom = 8.dp)
                    )

                }

                else -> {

                    ValnorenSecondaryButton(
                        label = action.label,
                        onClick = {
                            onAction(action)
                        },
                        modifier = Modifier.padding(bottom = 16.dp)
                    )

                }

            }

        }



        lateOrder.footerBanner?.let { footerBanner ->

            item {

                ValnorenFooterBanner(
                    footerBanner = footerBanner,
                )

            }

        }

    }
}

/**
 * Shows an icon, a title, the due time text, an instruction and the action buttons. The clock is
 * not read here; it is only passed to ValnorenOrderDueTimeText with the due date range and time.
 */
@ValnorenStepFlowPublicApi
@Composable
fun ValnorenOrderStatusCheckStepFlow(
    orderStatus: DisplayOrderStatusCheckData,
    clock: Clock,
    onAction: (Action2) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        item {

            Spacer(
                modifier = Modifier.size(32.dp)
            )

        }



        item {

            ImageFromIcon(
                icon = EndCustomerSupportChevron.Filled.DeliveryScooter,
                modifier = Modifier.size(80.dp)
            )

            Spacer(
                modifier = Modifier.size(32.dp)
            )

        }



        item {

            ValnorenHeaderTitle(
                text = orderStatus.title,
                textStyle = EnduranceTheme.typography.subtitleM,
                modifier = Modifier.padding(bottom = 16.dp),
                textAlign = TextAlign.Center
            )

        }



        item {

            ValnorenOrderDueTimeText(
                dueDateRange = orderStatus.dueDateRange,
                time = orderStatus.time,
                clock = clock
            )

        }



        item {

            ValnorenHeaderTitle(
                text = orderStatus.instruction,
                textStyle = EnduranceTheme.typography.body2,
                modifier = Modifier.padding(bottom = 24.dp),
                textAlign = TextAlign.Center
            )

        }



        // Uses the same primary and secondary rule as the late order step. There is no not-null
        // check here, so an empty actions list simply shows no buttons.
        itemsIndexed(orderStatus.actions) { index, action ->

            when (index) {

                0 -> {

                    ValnorenButton(
                        label = action.label,
                        onClick = {
                            onAction(action)
                        },
                        modifier = Modifier.padding(bottom = 8.dp)
                    )

                }

                else -> {

                    ValnorenSecondaryButton(
                        label = action.label,
                        onClick = {
                            onAction(action)
                        },
                        modifier = Modifier.padding(bottom = 16.dp)
                    )

                }

            }

        }

    }
}

/**
 * Shows the title, a message, a switch on a tinted surface, a submit button and an optional quit
 * button.
 */
@ValnorenStepFlowPublicApi
@Composable
fun ValnorenRequestCsatStepFlow(
    requestCsat: DisplayRequestCsatData,
    onAction: (Action2) -> Unit
) {
    LazyColumn(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        item {

            ValnorenHeaderTitle(
                text = requestCsat.title,
                textStyle = EnduranceTheme.typography.subtitleM,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(vertical = 24.dp)
                    .wrapContentWidth()
            )

        }



        item {

            ValnorenCsatMessageText(
                message = requestCsat.message,
                horizontalAlignment = Alignment.End
            )

        }



        item {

            Surface(
                modifier = Modifier.padding(vertical = 32.dp),
                color = EnduranceTheme.colorScheme.surfaceAlt,
                shape = RoundedCornerShape(4.dp)
            ) {

                ValnorenInputCsatSwitch(
                    switchAttributes = requestCsat.switchInput,
                    modifier = Modifier.padding(8.dp)
                )

            }

        }



        item {

            // stringResource is a composable call and cannot run inside the onClick lambda, so the
            // label is read here during composition and captured by the lambda.
            val nextLabel = stringResource(id = R.string.next)

            // The action is built when the button is clicked. switchInputIsChecked is read at that
            // moment and sent as a string under "submit_csat", with the localised next label as
            // its value.
            ValnorenButton(
                label = requestCsat.actionLabel,
                onClick = {
                    onAction(
                        Action2(
                            label = requestCsat.actionLabel,
                            type = ActionType2.VALNOREN_POST,
                            name = ActionType2.VALNOREN_POST.value,
                            data = mapOf("submit_csat" to requestCsat.switchInput.switchInputIsChecked.toString()),
                            value = nextLabel
                        )
                    )
                },
                modifier = Modifier.padding(bottom = 16.dp)
            )

        }



        // The quit button is added only when quitFlowAction is non-null, and it sends that action
        // unchanged.
        requestCsat.quitFlowAction?.let { action ->

            item {

                ValnorenSecondaryButton(
                    label = action.label,
                    onClick = {
                        onAction(action)
                    }
                )

            }

        }

    }
}

/**
 * Wraps one flow step in a Scaffold, with a top bar whose close button sends HelpAction.GoBack
 * through onDismiss. The up button is shown only when the step is neither first nor second; for
 * example, isFirst false and isSecond true hides it.
 */
@Composable
fun ValnorenStepFlowContent(
    flowData: DisplayData,
    isFirst: Boolean,
    isSecond: Boolean,
    clock: Clock,
    onAction: (Action2) -> Unit,
    onDismiss: (HelpAction) -> Unit
) {
    Scaffold(
        backgroundColor = EnduranceTheme.colorScheme.surface,
        topBar = {
            ValnorenFlowTopBar(
                title = flowData.title,
                onClose = {
                    onDismiss(HelpAction.GoBack)
                },
                hasUpButton = !isFirst && !isSecond
            )
        },
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(EnduranceTheme.colorScheme.surface),
            contentAlignment = Alignment.Center
        ) {
            // Picks the step composable by the runtime type of flowData. Any other type leaves the
            // centred Box empty.
            when (flowData) {
                is DisplayTextAndActionsData -> {
                    // The single-column layout is used only on the second step when the data's id
                    // equals PartnerSupport.orderStatus.
                    ValnorenTextAndActionsStepFlow(
                        isSingleColumn = flowData.id == PartnerSupport.orderStatus && isSecond,
                        textAndActions = flowData,
                        onAction = onAction
                    )
                }
                is DisplayOrderStatusCheckData -> {
                    ValnorenOrderStatusCheckStepFlow(
                        orderStatus = flowData,
                        clock = clock,
                        onAction = onAction
                    )
                }
                is DisplayItemSelectionData -> {
                    ValnorenItemSelectionStepFlow(
                        itemSelection = flowData,
                        onAction = onAction
                    )
                }
                is DisplayLateOrderUpdateData -> {
                    ValnorenLateOrderStepFlow(
                        lateOrder = flowData,
                        onAction = onAction
                    )
                }
                is DisplayInputAndActionsData -> {
                    ValnorenInputAndActionStepFlow(
                        inputAndActions = flowData,
                        onAction = onAction
                    )
                }
                is DisplayCompensationSummarySelectionData -> {
                    ValnorenCompensationSummarySelectionStepFlow(
                        summary = flowData,
                        onAction = onAction
                    )
                }
                is DisplayRequestCsatData -> {
                    ValnorenRequestCsatStepFlow(
                        requestCsat = flowData,
                        onAction = onAction
                    )
                }
                else -> {
                    /* nop */
                }
            }
        }
    }
}

/**
 * In single-column mode, shows only a large centred title. Otherwise it shows an icon, a title, a
 * message and an optional secondary message. The action buttons and an optional footer banner
 * follow in both modes.
 */
@ValnorenStepFlowPublicApi
@Composable
fun ValnorenTextAndActionsStepFlow(
    textAndActions: DisplayTextAndActionsData,
    isSingleColumn: Boolean,
    onAction: (Action2) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {

        if (isSingleColumn) {

            item {

                ValnorenHeaderTitle(
                    text = textAndActions.title,
                    textStyle = EnduranceTheme.typography.subtitleXL,
                    modifier = Modifier
                        .padding(
                            vertical = 8.dp
                        )
                        .wrapContentWidth(),
                    textAlign = TextAlign.Center
                )

            }

        }

        else {

            item {

                Spacer(modifier = Modifier.size(32.dp))

                ImageFromIcon(
                    icon = ConsumerChevron.Filled.DeliveryScooter,
                    modifier = Modifier.size(80.dp)
                )

                Spacer(modifier = Modifier.size(32.dp))

                ValnorenHeaderTitle(
                    text = textAndActions.title,
                    textStyle = EnduranceTheme.typography.subtitleM,
                    modifier = Modifier.padding(
                        bottom = 16.dp
                    ),
                    textAlign = TextAlign.Center
                )

            }



            item {

                ValnorenHeaderTitle(
                    text = textAndActions.message,
                    textStyle = EnduranceTheme.typography.body2Book,
                    modifier = Modifier.padding(
                        bottom = 24.dp
                    ),
                    textAlign = TextAlign.Start
                )

            }



            item {

                // This item is always added. When secondaryMessage is null it composes nothing,
                // which leaves an empty list entry.
                if (textAndActions.secondaryMessage != null) {

                    ValnorenHeaderTitle(
                        text = textAndActions.secondaryMessage,
                        textStyle = EnduranceTheme.typography.body1Bold,
                        modifier = Modifier.padding(
                            bottom = 32.dp
                        ),
                        textAlign = TextAlign.Start
                    )

                }

            }

        }



        // Index 0 gets the primary button. The other actions get secondary buttons, which show
        // loading only in single-column mode.
        itemsIndexed(textAndActions.actions) { index, action ->

            when (index) {

                0 -> {

                    ValnorenButton(
                        label = action.label,
                        onClick = {
                            onAction(action)
                        },
                        modifier = Modifier.padding(
                            bottom = 8.dp
                        )
                    )

                }

                else -> {

                    ValnorenSecondaryButton(
                        label = action.label,
                        onClick = {
                            onAction(action)
                        },
                        modifier = Modifier.padding(
                            bottom = 16.dp
                        ),
                        showLoading = isSingleColumn
                    )

                }

            }

        }



        // The footer banner item is added only when a banner is present.
        if (textAndActions.footerBanner != null) {

            item {

                ValnorenFooterBanner(
                    footerBanner = textAndActions.footerBanner,
                )

            }

        }

    }
}

/**
 * Sends only the seven listed display-data types to ValnorenStepFlowContent. Any other value, null
 * included, renders nothing. The UTC system clock is created here on each composition and passed
 * down for the order status step.
 */
@Composable
fun GarleRenFlowContent(
    helpFlow: HelpFlowState,
    enableValnorenUploadValnoren988SO: Boolean,
    onAction: (Action2) -> Unit,
    onDismiss: (HelpAction) -> Unit,
) {
    when (helpFlow.displayData) {
        is DisplayLateOrderUpdateData,
        is DisplayTextAndActionsData,
        is DisplayInputAndActionsData,
        is DisplayCompensationSummarySelectionData,
        is DisplayItemSelectionData,
        is DisplayOrderStatusCheckData,
        is DisplayRequestCsatData
        -> {
            ValnorenStepFlowContent(
                flowData = helpFlow.displayData,
                isFirst = helpFlow.isFirst,
                isSecond = helpFlow.isSecond,
                clock = Clock.systemUTC(),
                onAction = { action ->
                    onAction(action)
                },
                onDismiss = onDismiss
            )

        }
        else -> {
            /* nop */
        }
    }
}

/**
 * The caller's modifier is extended with a fixed 36.dp size, so a size set by the caller is
 * followed by this one.
 */
@ValnorenStepFlowPublicApi
@Composable
internal fun HeaderValnorenFlowIcon(
    headerIcon: HeaderIcon?,
    modifier: Modifier = Modifier
) {
    // Only a ValnorenHeaderIcon draws anything. A null or any other icon type renders nothing.
    when (headerIcon) {
        is ValnorenHeaderIcon -> {
            ImageFromIcon(
                icon = headerIcon.icon,
                modifier = modifier.size(36.dp)
            )
        }
        else -> {
            //Nop
        }
    }
}
