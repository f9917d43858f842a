package app.di

import android.content.Intent
import app.config2.CountryCode
import currency.ApiCurrency
import currency.CurrencyDisplayMode
import currency.DefaultCurrencyFormatter
import freedelivery.FreeDeliveryManagementDestination
import navigation4.HomeDestination
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app component's navigator and money formatter, taken from the component as screens take
 * them: the navigator turns destinations into the intents of their real screens through the
 * resolvers NavigationModule registers, and the formatter shows amounts in the country's currency.
 */
@RunWith(RobolectricTestRunner::class)
class NavigatorAndMoneyFormatterTest : BackendAppTest() {
    @Test
    fun navigatorResolvesDestinationsToTheirScreens() {
        val navigator = component.navigator()

        // Home goes through the navigation redirect, keeping the content id (HomeDestinationMapper).
        val home = navigator.createIntent(app, HomeDestination("offers"))
        assertEquals("dispatcher://navigation-redirect", home.dataString)
        assertEquals(Intent.ACTION_VIEW, home.action)
        assertEquals(app.packageName, home.`package`)
        assertEquals("offers", home.getStringExtra("dynamicContent"))

        // Without the prepaid management feature the free-delivery management screen opens.
        val freeDelivery = navigator.createIntent(app, FreeDeliveryManagementDestination)
        assertEquals("com.privomex.freedelivery.management.FreeDeliveryManagementActivity", freeDelivery.component?.className)
    }

    @Test
    fun moneyFormatterShowsAmountsInTheCountrysCurrency() {
        // The test build's country is Poland: zloty, Polish grouping and decimal comma.
        assertEquals(CountryCode.PL, component.countryCode())
        val formatter = component.moneyFormatter()

        assertEquals("1\u00a0234,50\u00a0z\u0142", formatter.format(1234.5))
        // Truncation drops the decimals of whole amounts only.
        assertEquals("12\u00a0z\u0142", formatter.formatWithTruncation(12.0, true))
        assertEquals("12,50\u00a0z\u0142", formatter.formatWithTruncation(12.5, true))
    }

    @Test
    fun levOnlyFormattingShowsAnEuroAmountInLev() {
        // The formatter the component gives Bulgaria when its currency_formatting_behaviour is "showLevOnly".
        val formatter = DefaultCurrencyFormatter(CountryCode.BG, CurrencyDisplayMode.ShowLev)

        assertEquals("19,56\u00a0\u043b\u0432.", formatter.formatCurrency(10.0, false, ApiCurrency.EUR))
        assertEquals("10,00\u00a0\u043b\u0432.", formatter.formatCurrency(10.0, false, ApiCurrency.LEV))
    }
}
