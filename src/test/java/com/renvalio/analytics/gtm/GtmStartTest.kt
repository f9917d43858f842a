package com.renvalio.analytics.gtm

import app.di.BackendAppTest
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The GTM start-up duty, through the app's own start: the Bootstrapper's gtmSdkInitializer creates
 * the custom tag manager, so a custom tag that GTM hands over (the tag provider's no-argument
 * getInstance, which fails while no manager exists) is run by it.
 */
@RunWith(RobolectricTestRunner::class)
class GtmStartTest : BackendAppTest() {

    @Test
    fun customTagsReachTheManagerCreatedAtStart() {
        // Nothing here bootstraps GTM: only the start can have created the manager.
        val manager = GtmCustomTagManager.getInstance()
        assertSame(manager, GtmCustomTagManager.getInstance())
        // A tag for a tool the app has (the no-op Facebook tool) runs and answers nothing back to GTM.
        assertNull(manager.executeTag(mapOf("tool" to "Facebook", "event" to "app_open")))
    }
}
