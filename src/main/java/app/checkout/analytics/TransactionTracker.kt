/*
 * Builds the Transaction analytics event for order confirmation. It reads the stored order count
 * through the persistence helper, stamps the event with the current UTC time, and sets the
 * amounts, voucher and consumer status passed in. The event is returned and not logged, so the
 * caller decides when to send it.
 */
package app.checkout.analytics

import app.checkout.OrdersMap
import app.datetime2.DateParser
import cache.DataCache as KeyValuePersistenceHelper
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import java.util.Calendar
import java.util.TimeZone

class TransactionTracker(private val mOrderCountDataKeyValuePersistenceHelper: KeyValuePersistenceHelper<OrdersMap>) {
    /**
     * This is computed on every read, so each access gives a fresh timestamp. Setting UTC does not
     * change the epoch milliseconds; it only fixes the zone of the calendar.
     */
    private val currentUtcMillis
        get() = Calendar.getInstance().also {
            it.timeZone = TimeZone.getTimeZone("UTC")
        }.timeInMillis

    fun buildTransactionEvent(
        paymentMethod: String,
        orderId: String,
        basketTotal: Double,
        totalItems: Int,
        deliveryCharge: Double,
        subTotal: Double,
        tipAmount: Double,
        voucherCode: String,
        voucherAmount: Double,
        consumerStatus: String,
        lanraLiaCreditAppliedAmount: Double,
        accountCreditAppliedAmount: Double): TrackingEvent {
        // Loads the persisted order count into a fresh holder
        val orderCount = OrdersMap(0L).also {
            // The holder starts at 0 and is handed to load, and storedCount is read only after
            // that.
            mOrderCountDataKeyValuePersistenceHelper.load(it)
        }.storedCount()

        // The time is read once so the date and the day of week come from the same instant; two
        // separate reads could fall on either side of midnight.
        val transactionTime = currentUtcMillis
        return TrackingEvent.builder("Transaction")
            .addData("Screen", EventValue.Screen.Name.ORDER_CONFIRMATION)
            .addData("transactionData_newTransactionId", orderId)
            .addData("transactionData_totalAmount", basketTotal)
            .addData("transactionData_deliveryFee", deliveryCharge)
            .addData("transactionData_tax", 0.0)
            .addData("transactionData_tip", tipAmount)
            .addData("transactionData_jetCreditApplied", lanraLiaCreditAppliedAmount)
            .addData("transactionData_accountCreditApplied", accountCreditAppliedAmount)
            .addData("transactionData_subTotalAmount", subTotal)
            .addData("transactionData_nOrdersInSession", orderCount)
            .addData("transactionData_nTotalItems", totalItems)
            .addData("transactionData_paymentMethod", paymentMethod)
            .addData("transactionData_voucherCode", voucherCode)
            .addData("transactionData_voucherAmount", voucherAmount)
            .addData("userData_consumerStatus", consumerStatus)
            .addData("transactionData_dateUTC", DateParser.formatUtcDate(transactionTime))
            .addData("transactionData_dayOfWeek", DateParser.getFormattedDayOfWeek(DateParser.currentDayIntOf(transactionTime)))
            .build()
    }
}
