/*
 * An Initializer whose initialize call passes the Application to PreferencesStore.init, so that
 * store is set up from the application context.
 */
package app.legacy.prefs

import android.app.Application

import app.preferences2.PreferencesStore

import initializers.Initializer

class LegacyTakeawayPrefsInitializer(
    private val application: Application
) : Initializer {

    private val TAG = "LegacyTakeawayPrefsInitializer"

    override fun initialize() {
        PreferencesStore.init(application)
    }
}
