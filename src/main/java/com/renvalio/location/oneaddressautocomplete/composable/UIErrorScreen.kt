/*
 * Renders the error state of an address-autocomplete screen, choosing a layout and its actions
 * from the kind of UiError it receives. UIErrorScreen is the single entry point: it branches on
 * the error and passes the matching callbacks and visibility flags to one of four private screens.
 * No-internet and unsupported-country errors use the centered, stacked ErrorScreen layout followed
 * by one outlined action button. No-results and general errors use the compact horizontal
 * ErrorRowScreen, with optional add-address and sign-in prompts below it. Test tags on the root,
 * image, title, description and button let UI tests find the same parts whichever layout is shown.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.resources3.DrawableResources
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import places.UiError
import preview2.ParameterPreviewProvider
import strings.R

/**
 * Preview entry that ParameterPreviewProvider feeds with UiError values, so each error variant can
 * be rendered. Sign-in is shown and add-address is hidden, so the sign-in prompt appears in the
 * row layouts.
 */
@Composable
private fun PreviewNoResultScreen(@PreviewParameter(ParameterPreviewProvider::class) error: UiError) {
    JetBridgeTheme(true) {
        UIErrorScreen(
            error = error,
            onTryAgainButtonClicked = ::previewTryAgainClicked,
            onTryAnotherAddressButtonClicked = ::previewTryAnotherAddressClicked,
            onSignInToAddYourAddressClicked = ::previewSignInClicked,
            onAddYourAddressClicked = ::previewAddYourAddressClicked,
            showSignIn = true,
            showAddYourAddress = false,
        )
    }
}

/**
 * No-op handlers that give the preview function references matching each callback type; a preview
 * wires no real behaviour.
 */
private fun previewTryAgainClicked() {
    // Empty on purpose
}

private fun previewTryAnotherAddressClicked() {
    // Empty on purpose
}

/**
 * Takes an unused Context only so the reference fits the (Context) -> Unit sign-in handler type.
 */
private fun previewSignInClicked(context: Context) {
    // Empty on purpose
}

private fun previewAddYourAddressClicked() {
    // Empty on purpose
}

/**
 * Callers pass all four handlers, but each error kind uses only some of them. NoInternet uses only
 * onTryAgainButtonClicked and UnsupportedCountry only onTryAnotherAddressButtonClicked. NoResults
 * and GeneralError use only the sign-in and add-address handlers, gated by showSignIn and
 * showAddYourAddress, which both default to false. modifier applies only to the outer Column.
 */
@Composable
fun UIErrorScreen(
    error: UiError,
    onTryAgainButtonClicked: () -> Unit,
    onTryAnotherAddressButtonClicked: () -> Unit,
    onSignInToAddYourAddressClicked: (Context) -> Unit,
    onAddYourAddressClicked: () -> Unit,
    modifier: Modifier = Modifier,
    showSignIn: Boolean = false,
    showAddYourAddress: Boolean = false,
) {
    // Shared modifier for the two stacked-layout errors: small top padding, horizontal padding,
    // then vertical scroll. Because the padding comes before verticalScroll, it stays outside the
    // scrolling area.
    val scrollModifier = Modifier
        .padding(top = JetThemeValues.spacings.small).padding(
            horizontalPaddingValues()
        )
        .verticalScroll(rememberScrollState())
        .testTag("TAG_UI_ERROR_SCREEN").fillMaxHeight()

    // Centers the chosen screen both ways. The ColumnScope screens emit their children straight
    // into this Column, so a button or prompt emitted after the main block lands below it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // NoResults and GeneralError remember their own scroll state inside their branch, so that
        // state resets when the branch changes. NoInternet and UnsupportedCountry share the state
        // remembered for scrollModifier.
        when (error) {
            is UiError.NoResults -> {
                // Gets its own scroll modifier without the padding of scrollModifier;
                // ErrorRowScreen adds its own small padding and background on top of it.
                NoResultsScreen(
                    onSignInToAddYourAddressClicked = onSignInToAddYourAddressClicked,
                    onAddYourAddressClicked = onAddYourAddressClicked,
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .testTag("TAG_UI_ERROR_SCREEN").fillMaxHeight(),
                    showAddYourAddress = showAddYourAddress,
                    showSignIn = showSignIn,
                )
            }

            is UiError.NoInternet -> {
                NoInternetScreen(
                    onTryAgainButtonClicked = onTryAgainButtonClicked,
                    modifier = scrollModifier,
                )
            }

            // Matched by equality with the UnsupportedCountry value rather than by a type check,
            // unlike the other branches.
            UiError.UnsupportedCountry -> {
                UnsupportedCountryScreen(
                    onTryAnotherAddressButtonClicked = onTryAnotherAddressButtonClicked,
                    modifier = scrollModifier,
                )
            }

            is UiError.GeneralError -> {
                // Built like the NoResults branch but without the root test tag, so
                // TAG_UI_ERROR_SCREEN is absent for this case.
                GeneralErrorScreen(
                    onSignInToAddYourAddressClicked = onSignInToAddYourAddressClicked,
                    onAddYourAddressClicked = onAddYourAddressClicked,
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxHeight(),
                    showAddYourAddress = showAddYourAddress,
                    showSignIn = showSignIn,
                )
            }
        }
    }
}

