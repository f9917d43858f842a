/*
 * Gives implementers default navigation: each method passes the host's activity and a fixed
 * destination item to the Navigator's navigate call.
 */
package onboarding

import androidx.appcompat.app.AppCompatActivity
import legal.PrivacyPolicyItem
import legal.TermsAndConditionsItem
import app.nav.core.Navigator

interface NavigationHost {
    val viewModel: Navigator
    val activity: AppCompatActivity

    fun navigateToStart() {
        viewModel.navigate(activity, PrivacyPolicyItem)
    }

    fun navigateToOther() {
        viewModel.navigate(activity, TermsAndConditionsItem())
    }
}
