/*
 * Connects the autocomplete view model to Compose and to its hosting activity. The screen builds
 * one bundle of click listeners from the model's methods and renders the components from the
 * model's current state. It forwards location-permission outcomes back to the model and starts
 * location resolution when first composed. It turns one-shot model events into finishing,
 * restarting or rewriting the search field. The screen owns the search `TextFieldState` so that
 * both the listeners and the event handler can clear or replace the query. Two activity-result
 * launchers bring back addresses chosen in other screens, and both pass them to the model through
 * the same success callback.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import app.nav.intent.rememberActivityResult
import app.addressbook.AddressBookDestination
import app.address2.toConsumerAddress
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndSelectAll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.privomex.pie2.components.BackAction
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent
import app.config2.CountryCode
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.oneaddressautocomplete.AddressAutocompleteAction
import com.renvalio.location.oneaddressautocomplete.GetDisplayCountryFromCountryCodeUseCase.CountryResult
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteClickListeners
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteState
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel
import com.renvalio.scheduledorders.ui.composable.DateTimePickerBottomSheet
import solvitia.ObserveAsEvents
import location.permissions.composable.LocationPermissionHandler
import resources.R
import app.theme3.AppTheme

/**
 * The default model comes from `hiltViewModel` with an assisted factory, and the factory runs only
 * when no instance exists yet in the owner. Because of that, a later change to
 * `isAddYourAddressEnabled` does not reach an existing model.
 */
@Composable
fun OneAddressAutocompleteScreen(
    isCompact: Boolean,
    isScheduledTimeEnabled: Boolean,
    source: String,
    isSignInEnabled: Boolean = false,
    isAddYourAddressEnabled: Boolean = false,
    model: OneAddressAutocompleteViewModel =
        hiltViewModel<OneAddressAutocompleteViewModel, OneAddressAutocompleteViewModel.ViewModelFactory> { factory ->
            factory.create(isAddYourAddressEnabled)
        },
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // This throws if the composition is not hosted, through any chain of wrappers, by an
    // `AppCompatActivity`.
    val activity = context.findActivity()
    // This state is shared by the retry listeners, which clear it, and by `OnSearchQueryUpdated`,
    // which overwrites it.
    val textFieldState = rememberTextFieldState()

    // This launcher handles the saved-address selection flow. A result other than `RESULT_OK`, a
    // missing intent or a missing `consumer_address` extra is silently dropped.
    val addAddressResultLauncher = rememberActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data
                ?.let { intent -> IntentCompat.getParcelableExtra(intent, "consumer_address", ConsumerAddress::class.java) }
                ?.let { address -> model.onAddAddressResultSuccess(address) }
        }
    }

    // This launcher handles the address form. It reads an address-book destination instead of a
    // `ConsumerAddress` and converts it with `toConsumerAddress`, then ends in the same
    // `onAddAddressResultSuccess` as the other launcher.
    val savedAddressLauncher = rememberActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data
                ?.let { intent ->
                    IntentCompat.getParcelableExtra(
                        intent,
                        "com.renvalio.app.IntentCreator.EXTRA_ADDRESS",
                        AddressBookDestination.Address::class.java,
                    )
                }
                ?.toConsumerAddress()
                ?.let { address -> model.onAddAddressResultSuccess(address) }
        }
    }

    // This intercepts system back, so the model decides whether to close the screen or to step
    // back within it.
    BackHandler {
        model::onBackPressed.invoke()
    }

    // The bundle is built once per model instance, so its lambdas keep the context, activity,
    // launchers and text state from that composition. The arguments are positional and must follow
    // the constructor order of `OneAddressAutocompleteClickListeners`. The vague-address lambda
    // calls `getState()` at click time, so it sends the latest details and building number rather
    // than values from when the bundle was built.
    val clickListeners = remember(model) {
        OneAddressAutocompleteClickListeners(
            model::onBackPressed,
            model::onAddressSuggestionSelected,
            model::onRecentSearchItemSelected,
            { model.onVagueAddressConfirmButtonClicked(model.getState().addressDetails, model.getState().buildingNumberOrName) },
            model::deleteRecentSearch,
            model::onTrailingIconClicked,
            model::resolveDeviceLocation,
            model::hideLocationPermissionDialog,
            model::onShowAllButtonClicked,
            model::onEditRecentSearchesClicked,
            { address -> model.onSavedAddressItemSelected(context, address, addAddressResultLauncher) },
            model::onSimilarAddressSelected,
            model::onConfirmCountrySwitchingSelected,
            model::cancelCountrySwitching,
            { link -> openLink(link, activity) },
            model::cancelCountrySwitching,
            { textFieldState.clearText(); model.onTryAgainButtonClicked() },
            { textFieldState.clearText(); model.onTryAnotherAddressButtonClicked() },
            model::onSignInToSeeYourAddressClicked,
            model::onSignInToAddYourAddressClicked,
            { model.launchAddressFormActivity(context, savedAddressLauncher) },
            model::onScheduleButtonClicked,
            model::onDateTimePickerConfirmSelection,
        )
    }

    // The state is read again on every recomposition, so the components always receive the model's
    // current snapshot.
    val state = model.getState()
    val countryCode = model.getCountryCode()
    // Inside the components, `onBack` is used only as the dismiss callback of the date-time bottom
    // sheet, which is why it is wired to `onDateTimePickerDismissed`.
    OneAddressAutocompleteComponents(
        state = state,
        onSearchChanged = model::onAddressSearchChanged,
        onVagueAddressChanged = model::onVagueAddressValueChange,
        onBack = model::onDateTimePickerDismissed,
        clickListeners = clickListeners,
        isCompact = isCompact,
        countryCode = countryCode,
        textFieldState = textFieldState,
    )

    // The handler asks for permission only while `shouldRequestPermission` is set. Each outcome
    // (granted, handled, permanently denied, denied) goes to its own model method.
    LocationPermissionHandler(
        model.getState().shouldRequestPermission,
        model::onPermissionsGranted,
        model::onPermissionRequestHandled,
        model::onPermanentlyDenied,
        model::onPermissionsDenied,
    )

    // The effect runs once for each pair of model and lifecycle owner, not on every recomposition.
    // Device location resolution is started before the menu-origin tracking call.
    LaunchedEffect(model, lifecycleOwner) {
        model.resolveDeviceLocation(isSignInEnabled)
        model.trackAddressRequestWhenFromMenu(source)
    }

    // Each emitted event is handled once and passed to `handleScreenEvent` together with the
    // shared activity and text state.
    model.getEvent().ObserveAsEvents { event ->
        handleScreenEvent(
            activity = activity,
            isScheduledTimeEnabled = isScheduledTimeEnabled,
            textFieldState = textFieldState,
            event = event,
        )
    }
}

