/*
 * Lays out a wide-screen push notification opt-in screen. A themed outer column, padded only
 * horizontally, holds one scrolling column with the text section above the button section. The
 * three callbacks pass through unchanged to ButtonSection, and WideScreen keeps no state of its
 * own. The preview renders it in JetBridgeTheme using the no-op callbacks from
 * WideScreenComposables.
 */
package com.renvalio.pushnotificationprompt.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
fun WideScreen(
    onFlowFinished: () -> Unit,
    onAllowNotificationClicked: () -> Unit,
    onDenyNotificationClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(color = JetThemeValues.colors.background)
            .padding(horizontal = JetThemeValues.spacings.large, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // weight(1f) gives this column the height left over in the outer column, so the scroll
        // area has a bounded height and verticalScroll can move content taller than the screen.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Display the text section
            TextSection(
                modifier = Modifier
                    .padding(JetThemeValues.spacings.medium)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(alignment = Alignment.CenterHorizontally),
                horizontalAlignment = Alignment.Start,
            )
            // The inner box fills the width, so TopStart places the buttons at the left edge of
            // the padded area rather than centring them.
            Box(
                modifier = Modifier.wrapContentHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Capping the width at compactWidthThreshold keeps the buttons at their
                    // compact size instead of stretching across a wide row.
                    ButtonSection(
                        onFlowFinished, onAllowNotificationClicked,
                        onDenyNotificationClicked,
                        modifier = Modifier
                            .widthIn(max = compactWidthThreshold)
                            .wrapContentHeight(),
                        horizontalAlignment = Alignment.Start,

                        )
                }
            }
        }
    }
}

@Composable
private fun WideScreenPreview() {
    // The content lambda comes from WideScreenComposables, so no callbacks are written here.
    JetBridgeTheme(true, content = WideScreenComposables.wideScreenLambda)
}
