/*
 * Builds the product details header in Jetpack Compose as one column that stacks these sections in
 * order: image, name, info line, prices, price per unit, a fallback energy label, deposit, a
 * variation carousel, the description and a quantity warning. Most sections come from private
 * helpers that return composable lambdas, and the header calls each one at once with a trailing
 * `()`. The image helper returns a LoadState, and the energy label section uses it to decide
 * whether to show the small label near the prices. The description keeps two Compose states,
 * overflowing and expanded, which text layout and read-more clicks update.
 */
package menu.productdetails.header

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.sp

import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.widgets.compose.AnnounceComposable
import com.renvalio.widgets.composable.WarningMessage
import com.renvalio.widgets.composable.TextWithIconParameter
import com.renvalio.widgets.composable.TextWithTrailingIcon

import app.basket.display.MenuListItem.ProductDetailsItem.Header as ProductDetailsHeader

import theme.JetTheme
import app.energylabel.EnergyLabelEvent
import expandabletext.ExpandableTextLabel
import app.theme.JetBridgeTheme
import menu.R
import app.productinfo.quantity.asMaxQuantity
import app.linkify.asString

@Composable
private fun ProductDetailsHeaderPreview() {
    JetBridgeTheme {
        ProductDetailsHeaderComposables.surfaceLambda()
    }
}

/**
 * Renders one header for each value from DepositPreviewProvider. The image lookups and every
 * interaction callback are stubs, so the preview runs without real data sources or handlers.
 */
@Preview
@Composable
private fun ProductDetailsHeaderParametrisedPreview(
    @PreviewParameter(DepositPreviewProvider::class) data: ProductDetailsHeader
) {
    JetBridgeTheme {
        Surface {
            ProductDetailsHeader(
                data = data,
                getDishImageUri = { "" },
                getDishImageUriByWidth = { "" },
                interactionEvents = ProductDetailsHeaderInteractionEvents(
                    onDepositClicked = { updatePreview() },
                    onEnergyLabelClicked = { updatePreview() },
                    onOverLimitDescriptionShowMoreClicked = { updatePreview() },
                    onItemSelected = { updatePreview() }
                ),
                shouldShowImage = true,
                useCarousel = false,
                onLogEvent = { previewLogEvent(it) }
            )
        }
    }
}

/**
 * Does nothing; it only fills the logging callback in the preview.
 */
private fun previewLogEvent(it: EnergyLabelEvent) {

}

private fun updatePreview() {

}

/**
 * Sections are composed top to bottom in the order written. The image must come first because its
 * LoadState feeds energyLabelInAlternativePosition further down.
 */
@Suppress("LongMethod")
@Composable
internal fun ProductDetailsHeader(
    data: ProductDetailsHeader,
    getDishImageUri: suspend (DishImageRequest) -> String,
    getDishImageUriByWidth: suspend (DishImageRequest) -> String,
    interactionEvents: ProductDetailsHeaderInteractionEvents,
    shouldShowImage: Boolean,
    useCarousel: Boolean,
    onLogEvent: (EnergyLabelEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(JetTheme.spacings.small.size)
            .testTag("PRODUCT_DETAILS_HEADER_TAG"),
        horizontalAlignment = Alignment.Start
    ) {
        // The returned load state is kept only to choose where the energy label goes.
        val imageState = productDetailsHeaderProductImage(
            data = data,
            getDishImageUri = getDishImageUri,
            getDishImageUriByWidth = getDishImageUriByWidth,
            showImage = shouldShowImage,
            useCarousel = useCarousel,
            onEnergyLabelClicked = interactionEvents.onEnergyLabelClicked,
            onLogEvent = onLogEvent
        )

        // The trailing call invokes the returned lambda here, so its content becomes a child of
        // this Column.
        itemNameWithApplicableRestrictionIcon(
            data = data,
        )()

        // The section is skipped for an empty list. Otherwise asString gets the list and a bullet
        // separator, and AnimatedContent animates whenever the resulting label changes.
        if (data.initialInfo.isNotEmpty()) {
            AnimatedContent(
                targetState = asString(
                    data.initialInfo,
                    " \u2022 "
                )
            ) { label ->
                Text(text = label)
            }
        }
        Prices(data = data)
        // The price per unit is hidden while the item shows a loyalty price.
        val pricePerUnit = data.pricePerUnit
        if (pricePerUnit != null && !data.hasLoyaltyPrice) {
            AnimatedContent(
                targetState = asString(pricePerUnit)
            ) { label ->
                Text(text = label)
            }
        }

        // Placed after the prices, so a fallback label appears under them instead of beside the
        // image.
        energyLabelInAlternativePosition(
            data = data,
            imageState = imageState,
            shouldShowImage = shouldShowImage,
            onEnergyLabelClicked = interactionEvents.onEnergyLabelClicked,
            onLogEvent = onLogEvent
        )()

        // The deposit row appears only when the converted text is non-empty. A tap goes to
        // onDepositClicked.
        val depositText = asString(data.deposit)
        if (depositText.isNotEmpty()) {
            AnimatedContent(
                targetState = depositText
            ) {
                Deposit(
                    it,
                    interactionEvents.onDepositClicked
                )
            }
        }

        val variationList = data.variations
        // The carousel appears if at least one variation is displayable, but it still receives the
        // full list. Each item gets its index and the list size; for example, the second of three
        // variations is drawn with index 1 and size 3.
        if (variationList.any { it.isDisplayable }) {
            HorizontalRadioCarousel(
                data.variations,
                interactionEvents.onItemSelected,
                { item, index ->
                    ProductDetailsVariation(item, index, data.variations.size)
                },
                Modifier
                    .padding(top = JetTheme.spacings.small.size)
                    .fillMaxWidth()
                    .testTag("PRODUCT_DETAILS_VARIATIONS_TAG")
            )
        }

        descriptionIfAvailable(
            description = data.description,
            interactionEvents = interactionEvents
        )()

        quantityRestrictionIfApplicable(data = data)()
    }
}

