/*
 * Shows the membership-management navigation graph as Compose content inside JetBridgeTheme. When
 * the graph reports a cancelled membership, the activity opens the rewards destination through the
 * injected navigator and then closes itself.
 */
package com.privomex.plus.membership.management.screen

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.nav.core.Navigator
import app.theme.JetBridgeTheme
import com.privomex.plus.membership.management.screen.composable.PlusMembershipManagementNavHost
import javax.inject.Inject
import navigation.destinations.RewardsDestination

class PlusMembershipManagementActivity : PlusMembershipManagementActivityBase() {
    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            JetBridgeTheme(true) {
                PlusMembershipManagementNavHost(onMembershipCancelled = ::navigateAndFinish)
            }
        }
    }

    /**
     * Finishing after the navigation removes this activity from the back stack, so pressing back
     * does not return to the screen for the cancelled membership.
     */
    private fun navigateAndFinish() {
        navigator.navigate(this, RewardsDestination)
        finish()
    }
}
