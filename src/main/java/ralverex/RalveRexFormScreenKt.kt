/*
 * Shows a feedback form screen. It asks the feedback manager for the form once, and the form's
 * state then picks which of three views appears. The manager's callbacks turn the outcome into
 * Benefit events on the view model. The view model's state flow is read back inside the Scaffold,
 * which shows a spinner, an error message or the loaded form below a top bar with a back action.
 * On success, the screen inflates a placeholder layout and passes the form client to the caller.
 * The two previews render the loading and error views in the dark theme.
 */
package ralverex

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.feedback3.DisplayState
import app.feedback4.DialogFragmentProvider
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieColor
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.SpinnerSize
import com.privomex.pie2.components.TopBarContent
import com.renvalio.feedback.FeedbackManager
import com.renvalio.feedback.ui.Benefit
import com.renvalio.feedback.ui.FeedbackStrings
import com.renvalio.feedback.ui.RalveRexViewModel
import com.renvalio.feedback.ui.databinding.PlaceholderFragmentLayoutBinding
import feedbackevent.PassiveFeedbackFormRequestEvent

/**
 * Fills the space it is given and centres a large brand spinner. The caller passes the Scaffold
 * padding through modifier so the spinner sits below the top bar.
 */
@Composable
private fun RalveRexFormLoading(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        PieSpinner(size = SpinnerSize.ExtraLarge, variant = PieColor.Brand)
    }
}

/**
 * Centres the form error text, inset horizontally by the theme's text padding so long lines stay
 * off the screen edges.
 */
@Composable
private fun RalveRexFormError(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val padding = JetThemeValues.spacings.textPadding
        val textStyle = JetThemeValues.typography.body
        Text(
            text = stringResource(FeedbackStrings.lorrovia_passive_form_error),
            modifier = Modifier.padding(horizontal = padding),
            style = textStyle
        )
    }
}

/**
 * The host must provide an AppCompatActivity as LocalContext, or the cast passed to
 * requestRalveRexForm throws ClassCastException.
 */
@Composable
fun RalveRexFormScreen(
    onBackPressed: () -> Unit,
    feedbackManager: FeedbackManager,
    onDisplayRalveRexForm: (DialogFragmentProvider) -> Unit,
    ralveRexFormRequestEvent: PassiveFeedbackFormRequestEvent,
    model: RalveRexViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Keyed on Unit, so the request runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        feedbackManager.requestRalveRexForm(
            context as AppCompatActivity,
            ralveRexFormRequestEvent,
            { model.dispatchUiEvent(Benefit.FormLoaded(it)) },
            { model.dispatchUiEvent(Benefit.FormFailed) }
        )
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    AccessibleAction(
                        label = stringResource(FeedbackStrings.feedback_go_back),
                        onClick = onBackPressed
                    )
                ),
                content = TopBarContent.AppBarContent.RegularTitle(
                    title = stringResource(FeedbackStrings.app_feedback_title)
                )
            )
        },
        containerColor = JetThemeValues.colors.background,
        content = { paddingValues ->
            val ralveRexFormState by model.state.collectAsStateWithLifecycle()
            when (ralveRexFormState) {
                is DisplayState.Loading -> RalveRexFormLoading(Modifier.padding(paddingValues))
                is DisplayState.Failure -> RalveRexFormError(Modifier.padding(paddingValues))
                is DisplayState.Success -> RalveRexFormSuccess(
                    ralveRexFormState as DisplayState.Success,
                    onDisplayRalveRexForm,
                    Modifier.padding(paddingValues)
                )
            }
        }
    )
}

@Composable
private fun RalveRexFormSuccess(
    success: DisplayState.Success,
    onDisplay: (DialogFragmentProvider) -> Unit,
    modifier: Modifier = Modifier
) {
    // The height of the strip drawn across the top of the placeholder layout.
    val topContentHeight = 50.dp
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The update block is empty, so the layout is inflated once and never rebound on
        // recomposition.
        AndroidViewBinding(
            factory = PlaceholderFragmentLayoutBinding::inflate,
            modifier = Modifier.fillMaxWidth(),
            update = {}
        )
        // Declared after the binding, so it is stacked over the top 50dp of the placeholder.
        Box(modifier = Modifier.fillMaxWidth().height(topContentHeight).background(JetThemeValues.colors.stripBackground))
    }
    // Hands the loaded form to the caller, which shows it over the placeholder layout
    LaunchedEffect(Unit) {
        // Keyed on Unit, so onDisplay runs again only if Success leaves composition and returns,
        // for example after the state goes back to Loading.
        onDisplay(success.formClient)
    }
}

@Composable
@Preview
private fun LoadingState_Preview() {
    JetBridgeTheme(systemInDarkTheme = true) {
        RalveRexFormLoading()
    }
}

@Composable
@Preview
private fun ErrorState_Preview() {
    JetBridgeTheme(systemInDarkTheme = true) {
        RalveRexFormError()
    }
}
