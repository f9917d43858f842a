package app.di

import address3.AddressBookInitParams
import address3.AddressEntryMode
import address3.AddressField
import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.address2.toConsumerAddress
import app.addressbook.AddressBookDestination
import app.addressbook.AddressBookDestination.AddressBookAction
import com.renvalio.addressbook.ui.unified.AddressFormState
import com.renvalio.addressbook.ui.unified.AddressFormViewModel
import com.renvalio.addressbook.ui.unified.AddressListEvent
import com.renvalio.addressbook.ui.unified.AddressListState
import com.renvalio.addressbook.ui.unified.AddressListViewModel
import com.renvalio.addressbook.ui.unified.compose.AddressBookEventHandler
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the address book's form from the app's component against the backend replacement: a new
 * address filled in and saved comes back to the caller with the id the service gave it, is listed in
 * the address book, and choosing it there hands it back as the selected address, which the address search that
 * opened the book makes the delivery address (the latest search, which Home reads).
 */
@RunWith(RobolectricTestRunner::class)
class AddressFormTest : BackendAppTest() {

    @Test
    fun anAddressAddedInTheFormIsListedAndChosenAsTheDeliveryAddress() {
        signIn("demo@example.com", "demo-pass-1")
        val form = model<AddressFormViewModel>(params(returnAddressOnClick = false, screenType = AddressEntryMode.Form)) { factory, params ->
            (factory as AddressFormViewModel.AddressFormViewModelFactory).create(params)
        }
        waitUntil("the empty form") { form.uiState.value is AddressFormState.Success }
        form.onFormFieldChanged(AddressField.LINE_1, "ul. Prosta 1")
        form.onFormFieldChanged(AddressField.CITY, "Warszawa")
        form.onFormFieldChanged(AddressField.POSTCODE, "00-001")
        form.onFormFieldChanged(AddressField.ADDRESS_NAME, "Flat")
        var saved: AddressListEvent? = null
        form.viewModelScope.launch { saved = form.events.first() }
        form.onSaveAddressClicked()
        waitUntil("the saved address") { saved != null }
        val added = saved as AddressListEvent.FinishWithResult
        assertEquals(AddressBookAction.ADD, added.action)
        assertEquals("Flat", added.address.addressName)
        assertNotNull(added.address.addressId)

        val list = model<AddressListViewModel>(params(returnAddressOnClick = true, screenType = AddressEntryMode.List)) { factory, params ->
            (factory as AddressListViewModel.AddressListViewModelFactory).createViewModel(params)
        }
        list.loadAddresses()
        waitUntil("the address book") { list.uiState.value is AddressListState.Success }
        val flat = (list.uiState.value as AddressListState.Success).addresses.single { it.addressName == "Flat" }
        assertEquals(added.address.addressId, flat.addressId)
        var chosen: AddressListEvent? = null
        list.viewModelScope.launch { chosen = list.events.first() }
        list.onAddressSelected(flat)
        waitUntil("the chosen address") { chosen != null }
        assertEquals(AddressBookAction.SELECT, (chosen as AddressListEvent.FinishWithResult).action)
        assertEquals("ul. Prosta 1", (chosen as AddressListEvent.FinishWithResult).address.line1)

        // The address book screen hands the choice back as its result to the address search that opened it, which
        // takes it (as its screen does with that result) as the delivery address: the latest search, which Home reads.
        val book = host().get()
        AddressBookEventHandler(book, component.navigator()).handleEvent(chosen!!)
        assertEquals(Activity.RESULT_OK, shadowOf(book).resultCode)
        val returned = IntentCompat.getParcelableExtra(
            shadowOf(book).resultIntent, "com.renvalio.app.IntentCreator.EXTRA_ADDRESS", AddressBookDestination.Address::class.java,
        )!!
        val searchExtras = MutableCreationExtras(book.defaultViewModelCreationExtras).apply {
            set(HiltViewModelFactory.CREATION_CALLBACK_KEY) { factory: Any -> (factory as OneAddressAutocompleteViewModel.ViewModelFactory).create(false) }
        }
        val search = viewModelProvider(book, searchExtras)[OneAddressAutocompleteViewModel::class.java]
        search.onAddAddressResultSuccess(returned.toConsumerAddress())
        waitUntil("the delivery address") { runBlocking { component.recentSearchManager().getMostRecentSearch() }?.lastUsedDeliveryAddressId == flat.addressId }
        assertEquals("ul. Prosta 1", runBlocking { component.recentSearchManager().getMostRecentSearch() }!!.addressLine1)
    }

    private fun params(returnAddressOnClick: Boolean, screenType: AddressEntryMode) =
        AddressBookInitParams(returnAddressOnClick, null, null, false, false, true, screenType, "home", "work")

    /** A view model as the address book screen creates it (assisted, with its init params). */
    private inline fun <reified VM : ViewModel> model(
        params: AddressBookInitParams,
        crossinline create: (Any, AddressBookInitParams) -> VM,
    ): VM {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val retained = component.retainedComponentBuilder()
            .savedStateHandleHolder(SavedStateHandleHolder(activity.defaultViewModelCreationExtras))
            .build() as ViewModelComponent.ActivityRetainedC
        val activityPart = retained.activityComponentBuilder().activity(activity).build() as ViewModelComponent.ActivityC
        val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras).apply {
            set(HiltViewModelFactory.CREATION_CALLBACK_KEY) { factory: Any -> create(factory, params) }
        }
        val factory = HiltViewModelFactory(activityPart.viewModelKeys, activity.defaultViewModelProviderFactory, activityPart.viewModelComponentBuilder)
        return ViewModelProvider.create(activity.viewModelStore, factory, extras)[VM::class]
    }
}
