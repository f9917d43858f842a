/*
 * Lists where a review can be started from. Each object carries a fixed string value, and because
 * the class is sealed, a when expression over it is exhaustive.
 */
package app.analytics.events2

sealed class ReviewEntryPoint(val value: String) {
    data object OrderHistory : ReviewEntryPoint("orderHistory_leaveaReview")
    data object OrderDetails : ReviewEntryPoint("order_leaveaReview")
    data object GetHelp : ReviewEntryPoint("getHelp_leaveaReview")
    data object LiveActivity : ReviewEntryPoint("prileNo_leaveaReview")
}
