/*
 * Builds the exclusions screen: a public entry point gets an ExclusionsViewModel from Hilt and
 * hands it to a private composable that renders the view model's state. Two state flows, the
 * display state and a brand name resource, are collected with lifecycle awareness, and the display
 * state picks among an error dialog, loaded content and a loading view. User actions from the app
 * bar, dialog and content are passed back to the view model as ContentClickAction values through
 * dispatch. Navigation events come from a LiveData observed with the lifecycle owner and are
 * turned into Navigate actions carrying the current context.
 */
package exclusions.display.composable

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.exclusions.viewmodel.ExclusionsViewModel
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import exclusions.R
import contentclick.ContentClickAction
import contentclick.ContentClickActions
import contentclick.ErrorDialogActions
import contentclick.ElroRoContent as DisplayContent
import loading.LocalShowSkeleton
import contentclick.SaveConfirmationDialogActions
import contentclick.defaultActions

/** Composition local hosted to provide loading context changes. */
val LocalDisplayFlag = LocalShowSkeleton

/** Compose entrypoint for displaying [ElroRoScreen] with a Hilt-provided view model. */
@Composable
fun ElroRoScreen() {
    // hiltViewModel resolves the view model from the current ViewModelStoreOwner, so
    // recompositions under the same owner get the same instance.
    val viewModel = hiltViewModel<ExclusionsViewModel>()
    // Splitting the overloads lets the private body take any ExclusionsViewModel and not depend on
    // Hilt itself.
    ElroRoScreen(viewModel)
}

/**
 * Main UI logic entry point for [ElroRoScreen]
 *
 * @param viewModel view model reference for displayed screen
 */
@Composable
private fun ElroRoScreen(viewModel: ExclusionsViewModel) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The dispatcher is null when no owner is provided; then both the app bar back action and the
    // error dialog's exit do nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Navigation events should only be observed while the lifecycle owner is active.
    LaunchedEffect(viewModel, lifecycleOwner) {
        // LiveData removes this observer when the lifecycle owner is destroyed; the lambda keeps
        // the context captured when the effect started, and only non-null event content is
        // dispatched.
        viewModel.navigationEvents.observe(
            lifecycleOwner,
            Observer { event ->
                event.getContentIfNotHandled()?.let { target ->
                    viewModel.dispatch(ContentClickAction.Navigate(context, target))
                }
            },
        )
    }

    // Passed as brandNameRes to both the success and the loading content, so the name is ready
    // once loading ends.
    val parentalPortalName = viewModel.brandNameResourceString.collectAsStateWithLifecycle()
    // Read twice per composition, once for the skeleton flag and once for the branch, both from
    // the same current value.
    val screen = viewModel.displayState.collectAsStateWithLifecycle()
    // Without an activity no size class is computed, and null is passed on to the theme.
    val windowSizeClass = activity?.let { calculateWindowSizeClass(it) }

    JetBridgeTheme(
        true,
        windowSizeClass = windowSizeClass,
    ) {
        // The safeDrawing insets reach the body as paddingValues, which only the two ElroRoContent
        // branches apply; the error dialog ignores them.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            contentWindowInsets = WindowInsets.safeDrawing,
            containerColor = JetThemeValues.colors.background,
            topBar = {
                PieAppBar(
                    navigationAction = CardAction2.BackAction(
                        action = AccessibleAction(
                            label = stringResource(id = androidx.appcompat.R.string.abc_action_bar_up_description),
                            onClick = { onBackPressedDispatcher?.onBackPressed() },
                        ),
                    ),
                    content = TopBarContent.AppBarContent.RegularTitle(
                        title = stringResource(id = R.string.exclusions_header_title),
                    ),
                )
            },
        ) { paddingValues ->
            CompositionLocalProvider(LocalDisplayFlag provides (screen.value is DisplayContent.LoadingContent)) {
                // For example, LoadingContent sets LocalDisplayFlag to true and renders
                // ElroRoContent with defaultActions, so the same layout shows as a skeleton with
                // no view model wiring. SuccessContent sets the flag to false and wires each
                // action to dispatch. Error shows a dialog whose retry sends that error's own
                // retryEvent.
                when (val content = screen.value) {
                    is DisplayContent.Error -> ErrorDialog(
                        clickActions = ErrorDialogActions(
                            onExit = {
                                onBackPressedDispatcher?.onBackPressed()
                            },
                            onRetry = { viewModel.dispatch(content.retryEvent) },
                        ),
                    )
                    is DisplayContent.SuccessContent -> ElroRoContent(
                        content = content,
                        contentClickActions = ContentClickActions(
                            onItemSelected = { productType, item ->
                                viewModel.dispatch(ContentClickAction.ItemSelected(productType, item))
                            },
                            onSaveButtonPressed = { viewModel.dispatch(ContentClickAction.SaveButtonPressed) },
                            saveConfirmationDialogActions = SaveConfirmationDialogActions(
                                onConfirmSaveButtonClick = { viewModel.dispatch(ContentClickAction.ConfirmSave) },
                                onCancelSaveButtonClick = { viewModel.dispatch(ContentClickAction.CancelSaveConfirmation) },
                                onLinkClick = { viewModel.dispatch(ContentClickAction.LinkClicked) },
                                onDismiss = { viewModel.dispatch(ContentClickAction.DismissConfirmationDialog) },
                            ),
                        ),
                        brandNameRes = parentalPortalName.value,
                        modifier = Modifier.padding(paddingValues),
                    )
                    is DisplayContent.LoadingContent -> ElroRoContent(
                        content = content,
                        contentClickActions = defaultActions,
                        brandNameRes = parentalPortalName.value,
                        modifier = Modifier.padding(paddingValues),
                    )
                }
            }
        }
    }
}
