package app.di

import com.renvalio.analytics.gtm.GtmCustomTagManager
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The GTM start-up duty, through the app's own start: the Bootstrapper's gtmSdkInitializer
 * creates the custom tag manager that GTM's custom tags are handed to.
 */
@RunWith(RobolectricTestRunner::class)
class GtmStartTest : BackendAppTest() {

    @Test
    fun gtmCustomTagManagerIsCreatedAtStart() {
        // The app is started; nothing here calls BootstrapGtmSdk.
        assertNotNull(component.appBindings)
        val instance = GtmCustomTagManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.get(null)
        assertNotNull("GtmSdkInitializer did not run at start", instance)
    }
}
