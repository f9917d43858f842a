/*
 * Draws the full-width header for the membership management screen. It places an up button at the
 * top left, a caller-supplied title below it, a bottom spacer and a 64dp decorative image on the
 * right. The parts are arranged by a ConstraintLayout inside a Box that paints the background. Two
 * previews render the same header under the dark and light themes.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.painterRes
import app.resources6.HouseStringIds as PlusDrawables
import com.renvalio.app.R.string as PlusStrings
import drawables.PieIconIds as PieIconDrawables

@Composable
internal fun PlusMembershipManagementHeader(
    text: String,
    onUpPressed: () -> Unit,
) {
    // The background sits on this outer Box while the inset padding goes on the inner layout, so
    // the background also fills the inset area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(HeaderGradient),
        contentAlignment = Alignment.TopStart,
    ) {
        ConstraintLayout(modifier = Modifier.windowInsetsPadding(HeaderInsetPadding)) {
            // Each reference is bound to exactly one child through constrainAs; the positions
            // below are expressed only through these four names.
            val (arrow, icon, title, spacer) = createRefs()
            // Clicks go straight to onUpPressed; the button itself keeps no state.
            PieIconButton(
                icon = ArrowUpIcon,
                variant = ButtonKind.Ghost,
                modifier = Modifier
                    .padding(start = JetThemeValues.spacings.small)
                    .constrainAs(arrow) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                onClick = onUpPressed,
            )
            // The title is linked to both parent edges and fills the width, so it starts directly
            // below the arrow button.
            Text(
                text = text,
                modifier = Modifier
                    .padding(start = JetThemeValues.spacings.contentInset)
                    .fillMaxWidth()
                    .constrainAs(title) {
                        top.linkTo(arrow.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = JetThemeValues.colors.headerText,
                style = JetThemeValues.typography.heading,
            )
            // The arrow, title and spacer are chained from the parent's top to its bottom, so the
            // header ends one contentInset below the title.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(JetThemeValues.spacings.contentInset)
                    .constrainAs(spacer) {
                        top.linkTo(title.bottom)
                        bottom.linkTo(parent.bottom)
                    },
            )
            // The icon has no top or bottom link to the parent, only an end link and centring on
            // the title, so it moves with the title.
            Icon(
                icon = houseIcon,
                modifier = Modifier
                    .padding(end = JetThemeValues.spacings.contentInset)
                    .size(64.dp)
                    .constrainAs(icon) {
                        end.linkTo(parent.end)
                        // Centred on the title, biased towards its bottom edge.
                        centerVerticallyTo(title, 0.65f)
                    },
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0)
@Composable
private fun PlusMembershipManagementHeaderDarkPreview() {
    JetBridgeTheme(systemInDarkTheme = true) {
        // The trailing empty lambda is passed as onUpPressed, so up presses do nothing in the
        // preview.
        PlusMembershipManagementHeader(text = "Preview Plus! Management") { }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun PlusMembershipManagementHeaderLightPreview() {
    JetBridgeTheme(systemInDarkTheme = false) {
        PlusMembershipManagementHeader(text = "Preview Plus! Management") { }
    }
}

/**
 * stringResource needs a composition, so the icon is built in a composable getter on every read
 * instead of being stored.
 */
private val ArrowUpIcon: IconContent.AccessibleIcon
    @Composable get() = IconContent.AccessibleIcon(
        painter = painterRes(id = PieIconDrawables.ic_pie_arrow_arrow_left),
        contentDescription = stringResource(id = PlusStrings.plus_management_exit_screen_cd),
    )

/**
 * This value is created once at top level, outside composition, and has no content description
 * because it is decorative.
 */
private val houseIcon = IconContent.DecorativeIcon(
    painter = painterRes(id = PlusDrawables.plus_3d_house),
)