/**
 * Declared on ColumnScope, so it can only be called inside a Column. It emits two siblings: the
 * centered error block and the button beneath it.
 */
@Composable
private fun ColumnScope.NoInternetScreen(
    modifier: Modifier = Modifier,
    onTryAgainButtonClicked: () -> Unit,
) {
    // ErrorScreen requires both prompt handlers, so no-op ones are passed. showSignIn and
    // showAddYourAddress keep their false defaults, so neither prompt is drawn here.
    ErrorScreen(
        painter = painterResource(DrawableResources.iconography_jet_no_internet),
        title = stringResource(R.string.connection_error_dialog_title),
        description = stringResource(R.string.connection_error_dialog_body),
        onSignInToAddYourAddressClicked = ::noInternetSignInClicked,
        onAddYourAddressClicked = ::noInternetButtonClicked,
        modifier = modifier,
    )
    // A sibling of the scrolling block rather than a child of it, so the button does not scroll
    // with the text.
    ErrorButton(
        listener = onTryAgainButtonClicked,
        textRes = R.string.try_again_button
    )
}

@Composable
private fun ColumnScope.UnsupportedCountryScreen(
    modifier: Modifier = Modifier,
    onTryAnotherAddressButtonClicked: () -> Unit,
) {
    // Same pattern as the no-internet screen; only the image, the strings and the button's action
    // and label differ.
    ErrorScreen(
        painter = painterResource(PieImageIds.img_pie_delivery_area_1_small),
        title = stringResource(R.string.connection_unsupported_country_error_title),
        description = stringResource(R.string.connection_unsupported_country_error_body),
        onSignInToAddYourAddressClicked = ::unsupportedCountrySignInClicked,
        onAddYourAddressClicked = ::unsupportedCountryButtonClicked,
        modifier = modifier,
    )
    ErrorButton(
        listener = onTryAnotherAddressButtonClicked,
        textRes = R.string.connection_unsupported_country_error_button
    )
}

/**
 * Uses the compact row layout; both prompts depend on the flags passed through from UIErrorScreen.
 */
@Composable
private fun ColumnScope.NoResultsScreen(
    onSignInToAddYourAddressClicked: (Context) -> Unit,
    onAddYourAddressClicked: () -> Unit,
    modifier: Modifier = Modifier,
    showSignIn: Boolean = false,
    showAddYourAddress: Boolean = false,
) {
    ErrorRowScreen(
        painter = painterResource(PieImageIds.img_pie_looking_2_small),
        title = stringResource(R.string.one_address_autocomplete_no_results_title),
        description = stringResource(R.string.one_address_autocomplete_no_results_subtitle),
        onSignInToAddYourAddressClicked = onSignInToAddYourAddressClicked,
        onAddYourAddressClicked = onAddYourAddressClicked,
        modifier = modifier,
        showSignIn = showSignIn,
        showAddYourAddress = showAddYourAddress,
    )
}

@Composable
private fun ColumnScope.GeneralErrorScreen(
    onSignInToAddYourAddressClicked: (Context) -> Unit,
    onAddYourAddressClicked: () -> Unit,
    modifier: Modifier = Modifier,
    showSignIn: Boolean = false,
    showAddYourAddress: Boolean = false,
) {
    // Identical in structure to NoResultsScreen; only the image and the two strings change.
    ErrorRowScreen(
        painter = painterResource(DrawableResources.iconography_jet_something_went_wrong),
        title = stringResource(R.string.location_error_generic_title),
        description = stringResource(R.string.location_error_generic_description),
        onSignInToAddYourAddressClicked = onSignInToAddYourAddressClicked,
        onAddYourAddressClicked = onAddYourAddressClicked,
        modifier = modifier,
        showAddYourAddress = showAddYourAddress,
        showSignIn = showSignIn,
    )
}

/**
 * Placeholder handlers for the stacked screens; ErrorScreen never calls them because their prompt
 * flags stay false.
 */
private fun noInternetSignInClicked(context: Context) {
    // Empty on purpose
}

private fun noInternetButtonClicked() {
    // Empty on purpose
}

