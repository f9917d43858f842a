/*
 * Hosts the age-verification screen. AgeVerificationRootComposeView wraps everything in the bridge
 * theme and a full-size background box. RootNavGraph builds a navigation controller backed by a
 * bottom-sheet navigator. addMitIdDestination then registers the consent graph under the "mit-id"
 * route, which is also the start destination. The close handler is passed down unchanged into that
 * graph, so the graph reports how the flow ended through the caller's callback.
 */
package com.privomex.age.verification.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.privomex.age.verification.ui.mitid.mitIdAgeVerificationConsentNavHost as addAgeVerificationConsentGraph
import com.privomex.age.verification.ui.AgeVerificationResult as CloseMode
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
internal fun AgeVerificationRootComposeView(
    windowSizeClass: WindowSizeClass,
    onCloseHandler: (CloseMode) -> Unit,
) {
    // The bridge theme's token set that this screen reads (userInfo = true), as the other screens pass it.
    JetBridgeTheme(userInfo = true, windowSizeClass = windowSizeClass) {
        // systemBarsPadding keeps content clear of the status and navigation bars, which matters
        // because the activity draws edge to edge. The background is applied before the padding,
        // so it still fills the area behind the bars.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(JetThemeValues.colors.background)
                .systemBarsPadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            RootNavGraph(onCloseHandler)
        }
    }
}

@Composable
private fun RootNavGraph(
    onCloseHandler: (CloseMode) -> Unit,
) {
    // The controller is created with this navigator so sheet-type destinations can be shown. The
    // same instance must be handed to ModalBottomSheetLayout below, or sheets would have no layout
    // to appear in.
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController(bottomSheetNavigator)

    // All sheet styling is transparent with no elevation, so the layout adds no background, scrim
    // or shadow of its own; anything visible comes from the destinations' content.
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        sheetBackgroundColor = Color.Transparent,
        sheetContentColor = Color.Transparent,
        scrimColor = Color.Transparent,
        sheetElevation = 0.dp,
    ) {
        // startDestination must equal the route registered in addMitIdDestination; if the two
        // strings diverge, the host has no start destination to show.
        NavHost(
            navController = navController,
            startDestination = "mit-id",
        ) {
            addMitIdDestination(navController, onCloseHandler)
        }
    }
}

private fun NavGraphBuilder.addMitIdDestination(
    navController: NavHostController,
    onCloseHandler: (CloseMode) -> Unit,
) {
    addAgeVerificationConsentGraph(
        "mit-id",
        navController,
        onCloseHandler,
    )
}
