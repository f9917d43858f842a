/*
 * Renders the menu page's restaurant header: an image area, then a row with the restaurant name
 * and an optional trailing control. A feature flag in the model picks one of two image
 * composables, and both get the same suspend getHeaderImageUri callback unchanged. InfoButton has
 * one branch per button subtype: a plain icon button, a labelled about-us button, or a
 * more-actions button. The more-actions button holds its own bottom-sheet visibility state and
 * lists the model's actions in that sheet.
 */
package com.renvalio.menu.ui.menupage.header.composable

import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.linkify.asString
import app.resources4.StringResources2 as StringResources
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.ButtonSize
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize2 as ComponentSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.ListAction
import com.privomex.pie2.components.ListItemLeadingContent
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.PieListItem
import com.privomex.pie2.components.painterRes
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.imageprovider.RestaurantImageRequest
import drawables.PieIconIds
import restaurant.header.HeaderImageUiModel

/**
 * The caller's modifier comes first, then the theme background is applied to the whole column, so
 * callers cannot replace that background through the modifier.
 */
@Composable
fun HeaderImage(
    uiModel: HeaderImageUiModel,
    getHeaderImageUri: suspend (RestaurantImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.background(JetThemeValues.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the image part depends on isOfferBannerFeatureEnabled; the name row below is the
        // same in both cases.
        if (uiModel.isOfferBannerFeatureEnabled) {
            HeaderImageIconOffer(
                uiModel = uiModel,
                getHeaderImageUri = getHeaderImageUri,
            )
        } else {
            HeaderImageIcon(
                uiModel = uiModel,
                getHeaderImageUri = getHeaderImageUri,
            )
        }

        // The row is inset by the theme's content start and end spacing, while the image above is
        // not, so the image can span edge to edge.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = JetThemeValues.spacings.contentStart,
                    end = JetThemeValues.spacings.contentEnd,
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) makes the row measure the button first and give the text only the width
            // that is left. A long name therefore wraps instead of pushing the button off screen.
            Text(
                text = uiModel.restaurantName,
                modifier = Modifier.weight(1f).padding(top = JetThemeValues.spacings.contentTop),
                style = JetThemeValues.typography.heading,
                color = JetThemeValues.colors.contentDefault,
            )

            // When restaurantInfoButton is null, no trailing control is drawn and the name takes
            // the full row width. The same top padding as the text keeps their tops aligned.
            uiModel.restaurantInfoButton?.let {
                InfoButton(button = it, modifier = Modifier.padding(top = JetThemeValues.spacings.contentTop))
            }
        }
    }
}

/**
 * Each model supplied by HeaderTextPreviewProvider is shown inside the theme. The URI lambda
 * ignores its request and returns one fixed string, so every image request resolves to that
 * string.
 */
@Composable
private fun HeaderImageSectionPreview(
    @PreviewParameter(HeaderTextPreviewProvider::class) uiModel: HeaderImageUiModel,
) {
    JetBridgeTheme(true) {
        HeaderImage(
            uiModel = uiModel,
            getHeaderImageUri = { "https://images.example/headers/header.jpg" }
        )
    }
}

/**
 * The opt-in is needed for calculateWindowSizeClass in the actions branch. That branch also
 * requires the current activity to be an AppCompatActivity, because a failed cast throws during
 * composition. The info and actions branches tag their buttons for UI tests.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
private fun InfoButton(
    button: HeaderImageUiModel.RestaurantInfoButton,
    modifier: Modifier = Modifier,
) = when (button) {
    is HeaderImageUiModel.RestaurantInfoButton.InfoButton ->
        PieIconButton(
            onClick = button.onClick,
            icon = IconContent.AccessibleIcon(
                painter = painterRes(PieIconIds.ic_pie_alert_info_info_circle),
                contentDescription = stringResource(StringResources.restaurant_info_content_description),
            ),
            size = ButtonSize.ExtraSmall,
            variant = ButtonKind.Secondary,
            modifier = modifier.testTag("HEADER_COMPOSE_RESTAURANT_INFO_BUTTON"),
        )

    is HeaderImageUiModel.RestaurantInfoButton.AboutUsButton ->
        PieButton(
            label = stringResource(StringResources.menu_partner_info_about_us),
            variant = ButtonVariant.Secondary,
            size = ComponentSize.ExtraSmall,
            onClick = button.onClick,
            modifier = modifier,
            leadingIcon = IconContent.DecorativeIcon(
                painter = painterRes(PieIconIds.ic_pie_alert_info_info_circle)
            ),
        )

    is HeaderImageUiModel.RestaurantInfoButton.RestaurantActionsButton ->
        JetBridgeTheme(
            true,
            windowSizeClass = calculateWindowSizeClass(LocalActivity.current as AppCompatActivity),
        ) {
            // This flag is remembered only within this branch's composition. It starts as false,
            // becomes true when the button is clicked, and is reset by the sheet's onDismiss.
            var isBottomSheetVisible by remember { mutableStateOf(false) }
            PieIconButton(
                onClick = { isBottomSheetVisible = true },
                icon = IconContent.AccessibleIcon(
                    painter = painterRes(PieIconIds.ic_pie_functionality_more_horizontal),
                    contentDescription = stringResource(StringResources.menu_open_more_actions_accessibility),
                ),
                size = ButtonSize.ExtraSmall,
                variant = ButtonKind.Secondary,
                modifier = modifier.testTag("HEADER_COMPOSE_RESTAURANT_ACTION_BUTTON")
            )
            // The sheet is composed only while the flag is true, so dismissing it removes the
            // modal from the composition entirely.
            if (isBottomSheetVisible) {
                // There is one list item per entry in button.actions. Each item carries that
                // action's test tag, label text resolved through asString, icon and onClick. For
                // example, with 3 actions lastIndex is 2, so items 0 and 1 show a divider and item
                // 2 does not.
                PieBottomSheetModal(
                    state = rememberPieBottomSheetState(onDismiss = { isBottomSheetVisible = false }),
                    header = BottomSheetHeader(
                        controls = BottomSheetHeader.SheetControls.PullTabControls,
                        title = BottomSheetHeader.SheetTitle.NoTitle
                    ),
                    content = {
                        itemsIndexed(button.actions) { index, action ->
                            PieListItem(
                                modifier = Modifier.testTag(action.testTag),
                                primaryText = asString(action.label),
                                leadingContent = ListItemLeadingContent.Icon(IconContent.DecorativeIcon(painterRes(action.icon))),
                                action = ListAction.Clickable(action.onClick),
                                // every item except the last one
                                showDivider = index < button.actions.lastIndex,
                            )
                        }
                    },
                )
            }
        }
}
