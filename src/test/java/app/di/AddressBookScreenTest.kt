package app.di

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.addressbook.AddressBookDestination
import com.renvalio.addressbook.ui.unified.compose.AddressBookActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the address book screen (dispatcher://v2-addressbook) opened on its form, as the navigator opens an
 * AddressBookDestination: a signed-in user's new-address form shows its save and saved-addresses buttons under
 * their own texts (the address book's id table names them by number).
 */
@RunWith(RobolectricTestRunner::class)
class AddressBookScreenTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theNewAddressFormShowsItsButtons() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        component.navigator().navigate(host, AddressBookDestination(false, null, null, false, false, false, true))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AddressBookActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val controller = Robolectric.buildActivity(AddressBookActivity::class.java, intent).setup()
        waitUntil("the form") {
            listOf("Save this address", "Show saved addresses").all { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        }
        controller.pause().stop().destroy()
    }
}
