/*
 * Picks the account screen to show from the first recognised key in an intent's extras and sets
 * the navigation graph to match. Keys are checked in a fixed order, so an intent carrying both the
 * login and reset-password keys lands on login. A recognised key's extras are cleared after use,
 * so routing the same intent again falls through to the plain graph.
 */
package com.renvalio.authorization.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import app.logging3.log
import app.account.registration.SeamlessRegistrationGate
import resources.R

// The delegated function supplies the log tag.
class IntentNavigationResolver(
    private val featureSeamlessAccountCreation: SeamlessRegistrationGate,
) : () -> String by ({ "IntentNavigationResolver" }) {

    fun resolveIntent(intent: Intent, navController: NavController) {
        val extras: Bundle? = intent.extras
        if (extras == null) {
            log { "Bundle is null. Landing on the default LoginFragment." }
            navController.setGraph(R.navigation.nav_graph)
            return
        }

        when {
            extras.containsKey("key.login") -> {
                navController.setGraph(R.navigation.nav_graph)
                intent.replaceExtras(Bundle.EMPTY)
            }

            // The change-password value goes to the expired-reset action as the token argument; a
            // missing or non-string value becomes null.
            extras.containsKey("key.change.password") -> {
                val args = Bundle().apply {
                    putString(
                        "INTENT_EXTRA_PASSWORD_RESET_TOKEN",
                        extras.getString("key.change.password")
                    )
                }
                navigateToDestination(
                    navController,
                    R.id.action_global_resetPasswordFragmentExpired,
                    args
                )
                intent.replaceExtras(Bundle.EMPTY)
            }

            extras.containsKey("key.create.account") -> {
                // The extras are cleared before the gate is checked, so both branches leave the
                // intent empty.
                intent.replaceExtras(Bundle.EMPTY)
                // When seamless creation is available, the plain graph is shown instead of the
                // create-account screen.
                if (featureSeamlessAccountCreation.isSeamlessCreationAvailable()) {
                    navController.setGraph(R.navigation.nav_graph)
                } else {
                    navigateToDestination(
                        navController,
                        R.id.action_global_createAccountFragment,
                    )
                }
            }

            extras.containsKey("key.reset.password") -> {
                val args = Bundle().apply {
                    putString(
                        "INTENT_EXTRA_PRE_FILL_EMAIL",
                        extras.getString("key.reset.password")
                    )
                }
                navigateToDestination(
                    navController,
                    R.id.action_global_resetPasswordFragment,
                    args
                )
                intent.replaceExtras(Bundle.EMPTY)
            }

            else -> {
                // Unrecognised extras stay on the intent, and the graph's start destination is
                // shown.
                navController.setGraph(R.navigation.nav_graph)
            }
        }
    }

    // The graph is reset first so the action runs from the start destination; args default to
    // none.
    private fun navigateToDestination(
        navController: NavController,
        destinationResId: Int,
        args: Bundle? = null
    ) {
        navController.setGraph(R.navigation.nav_graph)
        navController.navigate(destinationResId, args)
    }
}
