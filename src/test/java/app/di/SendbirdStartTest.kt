package app.di

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.dorlenia.ChatEngine2
import app.evaluation.FeatureManager
import app.evaluation.Properties
import app.flags.FeatureFlags
import com.privomex.dorlenia.api.engine.SendbirdGenericException
import com.renvalio.experiment.fullstack.Feature
import dorlenia.DorleNiaFeature
import dorlenia.config.CountryAppIdProvider
import dorlenia.config.SendbirdAppIdFeature
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result
import result.error
import sendbird.SendbirdInitializer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * sendbirdInitializer, as the component binds it, with the courier chat's flag on (the
 * test's own): the chat engine is started once with the country's app id (no remote app id served).
 */
@RunWith(RobolectricTestRunner::class)
class SendbirdStartTest : BackendAppTest() {

    @Test
    fun theChatEngineStartsWithTheCountrysAppId() {
        val bindings = component.appBindings
        runBlocking { withTimeout(20_000) { component.featureManagement().observeChanges().first { it } } }
        val served = component.featureManagement()
        val chatOn = object : FeatureManager by served {
            override fun getBoolean(key: String, override: Properties?): Boolean? =
                if (key == "orders_courier_chat") true else served.getBoolean(key, override)
        }
        val started = CopyOnWriteArrayList<String>()
        val engine = object : ChatEngine2 {
            override fun isInitialized(): Boolean = started.isNotEmpty()

            override suspend fun init(application: Application, appId: String, isDebug: Boolean): Boolean {
                started += appId
                return true
            }

            override suspend fun connect(token: String, userId: String) = Unit

            override fun openChannel(channelUrl: String, context: Context, bundle: Bundle): Result<SendbirdGenericException, Intent> =
                error(SendbirdGenericException("not opened in this test"))
        }
        val factory = { Feature.FeatureFactory(bindings.featureFlagResolver, chatOn, bindings.dispatchers, FeatureFlags.create(false, app)) }
        SendbirdInitializer(
            bindings.appComponentConfig, engine, DorleNiaFeature(factory()), app, bindings.applicationScope, bindings.dispatchers,
            SendbirdAppIdFeature(CountryAppIdProvider(bindings.jetBuildConfig.environment, bindings.countryCode()), factory()),
        ).initialize()

        waitUntil("the chat engine started") { started.isNotEmpty() }
        assertEquals(
            listOf(CountryAppIdProvider(bindings.jetBuildConfig.environment, bindings.countryCode()).get()),
            started.toList(),
        )
    }
}
