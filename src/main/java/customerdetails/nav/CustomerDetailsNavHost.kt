package customerdetails.nav

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import checkout.customerdetails.errors.DateOfBirthVerificationResolver
import checkout.customerdetails.events.CustomerDetailsEvents
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CustomerDetailsScreen
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel

/**
 * The checkout form's host (declared nowhere, W3, from CustomerDetailsActivity's call): draws
 * CustomerDetailsScreen on the activity's view model; its sheets are the screen's own bottom
 * sheets, the wide layout's summary column the screen's order summary. Back closes the activity.
 */
@Composable
internal fun CustomerDetailsNavHost(
    composeEvents: CustomerDetailsEvents,
    showSummaryColumn: Boolean,
    activeAgeVerificationStateResolver: DateOfBirthVerificationResolver,
    fragmentManagerProvider: () -> FragmentManager,
    onFinish: () -> Unit,
    model: CustomerDetailsViewModel = hiltViewModel(),
) {
    CustomerDetailsScreen(
        customerDetailComposeActions = composeEvents,
        isLoggedIn = model.isLoggedIn,
        activeAgeVerificationStateResolver = activeAgeVerificationStateResolver,
        model = model,
        onBottomSheetDismissed = { fragmentManagerProvider().primaryNavigationFragment },
        onBack = onFinish,
    )
}