/**
 * Draws the small label only when a small label URL exists and the main image is hidden, failed to
 * load (Error) or is NotVisible. In every other case it draws nothing. The label has a fixed
 * height of 60 and width of 32.
 */
@Suppress("LongParameterList")
private fun energyLabelInAlternativePosition(
    data: ProductDetailsHeader,
    imageState: LoadState,
    shouldShowImage: Boolean,
    onEnergyLabelClicked: () -> Unit,
    onLogEvent: (EnergyLabelEvent) -> Unit
): @Composable () -> Unit = {
    data.energyLabel?.smallEnergyLabelUrl?.let { energyLabelImageUrl ->
        if (!shouldShowImage || imageState == LoadState.Error || imageState == LoadState.NotVisible) {
            SmallEnergyLabel(
                itemId = data.id,
                smallLabelUrl = energyLabelImageUrl,
                height = 60,
                width = 32,
                displayComponent = EnergyLabelEvent.DisplayComponent.PDP,
                onLogEvent = onLogEvent,
                modifier = Modifier
                    .padding(vertical = JetTheme.spacings.small.size)
                    .testTag("PRODUCT_DETAILS_HEADER_SMALL_ENERGY_LABEL_TAG"),
                onClick = onEnergyLabelClicked
            )
        }
    }
}

/**
 * AnnounceComposable supplies the modifier applied to the name. Restricted items use
 * TextWithTrailingIcon, which reserves a 24sp square, centred on the text line, for
 * headerIconLambda. Other items get a plain Text. Both branches share the same test tag, colour
 * and titleMedium style.
 */
private fun itemNameWithApplicableRestrictionIcon(
    data: ProductDetailsHeader
): @Composable () -> Unit = {
    AnnounceComposable { modifier ->
        if (data.isRestrictedItem) {
            TextWithTrailingIcon(
                parameter = TextWithIconParameter(
                    text = data.name,
                    textComposable = { partText, inlineAppendix ->
                        Text(
                            text = partText,
                            modifier = modifier.testTag("PRODUCT_DETAILS_HEADER_NAME_TAG"),
                            color = JetTheme.colors.contentDefault,
                            textAlign = TextAlign.Start,
                            inlineContent = inlineAppendix,
                            style = JetTheme.typography.titleMedium
                        )
                    },
                    iconComposable = ProductDetailsHeaderComposables.headerIconLambda,
                    iconPlaceholderComposable = {
                        Placeholder(24.sp, 24.sp, PlaceholderVerticalAlign.TextCenter)
                    },
                ),
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            )
        } else {
            Text(
                text = data.name,
                modifier = modifier
                    .fillMaxWidth()
                    .testTag("PRODUCT_DETAILS_HEADER_NAME_TAG"),
                color = JetTheme.colors.contentDefault,
                textAlign = TextAlign.Start,
                style = JetTheme.typography.titleMedium
            )
        }
    }
}

/**
 * Shows nothing when the description is null or blank. Otherwise the text is collapsed to two
 * lines, and a read-more link is added once the text is found to overflow.
 */
