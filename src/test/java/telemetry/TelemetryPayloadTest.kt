package telemetry

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.events3.DeviceEvent
import app.tracker.emitter.Emitter
import com.privomex.analytics.model.plat.experimentation.ContextJetfmSdkV1_0_0
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import telemetry.tracking.Tracker
import java.util.Base64

/**
 * the feature-flag SDK's telemetry: its start event, as the telemetry tracker hands it to the
 * collector's emitter, carries the event and its contexts as base64-encoded JSON.
 */
@RunWith(AndroidJUnit4::class)
class TelemetryPayloadTest {

    @Test
    fun theStartEventAndItsContextsAreSentBase64Encoded() = runBlocking {
        val sent = mutableListOf<DeviceEvent>()
        val emitter = object : Emitter {
            override suspend fun flush() = Unit
            override fun addPayload(payload: DeviceEvent) = sent.add(payload)
        }
        SnowplowTelemetryTracker(Tracker(emitter))
            .trackEvent(JetfmSdkInitialiseEvent(ContextJetfmSdkV1_0_0("app", "android", "2.5.5")))

        val payload = sent.single().getPayload()
        val event = String(Base64.getUrlDecoder().decode(payload.getValue("ue_px")))
        assertTrue(event, event.startsWith("{") && "jetfmSdk_initialise" in event)
        val contexts = String(Base64.getUrlDecoder().decode(payload.getValue("cx")))
        assertTrue(contexts, contexts.startsWith("{") && "2.5.5" in contexts)
    }
}
