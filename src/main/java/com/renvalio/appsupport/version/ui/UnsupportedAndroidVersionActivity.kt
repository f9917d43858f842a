/*
 * Shows one blocking dialog saying the app cannot run here, and acts on how the user leaves it.
 * The positive button opens the website through UpgradeActionNavigator. Dismissing the dialog ends
 * the whole app through AppTerminator. The dialog reports back through fragment results keyed by
 * DialogAction names, so the listeners are registered in every onCreate before any result can
 * arrive, including after the activity is recreated.
 */
package com.renvalio.appsupport.version.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.privomex.widgets.legacy.ui.JetDialog
import app.config2.AppConfiguration
import javax.inject.Inject
import marker.ActivityMarker
import strings.OfflineStrings

class UnsupportedAndroidVersionActivity : Hilt_UnsupportedAndroidVersionActivity(), ActivityMarker {
    @Inject
    lateinit var appTerminator: AppTerminator
    @Inject
    lateinit var appConfiguration: AppConfiguration
    @Inject
    lateinit var upgradeActionNavigator: UpgradeActionNavigator

    enum class DialogAction {
        /**
         * The 'continue' action button, which will navigate to the website.
         */
        UNSUPPORTED_PRIMARY_BUTTON,

        /**
         * Dismisses the screen without navigating to the website and kills the app.
         */
        UNSUPPORTED_DISMISSED
    }

    /**
     * Registers one fragment result listener per DialogAction, keyed by the enum name that is also
     * passed to the dialog as its request key. With this activity as lifecycle owner, results are
     * delivered only while it is started, and the listener is removed when it is destroyed.
     */
    private fun registerDialogListeners() {
        DialogAction.values().forEach { action ->
            when (action) {
                DialogAction.UNSUPPORTED_PRIMARY_BUTTON -> {
                    supportFragmentManager.setFragmentResultListener(
                        action.name,
                        this
                    ) { _, _ ->
                        upgradeActionNavigator.openWebsite()
                    }
                }

                DialogAction.UNSUPPORTED_DISMISSED -> {
                    supportFragmentManager.setFragmentResultListener(
                        action.name,
                        this
                    ) { _, _ ->
                        appTerminator.terminate(this)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        registerDialogListeners()
        // Only on first creation: after a configuration change the fragment manager restores the
        // dialog already shown, so showing it again would stack a second copy.
        if (savedInstanceState == null) {
            val dialog = JetDialog.newInstance(
                JetDialog.createArguments(
                    title = getString(OfflineStrings.dialog_title_kill),
                    message = getString(OfflineStrings.dialog_message_kill),
                    positiveButton = getString(OfflineStrings.dialog_positive_button_kill),
                    positiveRequestKey = DialogAction.UNSUPPORTED_PRIMARY_BUTTON.name,
                    dismissRequestKey = DialogAction.UNSUPPORTED_DISMISSED.name,
                )
            )

            dialog.show(supportFragmentManager, null)
        }
    }
}