@Composable
private fun descriptionIfAvailable(
    description: String?,
    interactionEvents: ProductDetailsHeaderInteractionEvents
): @Composable () -> Unit = {
    if (!description.isNullOrBlank()) {
        // Uses plain remember, so after recreation the flag starts false again and is rebuilt by
        // the next layout pass.
        val textOverflowingState = remember { mutableStateOf(false) }
        // Despite the helper's name, this holds the expanded flag. It is kept with
        // rememberSaveable so the flag can outlast recreation.
        val descriptionExpandedState = rememberSaveable { rememberTextOverflowState() }
        // Longer descriptions are not expanded inline; the click is handed to the caller instead.
        val isOverMaxLimit = description.length > 1500
        // maxLines is 2 while collapsed and Int.MAX_VALUE while expanded. animateContentSize
        // smooths the height change between the two.
        Text(
            text = description,
            modifier = Modifier
                .animateContentSize(tween())
                .padding(top = JetTheme.spacings.small.size)
                .fillMaxWidth(),
            color = JetTheme.colors.contentSubdued,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isDescriptionExpanded(descriptionExpandedState)) Int.MAX_VALUE else 2,
            onTextLayout = { result ->
                onTextLayout(descriptionExpandedState, textOverflowingState, result)
            },
            style = JetTheme.typography.bodyMedium
        )
        // The link appears only after a layout has reported overflow while the text was collapsed.
        if (isTextOverflowing(textOverflowingState)) {
            // The label resource is chosen from the current expanded state. toggleable reports the
            // new value, the opposite of the current one, to onReadMoreClicked.
            Text(
                text = stringResource(ExpandableTextLabel.labelRes(isDescriptionExpanded(descriptionExpandedState))),
                modifier = Modifier
                    .padding(top = JetTheme.spacings.medium.size)
                    .toggleable(
                        value = isDescriptionExpanded(descriptionExpandedState),
                        role = Role.Checkbox,
                        onValueChange = {
                            onReadMoreClicked(isOverMaxLimit, interactionEvents, descriptionExpandedState, it)
                        }
                    ),
                color = JetTheme.colors.contentLink,
                style = JetTheme.typography.bodySmall.copy(textDecoration = TextDecoration.Underline)
            )
        }
    }
}

/**
 * Shows nothing when asMaxQuantity gives zero or less. Otherwise the limit is placed into the
 * warning title.
 */
private fun quantityRestrictionIfApplicable(
    data: ProductDetailsHeader,
): @Composable () -> Unit = {
    val maxAllowedQuantity = data.quantityRestrictionState.asMaxQuantity()
    if (maxAllowedQuantity > 0) {
        val title = stringResource(
            R.string.quantity_restriction_violation_warning_title,
            maxAllowedQuantity
        )
        val description = stringResource(R.string.quantity_restriction_violation_warning_description)
        WarningMessage(
            warningMessage = description,
            modifier = Modifier.padding(top = JetTheme.spacings.xs.size),
            showIcon = true,
            title = title,
            backgroundColor = JetTheme.colors.containerWarning,
        )
    }
}

/**
 * These helpers only read and write the boolean held in the given state.
 */
private fun isTextOverflowing(state: MutableState<Boolean>) = state.value
private fun setTextOverflowing(
    state: MutableState<Boolean>,
    isVisualOverflowed: Boolean
) {
    state.value = isVisualOverflowed
}

private fun rememberTextOverflowState() = mutableStateOf(false)

private fun isDescriptionExpanded(state: MutableState<Boolean>) = state.value
private fun setDescriptionExpanded(
    state: MutableState<Boolean>,
    isExpanded: Boolean
) {
    state.value = isExpanded
}

/**
 * The overflow flag is set only while collapsed, because expanded text has no line limit and so
 * reports no visual overflow. Nothing sets the flag back to false, so the link stays visible after
 * expanding and can collapse the text again.
 */
private fun onTextLayout(
    expandedState: MutableState<Boolean>,
    textOverflowing: MutableState<Boolean>,
    result: TextLayoutResult
) {
    if (!isDescriptionExpanded(expandedState) && result.hasVisualOverflow) {
        setTextOverflowing(textOverflowing, true)
    }
}

/**
 * Over the limit, the caller's onOverLimitDescriptionShowMoreClicked runs and the expanded state
 * is left as it was. Otherwise the state takes the toggled value. For example, an 800-character
 * collapsed description tapped once gets it = true, so it expands to unlimited lines.
 */
private fun onReadMoreClicked(
    isOverMaxLimit: Boolean,
    interactionEvents: ProductDetailsHeaderInteractionEvents,
    isDescriptionExpandedState: MutableState<Boolean>,
    it: Boolean
) {
    isOverMaxLimit.let { isOverMaxLimit ->
        (
            if (isOverMaxLimit) {
                interactionEvents.onOverLimitDescriptionShowMoreClicked
            } else {
                { setDescriptionExpanded(isDescriptionExpandedState, it) }
            }
            ).invoke()
    }
}
