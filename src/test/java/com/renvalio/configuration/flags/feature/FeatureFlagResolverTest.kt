@file:Suppress("DEPRECATION")

package com.renvalio.configuration.flags.feature

import app.config2.CountryCode
import app.flags.FeatureFlag
import app.flags.FeatureFlags
import app.flags.FlagState
import com.renvalio.configuration.flags.FlagValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FeatureFlagResolverTest {
    private val snowplow = FeatureFlag.ACCOUNT_SNOWPLOW
    private val store = JsonFlagStore(
        FlagValues(
            mapOf(
                "default" to mapOf(snowplow.key to true, FeatureFlag.ACCOUNT_PREEMPTIVE_REFRESH_TOKEN.key to true),
                "DK" to mapOf(snowplow.key to false),
            ),
        ),
    )

    private fun debugFlags(state: FlagState) = object : FeatureFlags {
        override fun getBoolean(key: String): Boolean? = null
        override fun getValue(key: String): FlagState = state
    }

    @Test
    fun theCountryWinsThenTheDefaultThenOff() {
        assertEquals(FlagState.FALSE, store.getFlag("DK", snowplow.key))
        assertEquals(FlagState.TRUE, store.getFlag("PL", snowplow.key))
        assertEquals(FlagState.TRUE, store.getFlag("DK", FeatureFlag.ACCOUNT_PREEMPTIVE_REFRESH_TOKEN.key))
        assertEquals(FlagState.FALSE, store.getFlag("DK", FeatureFlag.ACCOUNT_GUEST_SESSION_MIGRATION_ENABLED.key))
    }

    @Test
    fun aDebugSettingOverridesTheBundledFlags() {
        assertFalse(FeatureFlagResolver(CountryCode.DK, store, debugFlags(FlagState.DISABLED)).isEnabled(snowplow))
        assertTrue(FeatureFlagResolver(CountryCode.DK, store, debugFlags(FlagState.TRUE)).isEnabled(snowplow))
        assertFalse(FeatureFlagResolver(CountryCode.PL, store, debugFlags(FlagState.FALSE)).isEnabled(snowplow))
    }
}
