package navigation

import android.content.Context
import app.addressbook.AddressBookDestination
import app.destination.MapValidationDestination
import app.nav.destination.SignInDestination
import app.nav.intent.ActivityResultDestination
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * Where the address search leads: map pin validation of a chosen saved address and the address
 * form (both for a result, through the screen's launchers), and sign-in.
 */
class OneAddressAutocompleteNavigator {

    fun launchMapValidation(
        context: Context,
        consumerAddress: ConsumerAddress,
        latitude: Double?,
        longitude: Double?,
        hasClickedEditLocation: Boolean = true,
        mapValidationForResult: ActivityResultDestination,
    ) {
        val destination = MapValidationDestination(
            MapValidationDestination.MapParams(
                consumerAddress = consumerAddress,
                latitudeGeolocation = latitude,
                longitudeGeolocation = longitude,
                // Skipping is offered only when the user chose to place the pin themselves.
                shouldShowSkip = hasClickedEditLocation,
                shouldUpdateRecentSearch = true,
            ),
        )
        mapValidationForResult.launcher.launch(destination.createIntent(context))
    }

    fun launchAddressForm(context: Context, addressDestinationForResult: ActivityResultDestination) {
        val destination = AddressBookDestination(
            returnAddressOnClick = true,
            addressToEdit = null,
            initialAddress = null,
            isPrefillAddress = false,
            shouldCheckAccuracy = true,
            shouldPrepopulateAddressFromLastSearch = true,
            shouldShowForm = true,
        )
        addressDestinationForResult.launcher.launch(destination.createIntent(context))
    }

    fun launchSignIn(context: Context) {
        context.startActivity(SignInDestination().createIntent(context))
    }
}
