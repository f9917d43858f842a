/*
 * Provides two composable surfaces that each look up deposit information for a fixed country code,
 * DE or IE, and pass it with a click handler to showDepositInfoContent.
 */
package depositinfo.ui

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.config2.CountryCode
import com.renvalio.menu.ui.depositinfo.DepositInfoByCountry
import event.DisplayDepositInfo

object DepositInfoComposables {
    val depositInfoSurfaceDe: @Composable () -> Unit = {
        Surface {
            val countryCode: CountryCode = CountryCode.DE
            // The lookup runs in the composable body, so it repeats on each recomposition.
            val depositInfoByCountry = DepositInfoByCountry(countryCode)
            val depositInfo: DisplayDepositInfo = depositInfoByCountry.get()

            // Only a Success result can be passed on, and the cast throws for any other outcome.
            showDepositInfoContent(
                depositInfo = depositInfo as DisplayDepositInfo.Success,
                onDetailClicked = ::onDepositInfoDetailClicked
            )
        }
    }

    private fun onDepositInfoDetailClicked(it: String) {

    }

    val depositInfoSurfaceEn: @Composable () -> Unit = {
        Surface {
            val countryCode: CountryCode = CountryCode.IE
            val depositInfoByCountry = DepositInfoByCountry(countryCode)
            val depositInfo: DisplayDepositInfo = depositInfoByCountry.get()

            // Same flow as the DE surface, but with country code IE and the link handler.
            showDepositInfoContent(
                depositInfo = depositInfo as DisplayDepositInfo.Success,
                onDetailClicked = ::onDepositInfoLinkClicked
            )
        }
    }

    private fun onDepositInfoLinkClicked(it: String) {

    }
}
