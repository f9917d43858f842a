/*
 * Contract for turning a launch Intent into a NavigationRedirect and for handling intents that
 * arrive later.
 */
package com.privomex.singleactivity.ui

import android.content.Intent
import android.os.Bundle

interface IntentRouter {
    fun handleIntent(
        intent: Intent,
        savedInstanceState: Bundle?,
    ): NavigationRedirect
    fun onNewIntent(intent: Intent)
}
