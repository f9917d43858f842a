package app.di

import android.content.Context
import com.renvalio.app.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The installation id start-up duty, through the app's own start: the Bootstrapper's
 * installationIdInitializer gives the installation an id, in the app's preferences and, for the
 * API headers and Kirk, in the common preferences.
 */
@RunWith(RobolectricTestRunner::class)
class InstallationIdStartTest : BackendAppTest() {

    @Test
    fun installationHasAnIdAfterTheStart() {
        // Nothing here writes an id: the start-up initializer did.
        val installationId = AppPreferences.getInstance(app).installationId
        assertNotNull("InstallationIdInitializer did not run at start", installationId)
        val common = app.getSharedPreferences("RenvaLioSharedPreferences", Context.MODE_PRIVATE)
        assertEquals(installationId, common.getString("INSTALL_ID", null))
    }
}
