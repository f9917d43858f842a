/*
 * Opens the help home from a deep link, passing the orderId and msg query parameters through
 * unchanged, possibly null. The handler counts this app's tasks from ActivityManager. With none,
 * it navigates to Home followed by the nested help destination; otherwise it goes to the help
 * destination alone.
 */
package app.links.commands

import android.app.ActivityManager
import android.content.Context
import app.config2.CountryCode
import app.help.destination.HelpDestination
import app.logging3.DebugLog
import app.nav.core.Navigator
import app.nav.intent.ofDestinations
import app.nav.intent.wrapNested
import com.privomex.android.links.DeepLinkRouter
import navigation4.HomeDestination

internal class HelpCommand(
    private val navigator: Navigator,
) : DeepLinkRouter() {

    private val orderId by queryParam()
    private val msg by queryParam()

    companion object {
        // URL path patterns handled by this command for the given country
        fun pathPatterns(countryCode: CountryCode): Array<String> = HelpUrlPatterns(countryCode).get()
    }

    override fun handleLink() {
        setHandler(::navigateToHelpHome)
    }

    private fun navigateToHelpHome(context: Context) {
        // appTasks lists the tasks belonging to the calling app, so 0 means no task of this app is
        // open at that point.
        val currentStackTaskSize =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.size
        DebugLog.logTrace("HelpCommand: stack size $currentStackTaskSize")
        if (currentStackTaskSize == 0) {
            navigator.navigate(
                context,
                ofDestinations(
                    HomeDestination(),
                    HelpDestination(orderId = orderId, msg = msg).wrapNested(),
                ),
            )
        } else {
            navigator.navigate(context, HelpDestination(orderId, msg))
        }
    }
}
