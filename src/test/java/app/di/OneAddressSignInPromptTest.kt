package app.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the one-address autocomplete sets its sign-in prompts from the auth state (the view model's
 * manual-address features step): a logged-out user in a country where the flag is on is offered
 * to sign in to see their addresses.
 */
@RunWith(RobolectricTestRunner::class)
class OneAddressSignInPromptTest : BackendAppTest() {

    @Test
    fun aLoggedOutUserIsOfferedToSignIn() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras).apply {
            set(HiltViewModelFactory.CREATION_CALLBACK_KEY) { factory: Any ->
                (factory as OneAddressAutocompleteViewModel.ViewModelFactory).create(false)
            }
        }
        val model = viewModelProvider(activity, extras)[OneAddressAutocompleteViewModel::class.java]

        waitUntil("the sign-in offer") { model.getState().isSignInToSeeYourAddressEnabled }
    }
}
