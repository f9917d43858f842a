/*
 * Starts the address book feature by reading the launching intent's extras into one
 * AddressBookInitParams, then hands it with the window size class to the top-level Compose screen.
 * The params are built again on every onCreate from the same intent.
 */
package com.renvalio.addressbook.ui.unified.compose

import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import app.address2.toConsumerAddress
import address3.AddressBookInitParams
import address3.AddressEntryMode
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import app.address2.ConsumerAddress2
import app.address3.StringResourceIds
import app.addressbook.AddressBookDestination.Address as Address2

/**
 * Entry point for the Address Book feature.
 */
class AddressBookActivity : AddressBookHiltActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Get string resources
        val homeText = getString(StringResourceIds.global_address_book_name_home)
        // Both labels are resolved here and passed in the init params, so the screens receive
        // plain text rather than resource ids.
        val workText = getString(StringResourceIds.global_address_book_name_work)

        // Extract initialization parameters from the intent
        val returnAddressOnClick =
            intent.getBooleanExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_RETURN_ON_SELECT", false)
        // Null when the extra is absent; a non-null value becomes the address to edit.
        val address2ToEdit: Address2? =
            IntentCompat.getParcelableExtra(
                intent,
                "com.renvalio.app.IntentCreator.EXTRA_ADDRESS",
                Address2::class.java
            )
        val isPrefill =
            intent.getBooleanExtra("com.renvalio.app.IntentCreator.EXTRA_IS_PREFILL_ADDRESS", false)
        val shouldCheckAccuracy =
            intent.getBooleanExtra("com.renvalio.app.IntentCreator.EXTRA_SHOULD_CHECK_ACCURACY", false)
        // Unlike the other flags this one defaults to true, so prepopulation from the last search
        // happens unless the caller sends false.
        val shouldPrepopulate =
            intent.getBooleanExtra("com.renvalio.app.IntentCreator.EXTRA_SHOULD_PREPOPULATE_ADDRESS_FROM_LAST_SEARCH", true)
        // Example: EXTRA_SHOULD_SHOW_FORM true opens the form; false or missing opens the list.
        val screenMode = if (intent.getBooleanExtra("com.renvalio.app.IntentCreator.EXTRA_SHOULD_SHOW_FORM", false)) {
            AddressEntryMode.Form
        } else {
            AddressEntryMode.List
        }
        // Read as ConsumerAddress2 and converted with toConsumerAddress below; a missing extra
        // leaves initialAddress null.
        val initialAddress: ConsumerAddress2? =
            IntentCompat.getParcelableExtra(
                intent,
                "com.renvalio.app.IntentCreator.EXTRA_INITIAL_ADDRESS",
                ConsumerAddress2::class.java
            )

        // Create the AddressBookInitParams object
        val initParams = AddressBookInitParams(
            returnAddressOnClick = returnAddressOnClick,
            addressToEdit = address2ToEdit,
            initialAddress = initialAddress?.toConsumerAddress(),
            isPrefill = isPrefill,
            shouldCheckAccuracy = shouldCheckAccuracy,
            shouldPrepopulate = shouldPrepopulate,
            screenType = screenMode,
            homeText = homeText,
            workText = workText,
        )

        setContent {
            // The size class is computed inside composition, so it follows the current window
            // size.
            AddressBookTopLevelScreen(
                initParams = initParams,
                windowSizeClass = calculateWindowSizeClass(this)
            )
        }
    }
}
