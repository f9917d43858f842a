package app.menu.display

import app.basket.display.DisplaySchedule
import app.basket.display.DisplaySchedules
import app.basket.display.DisplayServiceInfo
import app.basket.display.EtaState
import app.domain.FulfilmentMethod
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.DayOfWeek

/**
 * the service checks that the menu's service toggle rests on: a restaurant open (or taking
 * preorders) only for delivery offers delivery and not collection, and one open only for collection
 * the other way round.
 */
class MenuOverrideHelpersTest {

    private fun serviceInfo(delivery: Boolean, collection: Boolean, deliveryPreorder: Boolean = false) = DisplayServiceInfo(
        FulfilmentMethod.DELIVERY, delivery, collection, deliveryPreorder, false, collection && !delivery, delivery && !collection,
        DisplaySchedules(DisplaySchedule("12:00", DayOfWeek.MONDAY, true, 0), DisplaySchedule("12:00", DayOfWeek.MONDAY, true, 0)),
        EtaState.Unknown, false,
    )

    @Test
    fun eachServiceIsOfferedOnlyWhereTheRestaurantIsOpenForIt() {
        val deliveryOnly = serviceInfo(delivery = true, collection = false)
        assertEquals(true to false, hasDeliveryService(deliveryOnly) to hasCollectionService(deliveryOnly))
        val deliveryPreorderOnly = serviceInfo(delivery = false, collection = false, deliveryPreorder = true)
        assertEquals(true to false, hasDeliveryService(deliveryPreorderOnly) to hasCollectionService(deliveryPreorderOnly))
        val collectionOnly = serviceInfo(delivery = false, collection = true)
        assertEquals(false to true, hasDeliveryService(collectionOnly) to hasCollectionService(collectionOnly))
    }
}
