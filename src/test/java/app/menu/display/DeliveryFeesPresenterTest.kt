package app.menu.display

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.display.DisplayDeliveryFeeBand
import app.config2.CountryCode
import com.renvalio.app.R
import currency.CurrencyDisplayMode
import currency.DefaultCurrencyFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * the delivery fee bands rule that the delivery fee dialog shows: bands in order of their minimum, the first
 * as "under" the next one's minimum, middle ones as ranges, the last as "over" its minimum; a zero fee reads free.
 */
@RunWith(AndroidJUnit4::class)
class DeliveryFeesPresenterTest {

    @Test
    fun bandsAreSortedAndReadUnderRangeOverWithFreeForNoFee() {
        val rows = mutableListOf<String>()
        val view = object : DeliveryFeesView {
            override fun showDeliveryFee(orderValue: String, deliveryPrice: String) { rows += "under $orderValue: $deliveryPrice" }
            override fun showDeliveryFeeBand(orderValueFrom: String, orderValueTo: String, deliveryPrice: String) {
                rows += "$orderValueFrom-$orderValueTo: $deliveryPrice"
            }
            override fun showMinimumOrderDeliveryFee(orderValue: String, deliveryPrice: String) { rows += "over $orderValue: $deliveryPrice" }
        }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        DeliveryFeesPresenter(view, context, DefaultCurrencyFormatter(CountryCode.UK, CurrencyDisplayMode.Default)).present(
            listOf(DisplayDeliveryFeeBand(0.0, 20.0), DisplayDeliveryFeeBand(3.5, 0.0), DisplayDeliveryFeeBand(2.0, 10.0)),
        )
        val free = context.getString(R.string.delivery_fees_info_dialog_free)
        assertEquals(listOf("under £10: £3.50", "£10-£20: £2", "over £20: $free"), rows)
    }
}
