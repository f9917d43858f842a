/*
 * Opens the vouchers screen from a rewards deep link when either voucher feature flag is on,
 * otherwise goes home. The flags are read when the handler runs, not when the command is created.
 * CreditPaths supplies the credit-page paths for each country through CountryCodeProvider, and
 * getCreditPaths builds one for the injected country code and returns its get() result.
 */
package app.links.commands

import android.content.Context
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.FeatureFlag
import app.nav.core.Navigator
import app.vouchers.VouchersDeepLink
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import navigation4.HomeDestination

class RewardsVouchersCommand(
    private val navigator: Navigator,
    private val countryCode: CountryCode,
    private val featureFlagManager: FeatureFlagResolver
) : DeepLinkRouter() {

    override fun handleLink() {
        setHandler { showRewardsDestination(it) }
    }

    fun getCreditPaths(): Array<String> {
        return CreditPaths(countryCode).get()
    }

    private fun showRewardsDestination(it: Context) {
        val giftCardsAvailable =
            featureFlagManager.isEnabled(FeatureFlag.REWARDS_VOUCHERS_GIFTCARDS)
        val payCodesAvailable =
            featureFlagManager.isEnabled(FeatureFlag.REWARDS_VOUCHERS_PAYCODES)

        with(navigator) {
            when {
                // Either flag alone is enough; only when both are off does the link fall back to
                // HomeDestination.
                giftCardsAvailable || payCodesAvailable -> {
                    navigate(
                        it, destination = VouchersDeepLink()
                    )
                } else -> navigate(it, destination = HomeDestination())
            }
        }
    }

    /**
     * at, de, dk, es and it return the two shared paths; uk and ie also get the redeem path, since
     * paths + redeemPath creates a new three-element array.
     */
    class CreditPaths(countryCode: CountryCode) : CountryCodeProvider<Array<String>>(countryCode) {
        private val paths = arrayOf("/rewards/account-credit", "/account/credit")
        private val redeemPath = "/giftcards/redeem"

        override val at get() = paths
        override val be get() = de.todoBe()
        override val bg get() = de.todoBg()
        override val ca get() = de.todoCa()
        override val ch get() = de.todoCh()
        override val de get() = paths
        override val dk get() = paths
        override val lu get() = de.todoLu()
        override val nl get() = de.todoNl()
        override val pl get() = de.todoPl()
        override val sk get() = es.todoSk()
        override val uk get() = paths + redeemPath
        override val es get() = paths
        override val it get() = paths
        override val ie get() = paths + redeemPath
    }
}
