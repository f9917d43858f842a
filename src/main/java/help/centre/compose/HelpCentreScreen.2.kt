package help.centre.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.f6_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieToastHostState
import com.renvalio.helpcentre.ui.faq.TopicListState
import com.renvalio.helpcentre.ui.helpcentre.HelpScreenState
import com.renvalio.helpcentre.ui.helpcentre.legacy.LegacyHelpState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpContentState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpDialogState
import app.foldable.ScreenSize
import app.help.display.HelpAction
import app.helpcontext.model.AnalyticEvent
import helpui.HelpCentreUiState
import resources.R
import app.theme3.AppTheme

/**
 * Centred header block that greets the user by name when one is given and always shows the help
 * subtitle beneath it.
 */
@Composable
fun HelpCentreUserInformation(username: String) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(16.dp)
            .testTag("TAG_HELP_USER_INFO_BLOCK"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Without a user name the offline welcome text is shown
        val welcomeMessage = if (username.isEmpty()) {
            stringResource(R.string.title_help_centre_welcome_message_offline)
        } else {
            // The emptiness check above uses the untrimmed name, so a name of only spaces still
            // takes this branch and is formatted here as an empty string.
            stringResource(R.string.title_help_centre_welcome_message, username.trim())
        }

        Text(
            text = welcomeMessage,
            modifier = Modifier
                .padding(8.dp)
                .testTag("TAG_HELP_USER_WELCOME_LABEL"),
            style = AppTheme.typography.heading,
            color = AppTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
        )

        // This subtitle is shown in both branches, including when the name is empty and the
        // offline welcome text is used.
        Text(
            text = stringResource(R.string.title_activity_personalised_help_logged_in),
            modifier = Modifier.padding(8.dp),
            style = AppTheme.typography.subheading,
            color = AppTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun ListHelpCentreScreen(
    screenSize: ScreenSize,
    paddingValues: PaddingValues,
    state: HelpScreenState,
    contentState: HelpContentState,
    dialogState: HelpDialogState,
    legacyState: LegacyHelpState,
    isLoggedIn: Boolean,
    isOffline: Boolean,
    onUiAction: (HelpAction) -> Unit,
    onAnalyticEvent: (AnalyticEvent) -> Unit,
    topicState: TopicListState,
    pieToast: PieToastHostState,
    uiState: HelpCentreUiState,
) {
    Surface(
        modifier = f6_2.s(f6_2.p(Modifier.padding(paddingValues)))
    ) {
        // Only a loaded state shows the information banner; any other state leaves the surface
        // empty.
        if (state is HelpScreenState.LoadedState) {
            HelpCentreInformationBannerBox(state, dialogState)
        }
    }
}
