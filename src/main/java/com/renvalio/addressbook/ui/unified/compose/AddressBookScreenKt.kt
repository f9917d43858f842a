/*
 * Runs the address book flow as a Compose navigation graph with two destinations, a list and a
 * form, each backed by its own Hilt view model built from the init params. The scaffold's top bar
 * reads the current back stack entry to pick its title and routes the back arrow through
 * handleBackNavigation, which pops the stack or finishes the activity. Navigation events from the
 * view models are handled here with the nav controller, and every other event goes to one shared
 * AddressBookEventHandler. AddressBookTopLevelScreen wraps the flow in the theme and a surface
 * padded for the system bars.
 */
package com.renvalio.addressbook.ui.unified.compose

import addressstrings.R
import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.privomex.pie2.components.BackAction
import com.privomex.pie2.components.TopBarContent.AppBarContent
import app.ui.AccessibleAction
import com.privomex.pie2.components.PieAppBar
import address3.AddressBookInitParams
import address3.AddressEntryMode
import com.renvalio.addressbook.ui.unified.AddressFormState
import com.renvalio.addressbook.ui.unified.AddressFormViewModel
import com.renvalio.addressbook.ui.unified.AddressListEvent
import com.renvalio.addressbook.ui.unified.AddressListState
import com.renvalio.addressbook.ui.unified.AddressListViewModel
import solvitia.ObserveAsEvents
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass

/**
 * Retry action for the list's error screen, which simply asks the list view model to load again.
 */
private fun loadAddressesOnRetry(model: AddressListViewModel) = model.loadAddresses()

/**
 * Main entry point composable for the Address Book flow.
 * Uses NavHost to coordinate between list and form destinations.
 */
@Composable
fun AddressBookScreen(
    initParams: AddressBookInitParams,
    modifier: Modifier = Modifier,
) {
    // The hosting activity must be an AppCompatActivity; the cast throws if it is another type or
    // if no activity is present.
    val activity = LocalActivity.current as AppCompatActivity
    val navController = rememberNavController()
    // The container is remembered per activity, and its navigator is what the shared event handler
    // uses to act outside this nav graph.
    val container: AddressBookContainer = rememberAddressBookV2Container(activity)
    val navigator = container.navigator

    // Keyed on activity, navigator and navController, so one handler survives recomposition and is
    // rebuilt only if one of these changes.
    val eventHandler = remember(activity, navigator, navController) {
        AddressBookEventHandler(
            activity = activity,
            navigator = container.navigator
        )
    }

    // Observed as state so the top bar recomposes with a new title whenever the destination
    // changes.
    val backStackEntry by navController.currentBackStackEntryAsState()

    // In List mode the flow opens on the list; any other mode opens straight onto an empty form,
    // which then sits alone on the back stack.
    val startDestination = if (initParams.screenType == AddressEntryMode.List) {
        AddressBookRoutes.List
    } else {
        AddressBookRoutes.Form.createEmpty()
    }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            // Destinations are told apart by the name contained in their route
            val currentRoute = backStackEntry?.destination?.route

            val title = when {
                // List is checked before Form; a route matching neither gives an empty title,
                // which hides the app bar entirely.
                currentRoute?.contains("AddressBookRoutes.List") == true ->
                    stringResource(R.string.title_address_book)

                currentRoute?.contains("AddressBookRoutes.Form") == true -> {
                    // If the route arguments cannot be decoded, formRoute stays null and the bar
                    // falls back to the new-address title.
                    val formRoute = try {
                        backStackEntry?.toRoute<AddressBookRoutes.Form>()
                    } catch (e: Exception) {
                        null
                    }
                    // A null addressId means a new address; any existing id shows the edit title.
                    if (formRoute?.addressId == null)
                        stringResource(R.string.global_customer_details_toolbar_title_new_address)
                    else
                        stringResource(R.string.global_customer_details_toolbar_title_edit_address)
                }

                else -> ""
            }

            if (title.isNotEmpty()) {
                // Accessibility label for the back arrow.
                val backLabel = stringResource(id = com.privomex.pie2.R.string.jet_toolbar_navigation_back_description)
                PieAppBar(
                    BackAction(
                        AccessibleAction(backLabel, { handleBackNavigation(navController, activity, initParams) })
                    ),
                    AppBarContent.RegularTitle(title)
                )
            }
        }
    ) { paddingValues ->
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.padding(paddingValues)
        ) {
            // Address List Destination
            composable<AddressBookRoutes.List> { backStackEntry ->
                val currentRoute = backStackEntry.destination.route
                // The view model is created through its assisted factory so it receives
                // initParams, and it is scoped to this list back stack entry.
                val model = hiltViewModel<AddressListViewModel, AddressListViewModel.AddressListViewModelFactory>(
                    creationCallback = { factory -> factory.createViewModel(initParams) }
                )
                // The route of this destination does not change, so the load runs each time the
                // list enters composition, including when it is shown again after the form is
                // popped.
                LaunchedEffect(currentRoute) {
                    model.loadAddresses()
                }
                // List events are not handled locally; all of them go to the shared handler.
                ObserveAsEvents(model.events) { eventHandler.handleEvent(it) }
                val uiState by model.uiState.collectAsStateWithLifecycle()

                // The list view model resets to Empty while it loads and reports a failed load as Loading.
                when (val state = uiState) {
                    is AddressListState.Empty -> AddressBookLoadingScreen()

                    is AddressListState.Loading -> AddressBookErrorV2Screen({ loadAddressesOnRetry(model) })

                    is AddressListState.Success -> AddressListScreen(
                        state.addresses,
                        { navController.navigate(AddressBookRoutes.Form.createEmpty()) },
                        { address ->
                            if (address != null) {
                                // Edit requests with a null address are ignored rather than
                                // opening an empty form.
                                navController.navigate(AddressBookRoutes.Form.fromConsumerAddress(address))
                            }
                        },
                        model::onAddressSelected
                    )
                }
            }

            // Address Form Destination
            composable<AddressBookRoutes.Form> { backStackEntry ->
                val address = backStackEntry.toRoute<AddressBookRoutes.Form>().toConsumerAddress()
                // True only when the entry directly beneath this form is the list.
                val cameFromList = navController.previousBackStackEntry?.destination?.route
                    ?.contains("AddressBookRoutes.List") == true
                // Cleared when the flow started on the list or the form was opened from it
                val formParams = initParams.copy(
                    initialAddress = address,
                    showSavedAddresses = if (initParams.screenType == AddressEntryMode.List || cameFromList) {
                        // For example, in Form mode with showSavedAddresses true, the first form
                        // keeps true, but a form opened later from the list gets false.
                        false
                    } else {
                        initParams.showSavedAddresses
                    }
                )

                // Scoped to this form back stack entry, so each form opened gets its own view
                // model with its own formParams.
                val model = hiltViewModel<AddressFormViewModel, AddressFormViewModel.AddressFormViewModelFactory>(
                    creationCallback = { factory -> factory.create(formParams) }
                )

                ObserveAsEvents(model.events) { event ->
                    when (event) {
                        is AddressListEvent.NavigateBack -> {
                            // NavigateBack drops only the form, revealing whatever lies beneath
                            // it.
                            navController.popBackStack()
                        }

                        is AddressListEvent.CloseRequested -> {
                            // Replaces the form with the list; in Form mode the stack goes from
                            // [Form] to [List], so back from the list then leaves the activity.
                            navController.navigate(AddressBookRoutes.List) {
                                popUpTo<AddressBookRoutes.Form> { inclusive = true }
                            }
                        }

                        else -> {
                            // Events this destination does not handle itself, such as results
                            // meant for the activity, go to the shared handler.
                            eventHandler.handleEvent(event)
                        }
                    }
                }

                val uiState by model.uiState.collectAsStateWithLifecycle()

                // The form view model hides the form (Dismissed) while a request runs and goes Idle after a failed one.
                when (val state = uiState) {
                    is AddressFormState.Dismissed -> AddressBookLoadingScreen()

                    is AddressFormState.Idle -> {
                        // Retry asks the view model for the same form again, marking it new when
                        // the route carried no id.
                        val isNewAddress = address.addressId == null
                        AddressBookErrorV2Screen({ model.navigateToAddressForm(address, isNewAddress) })
                    }

                    is AddressFormState.Success -> AddressFormScreen(
                        state,
                        model::onFormFieldChanged,
                        model::onAddressNameTypeChanged,
                        model::onSaveAddressClicked,
                        model::updateDeleteDialogStatus,
                        model::onConfirmDelete,
                        model::updateDeleteDialogStatus,
                        model::onLinkHelperClicked,
                        model::onShowSavedAddressesClicked,
                        Modifier.imePadding()
                    )
                }
            }
        }
    }
}

