/*
 * Hosts the account navigation graph and finishes with a result once the view model reports an
 * account event. On creation it routes the launch intent through IntentNavigationResolver, saves
 * any nested pending intent on the view model, and observes activityResultEventData. Later intents
 * are only routed, so their pending-intent extras are never stored. A success starts the saved
 * intent, if any, and sets RESULT_OK, while a cancel sets RESULT_CANCELED.
 */
package com.renvalio.authorization.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import app.logging3.log
import resources.R

// The delegated function supplies the log tag.
class AccountActivity : HiltAccountActivity(), () -> String by ({ "AccountActivity" }) {

    private val viewModel by viewModels<AccountViewModel>()

    // This must be assigned before onCreate runs, because navigateToIntent reads it there and an
    // unset lateinit property throws.
    lateinit var intentNavigationResolver: IntentNavigationResolver

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.global_activity_account)
        // The listener is attached before the resolver sets the first graph, so the start
        // destination is logged as well.
        setupNavController()
        navigateToIntent(intent)
        storePendingIntent(intent)
        viewModel.activityResultEventData.observe(this, ::handleAccountEvent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigateToIntent(intent)
    }

    /*
        Note to Consumers: After a successful login from this activity, we should start any pending intent.
    */
    @Suppress("DEPRECATION")
    private fun storePendingIntent(intent: Intent) {
        // This is null when the extra is absent; the suppression covers the deprecated untyped
        // getParcelableExtra overload.
        viewModel.pendingIntent = intent.getParcelableExtra<Intent>("key.pending.intent")
    }

    private fun navigateToIntent(intent: Intent) {
        intentNavigationResolver.resolveIntent(
            intent,
            findNavController(R.id.nav_host_fragment)
        )
    }

    private fun setupNavController() {
        // The listener only logs; destinations not listed are ignored.
        findNavController(R.id.nav_host_fragment).addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.loginFragment -> {
                    log { "loginFragment showing" }
                }

                R.id.resetPasswordFragment -> {
                    log { "ResetPasswordFragment showing" }
                }

                R.id.forgotPasswordFragment -> {
                    log { "ForgotPasswordFragment showing" }
                }

                R.id.createAccountFragment -> {
                    log { "CreateAccountFragment showing" }
                }

                R.id.challengeFragment -> {
                    log { "ChallengeFragment showing" }
                }

                R.id.resetPasswordEmailSentFragment -> {
                    log { "ResetPasswordEmailSentFragment showing" }
                }

                R.id.resetPasswordExpiredFragment -> {
                    log { "ResetPasswordExpiredFragment showing" }
                }

                R.id.resetPasswordSuccessFragment -> {
                    log { "ResetPasswordSuccessFragment showing" }
                }
            }

        }
    }

    private fun handleAccountEvent(event: AccountEvent) {
        when (event) {
            is AccountEvent.Success -> {
                // The saved intent starts before this activity finishes; with none saved, only the
                // result is set.
                if (viewModel.pendingIntent != null) viewModel.pendingIntent?.let { startActivity(it) }
                setResult(RESULT_OK)
            }

            is AccountEvent.Cancelled -> {
                setResult(RESULT_CANCELED)
            }
        }
        // Every event closes the activity after its result code is set.
        finish()
    }

    companion object
}
