/*
 * Draws the empty-basket state: a centred column on the screen background holding a large basket
 * icon, a title, a subtitle and a ghost-style button. The button passes its click to the caller's
 * callback. The three test tags let UI tests find the title, subtitle and button.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.DrawableIds
import app.resources4.StringResources2 as StringResources
import theme.AppSpacings
import app.theme.JetBridgeTheme
import theme.JetTheme
import shapes.AppShapes
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.Size2
import com.privomex.pie.components.ButtonVariant

/**
 * The caller's modifier comes before fillMaxWidth and the background, so any padding the caller
 * sets lies outside the background fill.
 */
@Composable
fun BasketEmptyScreen(modifier: Modifier = Modifier, clickListener: () -> Unit) {
    // Every JetTheme colour and typography lookup below happens inside this wrapper.
    JetBridgeTheme {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = modifier
                .fillMaxWidth()
                .background(JetTheme.colors.screenBackground)
        ) {

            // Modifier order matters here. The first padding sits outside the shaped background
            // and spaces the icon from the top. The second padding sits inside it and leaves a
            // tiny band of background colour around the glyph.
            Icon(
                painter = painterResource(id = DrawableIds.ic_pie_bag_basket_basket_large),
                contentDescription = "",
                tint = JetTheme.colors.iconTint,
                modifier = Modifier
                    .padding(top = AppSpacings.large.size)
                    .background(JetTheme.colors.iconBackground, AppShapes.iconShape())
                    .padding(all = AppSpacings.tiny.size)
            )

            Text(
                text = stringResource(id = StringResources.empty_basket_title),
                color = JetTheme.colors.textColor,
                style = JetTheme.typography.titleStyle,
                modifier = Modifier
                    .padding(top = AppSpacings.minimal.size)
                    .testTag("BASKET_EMPTY_TITLE")
            )

            // Keep the test tags on the title, subtitle and button unchanged, because any test
            // that finds these nodes uses these exact strings.
            Text(
                text = stringResource(id = StringResources.empty_basket_subtitle),
                color = JetTheme.colors.textColor,
                style = JetTheme.typography.subtitleStyle,
                modifier = Modifier
                    .padding(top = AppSpacings.huge.size)
                    .testTag("BASKET_EMPTY_SUBTITLE")
            )

            // The first argument is the label. The trailing lambda only invokes clickListener, so
            // this screen holds no click logic of its own.
            PieButton(
                stringResource(id = StringResources.empty_basket_button),
                variant = ButtonVariant.Ghost,
                size = Size2.SmallProductive,
                modifier = Modifier
                    .padding(top = AppSpacings.minimal.size)
                    .testTag("BASKET_EMPTY_BUTTON"),
            ) { clickListener.invoke() }
        }
    }
}

@Composable
private fun BasketEmptyScreenPreview() {
    // Renders the screen with a no-op listener, so only the layout can be checked.
    BasketEmptyScreen { }
}
