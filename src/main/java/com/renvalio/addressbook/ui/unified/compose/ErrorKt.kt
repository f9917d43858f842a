/*
 * Shows a full-screen connection-error message with a retry button, picking one of two layouts
 * from the current window width class. The public screen passes its retry callback and modifier to
 * the private layout, which hands the callback down to the shared retry button. Compact widths
 * stack the picture, message and button in one scrolling column. Wider windows put the message
 * across the top and split the space below between the picture and the button.
 */
package com.renvalio.addressbook.ui.unified.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import app.address3.StringResourceIds
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.IconSlot
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds

@Composable
public fun AddressBookErrorV2Screen(action: () -> Unit, modifier: Modifier = Modifier) {
    // Adds nothing of its own: the callback and modifier go straight to the shared layout, so
    // callers never choose the layout themselves.
    GenericErrorScreen(action, modifier)
}

@Composable
private fun ErrorIcon() {
    // A null content description marks the picture as decorative, so accessibility services skip
    // it and the heading text carries the meaning.
    Image(
        painterResource(PieImageIds.img_pie_app_down_1_large),
        null,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun GenericErrorScreen(action: () -> Unit, modifier: Modifier = Modifier) {
    // Reading the adaptive info inside composition means a change in window width, such as a
    // rotation or resize, recomposes the screen and can switch branches.
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    val isCompactScreen = windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT
    // Shadows the parameter so the caller's modifier is applied first and full-size filling is
    // added after it for the Surface.
    val modifier = modifier.fillMaxSize()
    Surface(modifier) {
        // Compact width stacks everything vertically; wider layouts put the icon and the retry button side by side.
        if (isCompactScreen) {
            // Padding comes before the scroll so the inset stays fixed while the content scrolls,
            // which keeps the retry button reachable on short screens.
            val modifier2 = Modifier.fillMaxSize().padding(
                AppTheme.spacings.contentSpacing).verticalScroll(
                rememberScrollState(),
            )
            Column(
                modifier2,
                Arrangement.Center,
                Alignment.CenterHorizontally,
            ) {
                // Draws the same picture as ErrorIcon, written out inline rather than through that
                // helper.
                Image(
                    painterResource(PieImageIds.img_pie_app_down_1_large),
                    null,
                    modifier = Modifier.fillMaxSize(),
                )
                Spacer(Modifier.height(AppTheme.spacings.contentSpacing))
                // The compact layout uses the smaller heading style, while the wide layout below
                // uses a larger, centred headline.
                val name = stringResource(StringResourceIds.info_connection_error)
                Text(
                    name,
                    color = AppTheme.colors.contentDefault,
                    style = AppTheme.typography.headingSmall,
                )
                Spacer(Modifier.height(AppTheme.spacings.contentSpacing))
                RetryButton(action)
            }
        } else {
            // Uses a fixed 24 dp inset instead of the theme spacing, with the content anchored to
            // the top start.
            Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val name = stringResource(StringResourceIds.info_connection_error)
                Text(
                    name,
                    modifier = Modifier.fillMaxWidth().padding(AppTheme.spacings.textSpacing),
                    color = AppTheme.colors.contentDefault,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headlineMedium,
                )
                // Fills the space left under the headline, so the two halves share that remaining
                // height.
                val modifier3 = Modifier.fillMaxSize()
                Row(
                    modifier3,
                    Arrangement.Center,
                    Alignment.CenterVertically,
                ) {
                    // Both halves take weight 1f, so each gets half the row width; on an 800 dp
                    // wide row, each half is about 376 dp after the outer 24 dp inset on both
                    // sides.
                    val modifier7 = Modifier.weight(1f).fillMaxHeight().padding(
                        32.dp,
                    )

                    Box(
                        modifier7,
                        contentAlignment = Alignment.Center,
                    ) { ErrorIcon() }
                    val modifier8 = Modifier.weight(1f).fillMaxHeight().padding(
                        32.dp,
                    )

                    Box(
                        modifier8,
                        contentAlignment = Alignment.Center,
                    ) {
                        // Centres the button within its half, level with the picture next to it.
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) { RetryButton(action) }
                    }
                }
            }
        }
    }
}

@Composable
private fun GenericErrorScreenPreview() {
    // Passes true to the theme and a no-op retry action, so the screen can be drawn without wiring
    // any real retry behaviour.
    JetBridgeTheme(true) {
        GenericErrorScreen(action = {})
    }
}

@Composable
private fun RetryButton(action: () -> Unit) {
    // The test tag lets UI tests find the button by its fixed string, and a tap calls the given
    // action directly.
    val name = stringResource(StringResourceIds.retry)
    PieButton(
        name,
        action,
        ButtonVariant2.Ghost,
        Modifier.testTag("RETRY_BUTTON_TAG"),
        icon = IconSlot.of(IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_functionality_refresh))),
        size = ComponentSize2.Large,
    )
}
