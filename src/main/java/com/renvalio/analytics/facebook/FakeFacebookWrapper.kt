/*
 * A FacebookWrapper that never touches the SDK: asking for a login manager or a logger throws
 * IllegalStateException, while the toggle and logout do nothing.
 */
package com.renvalio.analytics.facebook

import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager

object FakeFacebookWrapper : FacebookWrapper {

    override fun loginManager(): LoginManager {
        throw IllegalStateException()
    }

    override fun newLogger(): AppEventsLogger {
        throw IllegalStateException()
    }

    override fun setAutoLogAppEventsEnabled(enabled: Boolean) {
    }

    override fun logOut() {
    }
}
