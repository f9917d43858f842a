/*
 * Renders the checkout customer details screen from the view model's UI state and reacts to
 * one-off feedback events it emits. The Loading, Error or Content state picks the Scaffold body,
 * and Loading and Content also copy their details into a saveable local that feeds the app bar,
 * the content and the modal bottom sheet. The sheet is drawn only while its state is visible, and
 * system back closes it through the caller's actions before falling back to onBack. Events are
 * collected in one effect, only while the lifecycle is at least STARTED, and drive the keyboard,
 * field focus, sheet hiding, scrolling and haptics.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.errors.DateOfBirthVerificationResolver
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import checkout.customerdetails.events.CustomerDetailsEvents
import app.checkout.DisplayCustomerDetails
import app.checkout.action.CustomerDetailsComposeUiState
import app.checkout.action.CustomerDetailsField
import app.checkout.action.FeedbackAction
import app.checkout.action.RetryLoadingCompose
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.CustomerDetailsBottomSheetNonPie
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import com.renvalio.widgets.composable.AnimatedTimerTag
import app.haptics2.ViewHapticHelper
import app.haptics.HapticPattern as HapticFeedbackType
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import location.resolution.LocationValidationState
import app.theme3.JetThemeValues

// Boolean composition local for the customer details screen; false unless provided.
val LocalCustomerDetailsFlag = staticCompositionLocalOf { false }

/**
 * Shows the content in placeholder mode with fixed inputs: location validation NOT_REQUIRED and
 * logged out, whatever the real values are.
 */
@Composable
private fun CustomerDetailsPlaceholderView(
    state: DisplayCustomerDetails,
    customerDetailComposeActions: CustomerDetailsEvents,
    modifier: Modifier = Modifier,
) = CustomerDetailsContent(
    displayCustomerDetails = state,
    customerDetailComposeActions = customerDetailComposeActions,
    locationValidationState = LocationValidationState.NOT_REQUIRED,
    isLoggedIn = false,
    isPlaceHolder = true,
    modifier = modifier,
)

