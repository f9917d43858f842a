/*
 * Builds the account information screen as a full-size Scaffold. Its top bar has a back action
 * that pops the navigation stack, its snackbar slot shows toasts, and its body renders
 * AccountInfoScreen. The toast host state is created once here and passed to both the snackbar
 * slot and the screen, so toasts the screen posts appear in this scaffold's host.
 */
package accountinfo

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.rememberPieToastHostState

import app.ui.AccessibleAction

import com.renvalio.account.accountinfo.compose.ui.AccountInfoScreen

import resources.AccountStrings

import app.theme3.JetThemeValues

@Composable
fun AccountInfoWrapper(navController: NavHostController, modifier: Modifier = Modifier) {
    // Remembered across recompositions so that the snackbar slot and AccountInfoScreen keep
    // sharing this one host state instance.
    val hostState = rememberPieToastHostState()

    // Test tags on the scaffold, app bar and toast host let UI tests find each part. The content
    // uses safeDrawing insets, and the padding handed to the content keeps the screen clear of the
    // bars and system areas.
    Scaffold(
        modifier =
        modifier
            .fillMaxSize()
            .testTag("TAG_ACCOUNT_INFO"),
        topBar = {
            PieAppBar(
                navigationAction =
                CardAction2.BackAction(
                    AccessibleAction(
                        label =
                        stringResource(AccountStrings.account_info_go_back),
                        onClick = { navController.popBackStack() },
                    ),
                ),
                content =
                TopBarContent.AppBarContent.RegularTitle(
                    stringResource(AccountStrings.title_account_info),
                ),
                modifier =
                Modifier.testTag("TAG_APP_BAR"),
            )
        },
        snackbarHost = { PieToastHost(hostState, modifier = Modifier.testTag("TAG_TOAST")) },
        containerColor = JetThemeValues.colors.backgroundColor,
        contentWindowInsets = WindowInsets.safeDrawing,
        content = { paddingValues ->
            AccountInfoScreen(
                navController = navController,
                modifier = Modifier.padding(paddingValues),
                pieToastHostState = hostState,
            )
        },
    )
}
