/*
 * Builds a themed Material top app bar with a single line of title text, plus a factory for a
 * back-arrow navigation button and previews of both. JetAppBar passes the navigation icon,
 * actions, modifier, insets and elevation straight to TopAppBar, and takes the background color
 * and title style from JetThemeValues. defaultUpButton returns a composable lambda instead of
 * drawing anything itself, so its result can be given directly as navigationIcon. Each preview
 * renders in both light and night mode.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import java.lang.Deprecated
import iconography.R
import app.theme3.JetThemeValues

/**
 * Passing null for navigationIcon leaves TopAppBar's navigation slot empty. Elevation defaults to
 * 12 dp and insets default to the Material top app bar insets.
 */
@Deprecated
@Composable
fun JetAppBar(
    title: String,
    navigationIcon: @Composable (() -> Unit)?,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    elevation: Dp = 12.dp,
    windowInsets: WindowInsets = AppBarDefaults.topAppBarWindowInsets,
) {
    TopAppBar(
        title = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The title is plain text with no maximum line count set here, so any line limit
                // comes from the theme's appBarTitle style.
                Text(
                    text = title,
                    style = JetThemeValues.typography.appBarTitle,
                )
            }
        },
        navigationIcon = navigationIcon,
        actions = actions,
        modifier = modifier,
        windowInsets = windowInsets,
        backgroundColor = JetThemeValues.colors.appBarBackground,
        elevation = elevation,
    )
}

/**
 * Nothing is drawn until the bar invokes the returned lambda. A null contentDescription leaves the
 * arrow with no spoken label.
 */
fun defaultUpButton(onClick: () -> Unit, contentDescription: String? = null): @Composable () -> Unit {
    return {
        IconButton(onClick = onClick) {
            // UI tests find the up arrow by this tag, and its tint follows the theme's icon color.
            Icon(
                painterResource(R.drawable.iconography_jet_legacy_arrow_long_left),
                contentDescription = contentDescription,
                modifier = Modifier.testTag("jet_navigate_up_test_tag"),
                tint = JetThemeValues.colors.iconTint,
            )
        }
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun AppBarPreview() {
    JetBridgeTheme(true) {
        // The up button gets a no-op click so that the navigation slot appears in the preview.
        JetAppBar(
            title = "Sagrada Família",
            navigationIcon = defaultUpButton(onClick = {}),
        )
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun AppBarActionsPreview() {
    JetBridgeTheme(true) {
        // Shows the bar with no navigation icon and one action icon in the actions row.
        JetAppBar(
            title = "Sagrada Família",
            navigationIcon = null,
            actions = {
                Icon(painterResource(R.drawable.iconography_jet_legacy_arrow_long_left), contentDescription = "")
            },
        )
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun AppBarSearchPreview() {
    JetBridgeTheme(true) {
        // Uses the same arguments as the actions preview: no navigation icon and a single action
        // icon.
        JetAppBar(
            title = "Sagrada Família",
            navigationIcon = null,
            actions = {
                Icon(painterResource(R.drawable.iconography_jet_legacy_arrow_long_left), contentDescription = "")
            },
        )
    }
}