// Walks the context wrappers up to the hosting AppCompatActivity.
private fun Context.findActivity(): AppCompatActivity {
    var current: Context = this
    // Each wrapper layer is tested before it is unwrapped. A base context that is not a
    // `ContextWrapper` ends the loop without a match.
    while (current is ContextWrapper) {
        if (current is AppCompatActivity) return current
        current = current.baseContext
    }
    throw IllegalStateException("Expected an activity context but instead found: $current")
}

/**
 * The handler covers three event kinds: finishing the activity, restarting the app, and filling
 * the search field from a resolved place.
 */
private fun handleScreenEvent(
    activity: AppCompatActivity,
    isScheduledTimeEnabled: Boolean,
    textFieldState: TextFieldState,
    event: AddressAutocompleteAction,
) {
    when (event) {
        is AddressAutocompleteAction.OnActivityFinish -> {
            // The scheduled-time flag comes from the screen parameter, while the two selection
            // flags come from the event.
            finishWithResult(event.isAddressSelected, event.isScheduledTimeSelected, activity, isScheduledTimeEnabled)
        }

        is AddressAutocompleteAction.OnRestartApplication -> {
            // The dispatcher and tracker arrive inside the event itself, so this screen holds no
            // reference to them.
            restartWithTracking(activity, event.restartDispatcher, event.locationEventTracker)
        }

        is AddressAutocompleteAction.OnSearchQueryUpdated -> {
            // Only the first 200 characters of the place name go into the search field.
            textFieldState.setTextAndSelectAll(event.formattedAddress.take(minOf(200, event.formattedAddress.length)))
        }
    }
}

/**
 * These components are stateless apart from the local draft of the scheduled time. The main area
 * shows either the vague-address form or the search content, and the date-time sheet and country
 * dialogs are drawn over it inside the same `Box`.
 */
