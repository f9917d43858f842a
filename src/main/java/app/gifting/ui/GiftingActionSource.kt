package app.gifting.ui

import app.nav.core.Navigator
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Resolved per activity; the gifting screen takes its navigator from here to open sign-in.
 */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface GiftingActionSource {
    fun navigator(): Navigator
}
