/*
 * Reports a completed purchase to three analytics sinks in a fixed order: a Transaction event
 * through the tag tool, a Firebase user property for the consumer status, and a transaction event
 * built by the TransactionTracker and sent through EventLogger. logPurchase is the only public
 * entry point and passes its values straight to logTransaction, which fans them out.
 */
package app.checkout.logging2

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.base.AnalyticsTagTool
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper
import app.checkout.analytics.TransactionTracker

class TransactionAnalyticsLogger(private val mTransactionEventFactory: TransactionTracker,
                                 private val mEventLogger: EventLogger,
                                 private val mFacebookLogger: AnalyticsTagTool,
                                 private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper
) {

    /**
     * Sends a fixed set of keys: the currency is always GBP, purchaseAmount is the basket total
     * and fb_content_id holds the restaurant id.
     */
    private fun logFacebookTransaction(orderId: String, restaurantId: Long, basketTotal: Double, totalItems: Int) {
        val facebookData = HashMap<String, Any>()
        facebookData["currency"] = "GBP"
        facebookData["purchaseAmount"] = basketTotal
        facebookData["fb_num_items"] = totalItems
        facebookData["fb_content_id"] = restaurantId
        facebookData["fb_order_id"] = orderId
        mFacebookLogger.logEvent("Transaction", facebookData)
    }

    private fun logTransaction(paymentMethod: String, orderId: String, restaurantJeid: Long, basketTotal: Double,
                               totalItems: Int, deliveryCharge: Double, subTotal: Double, tipAmount: Double,
                               voucherCode: String?, voucherAmount: Double, consumerStatus: String,
                               lanraLiaCreditAppliedAmount: Double, accountCreditAppliedAmount: Double) {

        logFacebookTransaction(orderId, restaurantJeid, basketTotal, totalItems)

        // Set before the transaction event is built and logged, so the status is already on the
        // user when that event goes out.
        firebaseAnalyticsWrapper.setUserProperty("userData_consumerStatus", consumerStatus)
        // A null voucher code becomes an empty string, so the builder always receives a String.
        val voucherCodeValue = voucherCode ?: ""

        mEventLogger.logEvent(mTransactionEventFactory.buildTransactionEvent(
            paymentMethod = paymentMethod,
            orderId = orderId,
            basketTotal = basketTotal,
            totalItems = totalItems,
            deliveryCharge = deliveryCharge,
            subTotal = subTotal,
            tipAmount = tipAmount,
            voucherCode = voucherCodeValue,
            voucherAmount = voucherAmount,
            consumerStatus = consumerStatus,
            lanraLiaCreditAppliedAmount = lanraLiaCreditAppliedAmount,
            accountCreditAppliedAmount = accountCreditAppliedAmount))
    }

    @Suppress("LongParameterList")
    fun logPurchase(paymentMethod: String, orderId: String, restaurantJeid: Long, numItems: Int, total: Double,
                    subTotal: Double, tipsTotal: Double, deliveryCharge: Double, voucherCode: String,
                    voucherAmount: Double, consumerStatus: String, lanraLiaCreditAppliedAmount: Double,
                    accountCreditAppliedAmount: Double) {

        // Arguments are positional, and logTransaction orders them differently, with basketTotal
        // before totalItems and deliveryCharge before subTotal. Several are Doubles, so a swapped
        // pair would still compile.
        logTransaction(paymentMethod, orderId, restaurantJeid, total, numItems, deliveryCharge, subTotal,
            tipsTotal, voucherCode, voucherAmount, consumerStatus, lanraLiaCreditAppliedAmount, accountCreditAppliedAmount)
    }
}
