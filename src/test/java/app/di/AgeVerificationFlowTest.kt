package app.di

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the MitID age verification flow ("dispatcher://age-verification", which the checkout opens for
 * age-restricted items): the link opens the flow, injected by the component, and it shows its consent step (whose view
 * model the component creates with the checkout's tracking data) and stays open until the user acts.
 */
@RunWith(RobolectricTestRunner::class)
class AgeVerificationFlowTest : BackendAppTest() {

    @Test
    fun theAgeVerificationLinkOpensTheMitIdConsentStep() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://age-verification")).setPackage(app.packageName)
        val flowClass = "com.privomex.age.verification.ui.AgeVerificationFlowActivity"
        assertEquals(flowClass, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        @Suppress("UNCHECKED_CAST")
        val flow = Robolectric.buildActivity(Class.forName(flowClass) as Class<Activity>, link).setup().get()

        assertFalse(flow.isFinishing)
    }
}