@Composable
internal fun OneAddressAutocompleteComponents(
    state: OneAddressAutocompleteState,
    onSearchChanged: (String) -> Unit,
    onVagueAddressChanged: (String) -> Unit,
    onBack: () -> Unit,
    clickListeners: OneAddressAutocompleteClickListeners,
    isCompact: Boolean,
    countryCode: CountryCode,
    textFieldState: TextFieldState,
    modifier: Modifier = Modifier,
) {
    // The draft falls back from the confirmed time to the default value and then to an empty
    // string.
    val selectedDeliveryString = state.dateTimePickerBottomSheetState.confirmedScheduledDateTime ?: state.dateTimePickerBottomSheetState.initialDefaultValue ?: ""
    // The string is keyed on `selectedDeliveryString`, so when the confirmed or default value
    // changes, any unconfirmed edit is discarded and the draft resets to the new value.
    // `rememberSaveable` keeps the draft across configuration changes.
    var searchText by rememberSaveable(selectedDeliveryString) {
        mutableStateOf(selectedDeliveryString)
    }

    Box(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // The `Scaffold` fills the `Box`, so the bottom sheet and dialogs declared later in the
        // `Box` draw on top of it.
        Scaffold(
            modifier = Modifier
                .fillMaxSize(),
            topBar = {
                PieAppBar(
                    BackAction(
                        AccessibleAction(
                            stringResource(R.string.one_address_autocomplete_back_button_cd),
                            clickListeners.onBackPressed,
                        ),
                    ),
                    TopBarContent.AppBarContent.RegularTitle(
                        if (state.isEditingRecentSearches) {
                            // While recent searches are being edited, the title switches to the
                            // combined address-and-scheduled-time wording.
                            stringResource(R.string.one_address_and_scheduled_time_autocomplete_title)
                        } else {
                            stringResource(R.string.one_address_autocomplete_title)
                        },
                    ),
                )
            },
            containerColor = AppTheme.colors.background,
            contentWindowInsets = WindowInsets.safeDrawing,
        ) { paddingData: PaddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(paddingData),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // In compact mode the content takes half the width, centred by the `Column`;
                // otherwise it takes the full width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(if (isCompact) 0.5f else 1f),
                ) {
                    // The vague-address form needs both the model flag and a country that is not
                    // unsupported. A null `displayCountryCode` passes this check.
                    if (state.shouldShowVagueAddressComponent &&
                        state.displayCountryCode != CountryResult.UnsupportedCountryCode
                    ) {
                        VagueAddress(
                            onConfirmAddressButtonClicked = clickListeners.onVagueAddressConfirmButtonClicked,
                            vagueLocation = state.formattedAddress,
                            buildingNumber = state.buildingNumberOrName,
                            onValueChange = onVagueAddressChanged,
                            isLoading = state.isForwardGeocodingInProgress,
                        )
                    } else {
                        OneAddressAutocompleteContent(
                            state,
                            onSearchChanged,
                            clickListeners,
                            countryCode,
                            textFieldState,
                        )
                    }
                }
            }
        }

        // The sheet edits the local `searchText` and does not write to the model until confirm,
        // which passes the current draft to `onDateTimePickerConfirmSelection`.
        if (state.dateTimePickerBottomSheetState.show) {
            DateTimePickerBottomSheet(
                state.dateTimePickerBottomSheetState.times,
                searchText,
                { newValue -> searchText = newValue },
                Modifier,
                { clickListeners.onDateTimePickerConfirmSelection(searchText) },
                { onBack() },
            )
        }

        val displayCountry = state.displayCountryCode
        // A null or unsupported country shows no dialog. `CurrentCountry` also renders nothing
        // further down.
        if (displayCountry != null && displayCountry != CountryResult.UnsupportedCountryCode) {
            ShowCountrySwitcherDialogs(displayCountry, clickListeners)
        }
    }
}

@Composable
private fun ShowCountrySwitcherDialogs(
    displayCountry: CountryResult,
    clickListeners: OneAddressAutocompleteClickListeners,
) {
    // The `when` is exhaustive over `CountryResult`. `External` passes a link for leaving the app,
    // and `Internal` passes its token-exchange flag as `canReopen` along with the address source.
    when (displayCountry) {
        is CountryResult.External -> {
            SwitchToNonJECountryDialog(
                onSwitchToNonJECountryConfirmed = clickListeners.onSwitchToNonJECountryConfirmed,
                onSwitchToNonJECountryCancelled = clickListeners.onSwitchToNonJECountryCancelled,
                countryNameRes = displayCountry.canonicalCountryName,
                countryCode = displayCountry.countryCode,
                link = displayCountry.link,
            )
        }

        is CountryResult.Internal -> {
            SwitchToJECountryDialog(
                onSwitchToJECountryConfirmed = clickListeners.onSwitchToJECountryConfirmed,
                onSwitchToJECountryCancelled = clickListeners.onSwitchToJECountryCancelled,
                countryCode = displayCountry.countryCode,
                userCategory = displayCountry.userCategory,
                countryNameRes = displayCountry.canonicalCountryName,
                canReopen = displayCountry.shouldDoSwitchCountryTokenExchange,
                addressSource = displayCountry.addressSource,
            )
        }

        // Neither case needs a country-switch prompt, so both render nothing.
        CountryResult.UnsupportedCountryCode,
        CountryResult.CurrentCountry,
        -> Unit
    }
}

@Composable
private fun PreviewOneAddressAutocompleteScreen() {
    JetBridgeTheme(true) {
    }
}
