/*
 * Routes /payment/polling on host foodorder-carryout.example to PaymentsNativePollingCommand,
 * aliased here as PaymentsPollingCommand, across a list of brand schemes. createPaymentRouter
 * captures only the navigator; the returned callback does the registration, and paymentPollingLink
 * builds a new command with that navigator.
 */
package app.deeplink2

import app.links.commands.PaymentsNativePollingCommand as PaymentsPollingCommand
import app.nav.core.Navigator
import com.privomex.android.links.RouteRegistry
import com.privomex.android.links.DeepLinkRouter

object PaymentLinks {

    private fun paymentPollingLink(navigator: Navigator): DeepLinkRouter {
        return PaymentsPollingCommand(navigator)
    }

    private fun registerPaymentRoutes(
        navigator: Navigator,
        client: RouteRegistry
    ) {

        // Fifteen schemes are registered, one per call: the food-order-(.+) pattern plus fourteen
        // literal names, followed by the single host and path below.
        client.schemes("food-order-(.+)")
        client.schemes("mealbox-at")
        client.schemes("platehub")
        client.schemes("carryout-be")
        client.schemes("carryout-bg")
        client.schemes("foodorder-ch")
        client.schemes("mealbox")
        client.schemes("foodorder-dk")
        client.schemes("foodorder-es")
        client.schemes("foodorder-ie")
        client.schemes("foodorder-it")
        client.schemes("carryout-lu")
        client.schemes("homedish")
        client.schemes("cafehub")
        client.schemes("foodorder")

        client.hosts("foodorder-carryout.example")

        client.path("/payment/polling") {
            paymentPollingLink(navigator)
        }

    }


    fun createPaymentRouter(navigator: Navigator)
            : (RouteRegistry) -> Unit {
        return { client: RouteRegistry ->
            registerPaymentRoutes(navigator, client)
        }
    }

}
