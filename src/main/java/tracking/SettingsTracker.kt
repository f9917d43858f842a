package tracking

import com.privomex.analytics.model.ContextContentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.ScreenViewEvent
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * The settings hub's analytics: the hub's screen view, a click on one of its options (named by the
 * option's label, e.g. "FEEDBACK") and the pay balance selected with the balance shown. Event and
 * screen names are this tracker's own, in the form of the other navigation trackers.
 */
class SettingsTracker(private val jetEventTracker: JetEventTracker) {

    fun trackSettingsView() {
        jetEventTracker.trackEvent(ScreenViewEvent(screenName = "settings", team = Team.Core))
    }

    fun trackOptionClick(option: String) {
        jetEventTracker.trackEvent(SettingsOptionSelectEvent(ContextContentV1_0_1(name = "settings_option", value = option)))
    }

    fun trackBalanceSelect(balance: Double) {
        jetEventTracker.trackEvent(SettingsBalanceSelectEvent(ContextContentV1_0_1(name = "settings_balance", value = balance.toString())))
    }
}

/** A settings option clicked, under the settings_option_select schema. */
data class SettingsOptionSelectEvent(private val contextContent: ContextContentV1_0_1) :
    SimpleEvent(
        schema = "iglu:jet/settings_option_select/jsonschema/1-0-0",
        contexts = listOf(contextContent),
        team = Team.Core
    )

/** The pay balance selected in the settings hub, under the settings_balance_select schema. */
data class SettingsBalanceSelectEvent(private val contextContent: ContextContentV1_0_1) :
    SimpleEvent(
        schema = "iglu:jet/settings_balance_select/jsonschema/1-0-0",
        contexts = listOf(contextContent),
        team = Team.Core
    )
