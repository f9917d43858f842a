/*
 * Renders a robot-unlock card with a title, an HTML-derived body that opens robot safety when
 * tapped, and an unlock button. Tapping the button launches a coroutine in the composable's scope.
 * That coroutine shows a success toast when a host state is given, and only then calls the
 * caller's onClick. Every string is resolved during composition, because the click handler and the
 * coroutine run outside it. The two previews render lambdas from RobotUnlockComposableSingletons
 * inside JetBridgeTheme.
 */
package com.renvalio.orders.ui.orderdetails.composable.status

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.text.HtmlCompat
import app.order.model.UnlockButtonState
import app.resources.orders.OrdersStrings
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.Severity
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.text.toAnnotatedString
import app.theme3.JetThemeValues

/**
 * Status card with a header, an HTML body that opens robot safety when tapped, and an unlock
 * button that is disabled unless status.buttonEnabled is true.
 */
@Composable
fun RobotUnlockComponent(
    status: UnlockButtonState,
    onClick: () -> Unit,
    toRobotSafety: () -> Unit,
    hostState: PieToastHostState?,
    modifier: Modifier = Modifier,
) {
    // Read here rather than in the click handler, because stringResource only works during
    // composition.
    val unlockToastMessage = stringResource(OrdersStrings.orders_robot_unlock_toast)

    // This scope is cancelled when RobotUnlockComponent leaves composition, so an unlock launched
    // just before that may never reach onClick.
    val scope = rememberCoroutineScope()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = JetThemeValues.shapes.medium)
            .background(JetThemeValues.colors.surface)
            .padding(JetThemeValues.spacings.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(OrdersStrings.orders_robot_unlock_header),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.titleMedium,
        )

        // Parsed again on every recomposition, since nothing caches the result.
        val body = getAnnotatedString()

        // The clickable covers the whole body Text, so a tap anywhere in it calls toRobotSafety.
        Text(
            text = body,
            modifier = Modifier
                .padding(top = JetThemeValues.spacings.small)
                .clickable(onClick = toRobotSafety),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.bodyMedium,
        )

        // The tap goes through launchUnlockRequest instead of calling onClick directly, so the
        // toast starts before the callback runs.
        PieButton(
            label = stringResource(OrdersStrings.orders_robot_unlock_button),
            onClick = {
                launchUnlockRequest(
                    scope = scope,
                    hostState = hostState,
                    message = unlockToastMessage,
                    onClick = onClick
                )
            },
            variant = ButtonVariant2.PrimaryAlternative,
            modifier = Modifier.padding(top = JetThemeValues.spacings.large),
            leadingIcon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_technology_robot)),
            toggleState = if (status.buttonEnabled) {
                LoadableToggleState.Enabled
            } else {
                LoadableToggleState.Disabled
            },
            width = WidthMode.Fluid,
        )
    }
}

/**
 * Only the lambda differs between the two previews: this one uses robotUnlockLambda and the next
 * uses robotUnlockFailedLambda.
 */
@Preview
@Composable
private fun RobotUnlockComponentEnabledPreview() {
    JetBridgeTheme(true) {
        RobotUnlockComposableSingletons.robotUnlockLambda()
    }
}

@Preview
@Composable
private fun RobotUnlockComponentDisabledPreview() {
    JetBridgeTheme(true) {
        RobotUnlockComposableSingletons.robotUnlockFailedLambda()
    }
}

/**
 * Runs the toast and onClick in order inside one coroutine, so onClick waits for showToast if that
 * call suspends. When hostState is null the toast is skipped, and onClick still runs.
 */
private fun launchUnlockRequest(
    scope: CoroutineScope,
    message: String,
    onClick: () -> Unit,
    hostState: PieToastHostState?,
) {
    scope.launch {
        hostState?.showToast(
            message = message,
            variant = Severity.SeverityFull.Success,
        )
        onClick()
    }
}

/**
 * Compact mode separates block elements with single line breaks, and the resulting Spanned is
 * converted to an AnnotatedString for Compose Text.
 */
@Composable
private fun getAnnotatedString(): AnnotatedString =
    HtmlCompat.fromHtml(
        stringResource(OrdersStrings.orders_robot_unlock_body),
        HtmlCompat.FROM_HTML_MODE_COMPACT,
    ).toAnnotatedString()
