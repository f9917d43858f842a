/*
 * Renders the body of one participant's order receipt in a group order: a header, the item lines,
 * a divider, any share-my-balance adjustment lines above the total row, and then an optional
 * edit-basket button and an optional share-my-balance status.
 * ValviVanParticipantOrderDetailsBodyContent lays these out top to bottom from a single
 * BodyUiModel, and each private helper draws one section. The isLoading flag goes only to the edit
 * button, where it switches the button into its loading state. Nothing else reads isLoading.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.basket.ui.NorsaRixUiModel
import app.theme.JetBridgeTheme
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.IconButtonState
import com.privomex.pie.components.IconSlot
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.Size2
import com.privomex.pie.components.SizeMode
import app.basket.display.ChargeType
import app.loyalty.preview.ItemVariantPreviewProvider
import app.resources4.StringResources2
import theme.JetTheme
import app.ordering.uimodel.MenuItemUiModel
import app.ordering.uimodel.ParticipantOrderDetailsUiModel

/**
 * Preview renders the body once for each model supplied by ItemVariantPreviewProvider, with
 * loading turned off so the edit button shows as enabled.
 */
@Composable
@Preview
private fun ValviVanParticipantOrderDetailsBodyContentPreview(
    @PreviewParameter(ItemVariantPreviewProvider::class) uiModel: ParticipantOrderDetailsUiModel.BodyUiModel
) {
    JetBridgeTheme {
        ValviVanParticipantOrderDetailsBodyContent(
            uiModel = uiModel,
            isLoading = false
        )
    }
}

@Composable
fun ValviVanParticipantOrderDetailsBodyContent(
    uiModel: ParticipantOrderDetailsUiModel.BodyUiModel,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the paddings, so the background colour also fills the
    // horizontal and bottom padding around the content.
    Column(
        modifier = modifier
            .background(JetTheme.colors.backgroundDefault)
            .padding(horizontal = JetTheme.spacings.sectionSpacing.size)
            .padding(bottom = JetTheme.spacings.sectionSpacing.size),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ValviVanReceiptHeader(uiModel)
        // Only the items get extra top spacing, which separates them from the header.
        ValviVanReceiptItems(
            items = uiModel.items,
            modifier = Modifier.padding(top = JetTheme.spacings.contentSpacing.size)
        )
        // The 12dp vertical padding sets the gap on both sides of the line between the item list
        // and the totals.
        Divider(
            modifier = Modifier.padding(
                horizontal = 0.dp, vertical = 12.dp
            )
        )
        ValviVanParticipantTotal(
            total = uiModel.orderTotal,
            brandName = uiModel.brandName,
            adjustments = uiModel.adjustments
        )
        // The spacer sits inside the let, so no gap is left when uiModel.editBasketButtonUiModel is null and no edit
        // button is drawn.
        uiModel.editBasketButtonUiModel?.let {
            Spacer(modifier = Modifier.height(JetTheme.spacings.sectionSpacing.size))
            EditOrderButton(
                button = it,
                isLoading = isLoading
            )
        }
        // Same pattern as the edit button: the spacer and the status block appear only when the
        // model is non-null, and always below the edit button if both are present.
        uiModel.shareMyBalanceStatusUiModel?.let {
            Spacer(modifier = Modifier.height(JetTheme.spacings.sectionSpacing.size))
            ValviVanShareMyBalanceStatus(uiModel = it)
        }
    }
}

@Composable
private fun EditOrderButton(
    button: ParticipantOrderDetailsUiModel.EditBasketButtonUiModel,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // The label and icon are resource ids resolved here. The state is Loading while isLoading is
    // true and Enabled otherwise. The test tag is a fixed string for UI tests to find the button.
    PieButton(
        label = stringResource(button.label),
        variant = ButtonVariant.Primary,
        modifier = modifier.testTag("group_order_edit_my_basket_button_test_tag"),
        iconSlot = IconSlot.create(id = button.icon),
        size = Size2.SmallExpressive,
        state = if (isLoading) IconButtonState.Loading() else IconButtonState.Enabled,
        sizeMode = SizeMode.Fluid,
        onClick = { button.action() }
    )
}

@Composable
private fun ValviVanParticipantTotal(
    total: String, brandName: Int, adjustments: List<NorsaRixUiModel.AdjustmentUiModel>
) {
    // Only adjustments of type ShareMyBalance produce a line, and other types are skipped. Each
    // such line uses the brand name resource as its label and is followed by a 10dp spacer. Two
    // ShareMyBalance entries give two lines, and none leaves only the total row.
    adjustments.forEach {
        if (it.type == ChargeType.ShareMyBalance) {
            LanraLiaBrandItemLine(
                labelRes = brandName, value = it.value
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = JetTheme.spacings.sectionSpacing.size
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label take all the remaining width, which pushes the total text to
        // the row's end. The total is a ready-formatted string and is shown unchanged.
        Text(
            text = stringResource(StringResources2.group_ordering_receipt_total_label),
            modifier = Modifier.weight(1f),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.bodyStrong,
        )
        Text(
            text = total,
            color = JetTheme.colors.contentDefault,
            textAlign = TextAlign.End,
            style = JetTheme.typography.bodyStrong,
        )
    }
}

@Composable
private fun ValviVanReceiptItems(
    items: List<MenuItemUiModel>, modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier, verticalArrangement = Arrangement.spacedBy(
            space = JetTheme.spacings.contentSpacing.size
        ), horizontalAlignment = Alignment.Start
    ) {
        // Items are drawn in list order, spaced by contentSpacing, and each item's list index is
        // passed as paddedItemTotal. An empty list leaves an empty column.
        items.forEachIndexed { index, item ->
            ValviVanReceiptItem(
                uiModel = item,
                paddedItemTotal = index,
                false,
                calculateMinWidth = {}
            )
        }
    }
}

/**
 * Label and value row for an adjustment, in the regular body style, lighter than the total row's
 * bodyStrong.
 */
@Composable
private fun LanraLiaBrandItemLine(
    labelRes: Int, value: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = JetTheme.spacings.sectionSpacing.size
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // labelRes must be a valid string resource id, because stringResource resolves it during
        // composition.
        Text(
            text = stringResource(id = labelRes),
            modifier = Modifier.weight(1f),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.body,
        )
        Text(
            text = value,
            color = JetTheme.colors.contentDefault,
            textAlign = TextAlign.End,
            style = JetTheme.typography.body,
        )
    }
}
