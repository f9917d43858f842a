package app.features2

import app.config2.AppIdentity
import app.config2.CountryCode
import app.config2.tenantName
import app.evaluation.BundledProperties
import app.evaluation.FeatureManager
import app.evaluation.Properties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * the rule every feature flag rests on: a flag's default-value rules are tried in
 * order against the app's restriction values (its country's tenant name and its version, as
 * FeatureFlagModule registers them), and the first rule whose restriction holds gives the value.
 */
class FeatureRestrictionsTest {

    private fun rule(restriction: String, value: Boolean) = """{"restrictions": $restriction, "value": $value}"""

    private fun feature(key: String, vararg rules: String) =
        """{"key": "app::$key", "valueType": "Bool", "defaultValueRules": [${rules.joinToString()}, ${rule("{}", false)}]}"""

    @Test
    fun theFirstRuleWhoseRestrictionHoldsGivesTheValue() {
        val tenant = CountryCode.PL.tenantName
        val configuration = """{"createdAt": "2026-01-01T00:00:00Z", "features": [
            ${feature("in_country", rule("""{"property": "Country", "in": ["xx", "$tenant"]}""", true))},
            ${feature("other_country", rule("""{"property": "Country", "eq": "xx"}""", true))},
            ${feature("not_other_country", rule("""{"property": "Country", "neq": "xx"}""", true))},
            ${feature("from_this_version", rule("""{"property": "AppVersion", "gte": "10.2.0"}""", true))},
            ${feature("after_this_version", rule("""{"property": "AppVersion", "gt": "10.2.0"}""", true))},
            ${feature("before_next_version", rule("""{"property": "AppVersion", "lt": "10.10.0"}""", true))},
            ${feature("both", rule("""{"and": [{"property": "Country", "eq": "$tenant"}, {"property": "AppVersion", "lte": "9.0.0"}]}""", true))},
            ${feature("either", rule("""{"or": [{"property": "Country", "eq": "xx"}, {"property": "AppVersion", "gte": "9.0.0"}]}""", true))}
        ]}"""
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        try {
            val app = object : AppIdentity {
                override val packageName = "com.renvalio.app"
                override val versionName = "10.2.0"
            }
            val manager = FeatureManager.create(
                Properties(
                    scope = "app",
                    restrictionsProviders = setOf(CountryName(CountryCode.PL), AppVersionRestrictions(app)),
                    bundledProperties = BundledProperties { configuration },
                ),
                emptySet(),
                scope,
            )
            runBlocking { manager.init(); withTimeout(5_000) { manager.observeChanges().first { it } } }
            val values = listOf("in_country", "other_country", "not_other_country", "from_this_version", "after_this_version",
                "before_next_version", "both", "either").associateWith { manager.getBoolean(it) }
            assertEquals(
                mapOf("in_country" to true, "other_country" to false, "not_other_country" to true, "from_this_version" to true,
                    "after_this_version" to false, "before_next_version" to true, "both" to false, "either" to true),
                values,
            )
        } finally {
            scope.cancel()
        }
    }
}
