/*
 * Holds a Navigator for an activity, fetched lazily through the NavigatorProvider entry point on
 * first read and reused on every later read.
 */
package com.renvalio.addressbook.ui.unified.compose

import androidx.appcompat.app.AppCompatActivity
import app.di.entrypoint.EntryPointAccessor
import app.nav.core.Navigator

class AddressBookContainer(
    private val activity: AppCompatActivity,
) {
    private val navigatorLazy = lazy { createNavigator() }
    val navigator: Navigator by navigatorLazy

    private fun createNavigator(): Navigator {
        return EntryPointAccessor.getFromActivity(activity, NavigatorProvider::class.java).navigator
    }
}
