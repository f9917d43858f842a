/*
 * Renders a cancellation confirmation page with an app bar title, a goodbye image, a centred
 * heading, an HTML subtitle and one primary button, all of it text taken from an Available
 * cancellation state. The entry composable narrows the screen state to that Available case and
 * renders nothing otherwise. It then wires the button to handleDoneClick, which picks one of two
 * caller-supplied callbacks from the state's immediate-cancellation flag. The content composable
 * takes only the data and a click lambda, so the preview can call it without the full screen
 * state.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import html.HtmlText

import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.resources5.PieImageIds

import com.privomex.pie2.components.AppBarScrollBehavior
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.plus.membership.management.screen.MembershipScreenState.Membership as ScreenContent

/**
 * Callers supply both navigation callbacks. Which one runs is decided at click time by
 * handleDoneClick, not during composition.
 */
@Composable
fun PlusMembershipCancellationConfirmation(state: ScreenContent, navigateToHub: () -> Unit, onExit: () -> Unit) {
    // Only an available cancellation has confirmation content to show
    val cancellationState = state.cancellationState as? ScreenContent.CancellationState.Available ?: return
    // The lambda captures the narrowed state, so a click acts on the same Available instance this
    // composition rendered.
    PlusMembershipCancellationConfirmationContent(
        data = cancellationState,
        onDoneClick = { handleDoneClick(cancellationState, navigateToHub, onExit) }
    )
}

@Composable
fun PlusMembershipCancellationConfirmationContent(
    data: ScreenContent.CancellationState.Available,
    onDoneClick: () -> Unit
) {
    // Remembered across recompositions, so the scroll position survives state updates while this
    // composable stays in the tree.
    val scrollState = rememberScrollState()
    // The safeDrawing insets go to the Scaffold, which folds them into screenPadding. That padding
    // is applied to the Box below.
    val insets = WindowInsets.safeDrawing
    Scaffold(
        modifier = Modifier
            .background(JetThemeValues.colors.background)
            .fillMaxSize(),
        topBar = {
            PieAppBar(
                scrollBehavior = AppBarScrollBehavior.pinned(),
                navigationAction = null,
                content = data.screenTitle
            )
        },
        contentWindowInsets = insets
    ) { screenPadding ->
        Box(
            modifier = Modifier.fillMaxWidth().padding(screenPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // verticalScroll lets long content scroll on small screens. Because padding comes
            // after verticalScroll in the chain, it sits inside the scrolled content and moves
            // with it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(
                        start = JetThemeValues.spacings.large,
                        end = JetThemeValues.spacings.large,
                        bottom = JetThemeValues.spacings.large,
                        top = JetThemeValues.spacings.extraLarge,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The image is decorative, so contentDescription is null and accessibility
                // services skip it.
                Image(
                    painter = painterResource(PieImageIds.img_pie_goodbye_large),
                    contentDescription = null,
                    modifier = Modifier.size(185.dp)
                )
                Text(
                    text = data.confirmationTitle,
                    color = JetThemeValues.colors.contentDefault,
                    style = JetThemeValues.typography.heading,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = JetThemeValues.spacings.small)
                )
                // The subtitle goes through HtmlText instead of Text, unlike the plain heading
                // above it.
                HtmlText(
                    text = data.confirmationSubtitle,
                    color = JetThemeValues.colors.contentDefault,
                    style = JetThemeValues.typography.body,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = JetThemeValues.spacings.medium)
                )

                Spacer(modifier = Modifier.weight(1f))

                // The button's onClick is the lambda built in the entry composable, which forwards
                // to handleDoneClick.
                PieButton(
                    label = data.confirmationButtonText,
                    onClick = onDoneClick,
                    variant = ButtonVariant2.Primary,
                    size = ComponentSize2.Medium,
                    width = WidthMode.Fluid,
                    modifier = Modifier.padding(top = JetThemeValues.spacings.large),
                )
            }
        }
    }
}

@Preview
@Composable
private fun PlusMembershipCancellationConfirmationContentPreview() {
    // The preview renders only in dark theme.
    JetBridgeTheme(systemInDarkTheme = true) {
        PlusMembershipCancellationConfirmationContent(
            cancelDialogContent
        ) { }
    }
}

/**
 * Runs exactly one callback per click. When isImmediateCancellation is true it calls
 * navigateToHub, and when false it calls onExit.
 */
private fun handleDoneClick(
    cancellationState: ScreenContent.CancellationState.Available,
    navigateToHub: () -> Unit,
    onExit: () -> Unit
) {
    if (cancellationState.isImmediateCancellation) {
        navigateToHub()
    } else {
        onExit()
    }
}
