/*
 * Declares the dependencies that OrdersEntryPointAccessor fetches from the hosting activity's
 * component through EntryPointAccessor. Each property is read separately on demand.
 */
package app.di.core

import app.countryorders.CountryOrdersConfig
import feedback.lorrovia2.FeedbackDirector
import app.logging3.CrashLogger
import app.orderrefresh.OrderStatusRefreshReceiver
import app.permission.PermissionChecker
import app.review.InAppReviewManager

interface OrdersEntryPoint {
    val featureConfig: CountryOrdersConfig
    val crashLogger: CrashLogger
    val orderStatusRefreshReceiver: OrderStatusRefreshReceiver
    val reviewRepository: InAppReviewManager
    val feedbackManager: FeedbackDirector
    val remoteConfig: PermissionChecker
}
