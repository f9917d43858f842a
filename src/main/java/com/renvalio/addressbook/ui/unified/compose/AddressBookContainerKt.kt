package com.renvalio.addressbook.ui.unified.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Factory function to create and remember the AddressBookV2Container
 */
@Composable
fun rememberAddressBookV2Container(activity: AppCompatActivity): AddressBookContainer {
    // Keyed on activity, so a new container is only built when the activity instance changes.
    return remember(activity) {
        AddressBookContainer(activity)
    }
}