/**
 * Defaults let callers omit the view model, which Hilt then supplies, and the callbacks: onBack
 * does nothing and onBottomSheetDismissed returns null.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun CustomerDetailsScreen(
    customerDetailComposeActions: CustomerDetailsEvents,
    isLoggedIn: Boolean,
    activeAgeVerificationStateResolver: DateOfBirthVerificationResolver,
    modifier: Modifier = Modifier,
    model: CustomerDetailsViewModel = hiltViewModel(),
    onBottomSheetDismissed: () -> Fragment? = { null },
    onBack: () -> Unit = {},
) {
    // Used for scroll animations, so they run outside the event-collecting effect's own scope.
    val scrollScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Focus requesters for the focusable fields, looked up when a FocusField event arrives.
    var firstNameFocus: FocusRequester? by remember { mutableStateOf(null) }
    var lastNameFocus: FocusRequester? by remember { mutableStateOf(null) }
    var phoneNumberFocus: FocusRequester? by remember { mutableStateOf(null) }
    var tableNumberFocus: FocusRequester? by remember { mutableStateOf(null) }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()
    // Skipping the partial state means the sheet is either fully expanded or hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // uiState is collected regardless of lifecycle, while the timer state below is only collected
    // while the lifecycle is at least STARTED.
    val uiState by model.customerDetailComposeUiState.collectAsState()
    val topUpTimerState by model.topUpTimerState.collectAsStateWithLifecycle()
    // Keyed on the source flow and lifecycle owner, so the wrapped flow is rebuilt only when one
    // of them changes, not on every recomposition.
    val events = remember(
        model.customerDetailComposeScreenEvents,
        lifecycleOwner
    ) {
        // flowWithLifecycle cancels upstream collection when the lifecycle drops below STARTED and
        // restarts it on return, so events are not handled while the screen is in the background.
        model.customerDetailComposeScreenEvents
            .flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED,
            )
    }
    val locationState by model.locationValidationState.collectAsState()

    // Holds the latest details from Loading or Content. In the Error state it keeps the last ones,
    // so the app bar and sheet still have data, and rememberSaveable keeps it across configuration
    // changes.
    var initialState by rememberSaveable {
        mutableStateOf(DisplayCustomerDetails())
    }

    // Intercepts system back: with the sheet visible, back closes it through onCloseClicked;
    // otherwise it goes to onBack.
    BackHandler {
        if (sheetState.isVisible) {
            customerDetailComposeActions.onCloseClicked()
        } else {
            onBack()
        }
    }

    Box(
        modifier = modifier
            .background(JetThemeValues.colors.screenBackground)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The Scaffold passes its insets as paddingValues, and the Loading and Content bodies
        // apply them. The Error body does not receive them.
        Scaffold(
            topBar = {
                AppBarCheckout(
                    displayCustomerDetails = initialState,
                    controller = keyboardController,
                    state = sheetState,
                    onBackPressed = onBack,
                )
            },
            containerColor = JetThemeValues.colors.containerBackground,
            content = { paddingValues ->
                when (val state = uiState) {
                    is CustomerDetailsComposeUiState.Loading -> {
                        // Written during composition so every other reader of initialState sees
                        // the same details as this body.
                        initialState = state.displayCustomerDetails
                        CustomerDetailsPlaceholderView(
                            state = initialState,
                            customerDetailComposeActions = customerDetailComposeActions,
                            modifier = Modifier.padding(paddingValues),
                        )
                    }
                    is CustomerDetailsComposeUiState.Error -> {
                        // Retry only sends RetryLoadingCompose to the model; the next state comes
                        // from uiState.
                        ErrorScreen(
                            onRetry = {
                                model.sendUiEvent(RetryLoadingCompose)
                            },
                        )
                    }
                    is CustomerDetailsComposeUiState.Content -> {
                        initialState = state.displayCustomerDetails
                        // Unlike the placeholder, this passes the real location state, login flag,
                        // scroll and sheet states, paid-in-full text built from current resources,
                        // and a date-of-birth verification state recomputed from the details on
                        // each recomposition.
                        CustomerDetailsContent(
                            displayCustomerDetails = initialState,
                            customerDetailComposeActions = customerDetailComposeActions,
                            locationValidationState = locationState,
                            isLoggedIn = isLoggedIn,
                            modifier = Modifier.padding(paddingValues),
                            scrollState = scrollState,
                            sheetState = sheetState,
                            paidInFullString = model.getPaidInFullText(LocalResources.current),
                            dateOfBirthVerificationState = activeAgeVerificationStateResolver.createVerificationState(initialState),
                        )
                    }
                }
            },
        )

        // The sheet is composed only while visible. Dismissal goes to the model's
        // dismissBottomSheetModal, and the sheet type is read with peekContent from the current
        // navigation route value.
        if (sheetState.isVisible) {
            ModalBottomSheet(
                onDismissRequest = { model.dismissBottomSheetModal() },
                modifier = Modifier,
                sheetState = sheetState,
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp,
                ),
                containerColor = JetThemeValues.colors.containerBackground,
                content = {
                    CustomerDetailsBottomSheetNonPie(
                        bottomSheetType = model.navigationRoute.value.peekContent(),
                        displayCustomerDetailsUiState = initialState,
                        customerDetailComposeActions = customerDetailComposeActions,
                        sheetState = sheetState,
                        bottomSheetComposeScreenEvents = model.bottomSheetComposeScreenEvents,
                        getLoginFragment = onBottomSheetDismissed,
                    )
                },
            )
        }

        // The timer tag is stacked over the Scaffold at the bottom centre and is shown only when
        // the timer state is non-null, without an entry animation.
        topUpTimerState?.let {
            AnimatedTimerTag(
                uiModel = it,
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .padding(bottom = JetThemeValues.spacings.bottomSpacing),
                shouldAnimateOnAppear = false,
            )
        }
    }
    // The hosting View is needed to play haptic patterns.
    val view = LocalView.current
    // Keyed on Unit, so collection starts once when the screen enters composition and stops when
    // it leaves.
    LaunchedEffect(Unit) {
        events.collect { event ->
            when (event) {
                is FeedbackAction.UpdateKeyboard -> {
                    if (event.show) {
                        keyboardController?.show()
                    } else {
                        keyboardController?.hide()
                    }
                }

                is FeedbackAction.FocusField -> {
                    // A field whose requester is null is skipped, and fields not listed here are
                    // ignored.
                    when (event.field) {
                        CustomerDetailsField.FIRST_NAME -> firstNameFocus?.requestFocus()
                        CustomerDetailsField.LAST_NAME -> lastNameFocus?.requestFocus()
                        CustomerDetailsField.PHONE -> phoneNumberFocus?.requestFocus()
                        CustomerDetailsField.TABLE -> tableNumberFocus?.requestFocus()
                        else -> Unit
                    }
                }

                is FeedbackAction.Cancel,
                FeedbackAction.Dismiss,
                -> {
                    // Hiding animates and suspends, so it is launched as a child job and the loop
                    // keeps taking events. Checking for Hidden avoids calling hide on a sheet that
                    // is already hidden.
                    launch {
                        if (sheetState.currentValue != SheetValue.Hidden) {
                            sheetState.hide()
                        }
                    }
                }

                is FeedbackAction.ScrollTo -> {
                    scrollScope.launch {
                        // The position is rounded to whole pixels for animateScrollTo, e.g. 120.6
                        // becomes 121 and 120.4 becomes 120.
                        scrollState.animateScrollTo(event.scrollToPosition.roundToInt())
                    }
                }

                is FeedbackAction.FeedbackSuccess -> {
                    // Success, Error and Medium each map to the matching haptic pattern, and the
                    // event's tag is passed through unchanged.
                    ViewHapticHelper.playPattern(view, HapticFeedbackType.Success, event.tag)
                }

                is FeedbackAction.FeedbackError -> {
                    ViewHapticHelper.playPattern(view, HapticFeedbackType.Error, event.tag)
                }

                is FeedbackAction.FeedbackMedium -> {
                    ViewHapticHelper.playPattern(view, HapticFeedbackType.Medium, event.tag)
                }

                else -> Unit
            }
        }
    }
}
