/*
 * Renders a cross-sell sheet as a column that walks the screen state's carousels and hands each to
 * a row composable chosen by its model type, followed by a primary continue button and a ghost
 * back-to-basket button. closeBottomSheet is threaded into every row, both buttons and the system
 * back handler, so each of those paths can dismiss the sheet. Both buttons run their screen-state
 * action first and then close the sheet. Two previews show the sheet with an empty carousel list
 * inside a modal layout, and with states supplied by a preview provider.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonVariant2 as ButtonVariant
import com.privomex.pie2.components.ComponentSize2 as ComponentSize
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.analytics.carousel.CarouselAction
import com.renvalio.imageprovider.DishImageRequest
import kotlinx.collections.immutable.persistentListOf
import app.theme.JetBridgeTheme
import app.resources4.StringResources2 as StringResources
import app.theme3.JetThemeValues
import app.ui.withTopPadding
import app.preview.crosssell.ScreenStatePreviewProvider
import app.crosssell.state.BrandedCrossSellUiModel
import app.crosssell.state.CrossSellUiModel as CrossSellRowUiModel
import app.crosssell.state.CrossSellScreenState

@Composable
fun CrossSellBottomSheet(
    screenState: CrossSellScreenState,
    getDishImageUri: suspend (DishImageRequest) -> String,
    modifier: Modifier = Modifier,
    isFullScreen: Boolean = false,
    closeBottomSheet: () -> Unit
) {
    // Remembered so the scroll position survives recomposition; it is only attached when the sheet
    // is not full screen.
    val contentScrollState = rememberScrollState()
    // Enabled unconditionally, so while this composable is in the tree a back press calls
    // closeBottomSheet instead of reaching any outer back handling.
    BackHandler(
        enabled = true,
        onBack = closeBottomSheet
    )

    val backgroundColor = JetThemeValues.colors.background
    val corners = JetThemeValues.shapes.sheet
    val spacing = JetThemeValues.spacings

    // The background is applied before the bottom padding, so the padded strip at the bottom is
    // still painted in the sheet colour and shape.
    val container = modifier
        .background(
            color = backgroundColor,
            shape = corners.withTopPadding()
        )
        .fillMaxWidth()
        .padding(bottom = spacing.standard)
    // Content only scrolls when the sheet is not shown full screen
    val modifierSheetContent = if (!isFullScreen) {
        container.verticalScroll(contentScrollState)
    } else {
        container
    }

    Column(
        modifier = modifierSheetContent.testTag("cross_sell_bottom_sheet_test_tag"),
        horizontalAlignment = Alignment.Start,
    ) {
        // A carousel that matches neither branch renders nothing, since this when is a statement
        // with no else. An empty list skips the loop, leaving only the two buttons.
        screenState.carousels.forEachIndexed { index, carousel ->
            when (carousel) {
                is CrossSellRowUiModel -> {
                    // Only the final carousel gets true. With three carousels, lastIndex is 2, so
                    // index 2 passes true and indices 0 and 1 pass false.
                    CrossSellRow(
                        index == (screenState.carousels.lastIndex),
                        carousel,
                        Modifier.padding(horizontal = spacing.standard),
                        closeBottomSheet
                    )
                }

                is BrandedCrossSellUiModel -> {
                    // Unlike the plain row, this one gets only start padding and additionally
                    // receives the image URI loader.
                    BrandedCrossSellRow(
                        carousel,
                        getDishImageUri,
                        Modifier.padding(start = spacing.standard),
                        closeBottomSheet
                    )
                }
            }
        }

        // The continue action is invoked before the sheet is closed, so the screen state sees the
        // choice first.
        PieButton(
            label = stringResource(StringResources.group_ordering_continue_with_unavailable_item),
            onClick = {
                screenState.onContinueClickAction.invoke()
                closeBottomSheet()
            },
            variant = ButtonVariant.Primary,
            size = ComponentSize.Medium,
            width = WidthMode.Fluid,
            modifier = Modifier
                .padding(horizontal = spacing.standard)
                .padding(top = spacing.standard)
                .testTag("cross_sell_bottom_sheet_continue_test_tag")
        )

        // Secondary top spacing keeps this button close to the continue button, and the standard
        // bottom spacing ends the column.
        PieButton(
            label = stringResource(StringResources.basket_back_to_basket),
            onClick = {
                screenState.onBackToBasketClickAction.invoke()
                closeBottomSheet()
            },
            variant = ButtonVariant.Ghost,
            size = ComponentSize.Medium,
            width = WidthMode.Fluid,
            modifier = Modifier
                .padding(horizontal = spacing.standard)
                .padding(top = spacing.secondary, bottom = spacing.standard)
                .testTag("cross_sell_bottom_sheet_back_test_tag")
        )
    }
}

/**
 * Arguments are passed to CrossSellContent by position, so their order must match its parameter
 * list if either signature changes.
 */
@Composable
private fun CrossSellRow(
    isLastCarousel: Boolean,
    item: CrossSellRowUiModel,
    modifier: Modifier = Modifier,
    closeBottomSheet: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // These lambdas adapt the model's onCarouselAction and onItemClick to the callback shapes
        // CrossSellContent takes, passing the values through unchanged.
        CrossSellContent(
            isLastCarousel,
            item.crossSellRowUiState,
            closeBottomSheet,
            { carouselAction, conversationId, componentId ->
                item.onCarouselAction(
                    carouselAction,
                    conversationId,
                    componentId
                )
            },
            { item.onItemClick(it) },
            Modifier,
            2.dp
        )
    }
}

/**
 * Same wrapper pattern as CrossSellRow, but arguments are named, so parameter order does not
 * matter here.
 */
@Composable
private fun BrandedCrossSellRow(
    item: BrandedCrossSellUiModel,
    getDishImageUri: suspend (DishImageRequest) -> String,
    modifier: Modifier = Modifier,
    closeBottomSheet: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        BrandedCrossSellContent(
            uiState = item.brandedCrossSellUiState,
            closeBottomSheet = closeBottomSheet,
            getDishImageUri = getDishImageUri,
            onClickListener = { item.onClickAction(it) },
            handleListInteraction = { carouselAction: CarouselAction, conversationId: String, componentId: String ->
                item.handleListInteraction(
                    carouselAction,
                    conversationId,
                    componentId
                )
            }
        )
    }
}

@Preview
@Composable
private fun CrossSellBottomSheetPreview() {
    // Starting Expanded makes the preview show the sheet open instead of hidden.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Expanded)
    JetBridgeTheme(true) {
        // The layout's main content is an empty lambda, so only the sheet is visible in the
        // preview.
        ModalBottomSheetLayout(
            sheetContent = {
                CrossSellBottomSheet(
                    screenState = CrossSellScreenState(
                        persistentListOf(),
                        onContinueClickAction = {},
                        onBackToBasketClickAction = {},
                    ),
                    getDishImageUri = { "" },
                    isFullScreen = false
                ) { }
            },
            sheetState = sheetState,
            sheetShape = JetThemeValues.shapes.sheet.withTopPadding()
        ) {}
    }
}

/**
 * Rendered once for each state the provider yields. isFullScreen takes its default of false, so
 * these previews use the scrolling container.
 */
@Preview
@Composable
private fun CrossSellPreview(
    @PreviewParameter(provider = ScreenStatePreviewProvider::class)
    screenState: CrossSellScreenState
) {
    JetBridgeTheme(true) {
        CrossSellBottomSheet(
            screenState = screenState,
            getDishImageUri = { "" }
        ) {}
    }
}