private fun unsupportedCountrySignInClicked(context: Context) {
    // Empty on purpose
}

private fun unsupportedCountryButtonClicked() {
    // Empty on purpose
}

/**
 * Outlined small button with medium top spacing from the block above it.
 */
@Composable
private fun ErrorButton(
    listener: () -> Unit,
    @StringRes textRes: Int
) {
    // Resolved during composition, so the label comes from the current resources.
    val buttonText = stringResource(textRes)
    PieButton(
        label = buttonText,
        onClick = listener,
        variant = ButtonVariant2.Outline,
        size = ComponentSize2.SmallProductive,
        modifier = Modifier
            .padding(top = JetThemeValues.spacings.medium)
            .testTag("TAG_ERROR_BUTTON"),
    )
}

/**
 * Vertical, centered block: a 120 dp image, a headline title, a body description, then the
 * optional prompts. When both flags are true, the add-address prompt comes before the sign-in
 * prompt. The sign-in prompt keeps its default bottom padding here.
 */
@Composable
private fun ErrorScreen(
    painter: Painter,
    title: String,
    description: String,
    onSignInToAddYourAddressClicked: (Context) -> Unit,
    onAddYourAddressClicked: () -> Unit,
    modifier: Modifier = Modifier,
    showSignIn: Boolean = false,
    showAddYourAddress: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes accessibility services treat the image as decorative;
        // the title and description carry the message.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = JetThemeValues.spacings.medium)
                .size(120.dp).testTag("TAG_ERROR_IMAGE"),
        )
        // Large bottom padding separates the title from the description; both use the headerText
        // color and center alignment.
        Text(
            text = title,
            modifier = Modifier
                .padding(bottom = JetThemeValues.spacings.large)
                .testTag("TAG_ERROR_TITLE"),
            color = JetThemeValues.colors.headerText,
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.headlineSmall,
        )
        Text(
            text = description,
            modifier = Modifier.testTag("TAG_ERROR_DESCRIPTION"),
            color = JetThemeValues.colors.headerText,
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.bodyMedium,
        )

        if (showAddYourAddress) {
            AddYourAddressManuallyComponent(
                onAddYourAddressClicked = onAddYourAddressClicked
            )
        }

        if (showSignIn) {
            SignInToAddYourAddressComponent(
                onSignInToAddYourAddressClicked = onSignInToAddYourAddressClicked
            )
        }

    }
}

/**
 * Horizontal layout: a 56 dp image on the left, with the title and description stacked and
 * left-aligned to its right. The prompts are emitted after the Row rather than inside it, so they
 * land in the caller's layout below the row. In UIErrorScreen, that layout is the outer centered
 * Column.
 */
@Composable
private fun ErrorRowScreen(
    painter: Painter,
    title: String,
    description: String,
    onSignInToAddYourAddressClicked: (Context) -> Unit,
    onAddYourAddressClicked: () -> Unit,
    modifier: Modifier = Modifier,
    showSignIn: Boolean = false,
    showAddYourAddress: Boolean = false,
) {
    // fillMaxWidth, background and padding are appended after the caller's modifier. With the
    // modifiers UIErrorScreen passes, the whole row therefore scrolls vertically, and the small
    // padding sits inside the background.
    Row(
        modifier = modifier.fillMaxWidth()
            .background(JetThemeValues.colors.background)
            .padding(JetThemeValues.spacings.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(56.dp).testTag("TAG_ERROR_IMAGE"),
        )
        // Medium start padding keeps the text off the image; Top arrangement stacks the title
        // directly above the description with no gap.
        Column(
            modifier = Modifier.padding(start = JetThemeValues.spacings.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.testTag("TAG_ERROR_TITLE"),
                color = JetThemeValues.colors.textPrimary,
                textAlign = TextAlign.Start,
                style = JetThemeValues.typography.titleLarge,
            )
            Text(
                text = description,
                modifier = Modifier.testTag("TAG_ERROR_DESCRIPTION"),
                color = JetThemeValues.colors.textPrimary,
                textAlign = TextAlign.Start,
                style = JetThemeValues.typography.bodyMedium,
            )
        }
    }

    // Same order as ErrorScreen: the add-address prompt first, then sign-in.
    if (showAddYourAddress) {
        AddYourAddressManuallyComponent(
            onAddYourAddressClicked = onAddYourAddressClicked
        )
    }

    // Here the sign-in prompt gets medium bottom padding, unlike the stacked layout, which uses
    // the component's default.
    if (showSignIn) {
        SignInToAddYourAddressComponent(
            onSignInToAddYourAddressClicked = onSignInToAddYourAddressClicked,
            bottomPadding = JetThemeValues.spacings.medium
        )
    }
}
