package app.di

import app.auth6.AuthState
import app.evaluation.FeatureManager
import app.evaluation.Properties
import app.flags.FeatureFlags
import com.alvotia.Alvotia
import com.alvotia.internal.DependencyContainerHolder
import com.renvalio.di.bootstrapping.initializers.FraudDetectionInitializer
import com.renvalio.experiment.fullstack.Feature
import fraud.AlvotiaWrapper
import fraud.FraudFeatureFlags
import fraud.FraudLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * fraudDetectionInitializer, as the component binds it, with the fraud flag on (the test's
 * own): the SDK's wrapper that the component binds (StorageFactory's) is started once, its account id
 * cleared while no one is signed in, set to the customer's global id once signed in and cleared on logout.
 * the SDK itself starts (its internals reach the started state) and holds the account id it is given.
 */
@RunWith(RobolectricTestRunner::class)
class FraudDetectionStartTest : BackendAppTest() {

    @Test
    fun theAccountIdFollowsTheSession() {
        val bindings = component.appBindings
        runBlocking { withTimeout(20_000) { component.featureManagement().observeChanges().first { it } } }
        val served = component.featureManagement()
        val fraudOn = object : FeatureManager by served {
            override fun getBoolean(key: String, override: Properties?): Boolean? =
                if (key == "enable_alvotia") true else served.getBoolean(key, override)
        }
        val calls = CopyOnWriteArrayList<String>()
        val real = bindings.alvotiaWrapper
        assertEquals("AndroidAlvotiaWrapper", real.javaClass.simpleName)
        val wrapper = object : AlvotiaWrapper by real {
            override fun init() {
                real.init()
                calls += "init"
            }

            override fun clearAccount() {
                real.clearAccount()
                calls += "clear"
            }

            override fun setAccountId(accountId: String) {
                real.setAccountId(accountId)
                calls += "set $accountId"
            }
        }
        FraudDetectionInitializer(
            bindings.dispatchers, bindings.applicationScope, bindings.sessionProvider, wrapper,
            FraudFeatureFlags(Feature.FeatureFactory(bindings.featureFlagResolver, fraudOn, bindings.dispatchers, FeatureFlags.create(false, app))),
            FraudLogger(bindings.kirk),
        ).initialize()

        waitUntil("the SDK started and the account cleared") { calls.take(2) == listOf("init", "clear") }
        waitUntil("the SDK's own start") { Alvotia.guardValidState("init") }
        signIn("demo@example.com", "demo-pass-1")
        waitUntil("the session") { bindings.sessionProvider.observeAuthState().value is AuthState.LoggedIn }
        waitUntil("the account id set") { "set 1001" in calls }
        waitUntil("the SDK holding the account id") { DependencyContainerHolder.getDependencies().store.tokenRef.get() == "1001" }
        runBlocking { component.accountStore().removeAccount() }
        waitUntil("the account id cleared on logout") { calls.lastIndexOf("clear") > calls.indexOf("set 1001") }
        assertEquals(1, calls.count { it == "init" })
    }
}