/**
 * Handles the top bar's back arrow: it steps back within the graph and leaves the activity only
 * when there is nothing left to pop.
 */
private fun handleBackNavigation(
    navController: NavHostController,
    activity: AppCompatActivity,
    initParams: AddressBookInitParams,
) {
    if (!navController.popBackStack()) {
        // No more back stack entries, handle as exit
        if (initParams.returnAddressOnClick) {
            // A caller that expects an address back receives RESULT_CANCELED plus a flag extra, so
            // it can tell that no address was picked.
            activity.setResult(
                Activity.RESULT_CANCELED,
                Intent().putExtra("com.renvalio.app.IntentCreator.EXTRA_NO_SELECTABLE_ADDRESS", true)
            )
        }
        // Finishes in both cases, whether or not a result was set.
        activity.finish()
    }
}

/**
 * Top-level Address Book screen: applies the theme and shows the address book
 * inside a surface padded for the system bars.
 *
 * @param initParams Initialization parameters for the address book
 * @param windowSizeClass Window size class handed to the theme
 * @param modifier Optional modifier for the root composable
 */
@Composable
fun AddressBookTopLevelScreen(
    initParams: AddressBookInitParams,
    windowSizeClass: WindowSizeClass,
    modifier: Modifier = Modifier
) {
    // The window size class is handed on to the theme unchanged.
    JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
        // The background is drawn before the insets padding, so it fills behind the system bars
        // while the content stays inside them.
        Surface(
            modifier = modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .windowInsetsPadding(WindowInsets.systemBars),
            color = AppTheme.colors.background
        ) {
            // The caller's modifier is applied to the surface, so the inner screen gets its
            // default modifier.
            AddressBookScreen(
                initParams = initParams,
            )
        }
    }
}
