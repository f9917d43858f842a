package com.renvalio.pushnotificationprompt.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

/**
 * Used to display the push notification opt-in screen in a compact screen scenario.
 *
 * @param onFlowFinished Callback to trigger when the flow has finished
 * @param onAllowNotificationClicked Callback to trigger when the user has clicked to allow notifications
 * @param onDenyNotificationClicked Callback to trigger when the user has clicked to deny notifications
 */
/** The buttons' section is at least this tall: two buttons with the gap and the padding below them. */
private val buttonSectionMinHeight = 128.dp

@Composable
public fun CompactScreen(
    onFlowFinished: () -> Unit,
    onAllowNotificationClicked: () -> Unit,
    onDenyNotificationClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters: fillMaxSize and background come before verticalScroll, so they size
    // and paint the viewport rather than the scrolled content, which gets unbounded height.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(JetThemeValues.colors.screenBackground)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState()),
    ) {
        // The refs form a chain: the graphic links to the text's reference and the text to the
        // buttons' reference, so the text and graphic are placed relative to the buttons.
        val (boxTopId, boxBottomId, graphicId) = createRefs()

        CompactGraphicsSection(
            constraintLayoutScope = this,
            graphicRef = graphicId,
            parentRef = boxBottomId,
        )
        TextSection(
            modifier = Modifier
                .constrainAs(boxBottomId, remember(boxTopId) { HelperTopConstraint(boxTopId) })
                .padding(
                    start = JetThemeValues.spacings.horizontalPadding,
                    end = JetThemeValues.spacings.horizontalPadding,
                    bottom = JetThemeValues.spacings.large,
                ),
        )
        // ButtonRowConstraint holds no state, so one shared instance serves every composition.
        val buttonModifier = Modifier
            .defaultMinSize(minHeight = buttonSectionMinHeight)
            .wrapContentHeight()
            .padding(horizontal = JetThemeValues.spacings.horizontalPadding)
            .constrainAs(boxTopId, ButtonRowConstraint.instance)

        // Callbacks are passed by position, so their order must match ButtonSection's parameters.
        ButtonSection(
            onFlowFinished,
            onAllowNotificationClicked,
            onDenyNotificationClicked,
            modifier = buttonModifier,
        )
    }
}

@Composable
private fun CompactGraphicsSection(
    constraintLayoutScope: ConstraintLayoutScope,
    graphicRef: ConstrainedLayoutReference,
    parentRef: ConstrainedLayoutReference,
) {
    // constrainAs is only available inside ConstraintLayoutScope, hence the explicit with on the
    // passed-in scope.
    val graphicsModifier = with(constraintLayoutScope) {
        Modifier.constrainAs(graphicRef) {
            constrainGraphic(parentRef = parentRef, constrainScope = this)
        }
    }

    BoxWithConstraints(
        modifier = graphicsModifier,
        content = PushNotificationOptInCompactComposables.boxImageLambda,
    )
}

// Places the graphic above the given reference, spanning the parent horizontally from its top.
private fun constrainGraphic(
    parentRef: ConstrainedLayoutReference,
    constrainScope: ConstrainScope,
) {
    constrainScope.bottom.linkTo(parentRef.top)
    constrainScope.top.linkTo(constrainScope.parent.top)
    constrainScope.start.linkTo(constrainScope.parent.start)
    constrainScope.end.linkTo(constrainScope.parent.end)
    constrainScope.height = Dimension.fillToConstraints
    constrainScope.width = Dimension.fillToConstraints
}

@Composable
private fun CompactScreenPreview() {
    JetBridgeTheme(true) {
        CompactScreen(
            onFlowFinished = {},
            onAllowNotificationClicked = {},
            onDenyNotificationClicked = {},
        )
    }
}
