package com.renvalio.app

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.config2.CountryCode
import app.environments.EnvironmentConfigs
import com.renvalio.di.AppComponent
import com.renvalio.di.getComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app start: Robolectric creates the manifest's Application, which builds its component and
 * runs the start-up initializers; an activity then starts under the callbacks they registered.
 */
@RunWith(RobolectricTestRunner::class)
class JEApplicationTest {

    @Test
    fun startsFromItsOwnApplicationAndComponent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is JEApplication)
        val component = (app as JEApplication).getComponent<AppComponent>()

        assertEquals(CountryCode.PL, component.countryCode())
        assertTrue(component.appConfiguration().networkUrls.legacyApiUrl.startsWith(EnvironmentConfigs.backendUrl()))
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        assertTrue(!activity.isFinishing)
    }
}
