/*
 * Shows a non-cancelable dialog about professional-trader status and reports a tap on its link
 * through the fragment result API. showDialog turns string resources into a JetDialog argument
 * bundle, builds the dialog through a replaceable provider and shows it under a fixed tag.
 * registerResultListener subscribes the caller to DIALOG_PROFESSIONAL_RESULT, which is the same
 * key the link action carries, so the two stay linked only while they share that constant.
 */
package app.allergy

import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import app.resources4.StringResources2 as StringResources
import com.privomex.widgets.legacy.ui.JetDialog

class ProfessionalTraderDialog {

    fun registerResultListener(
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        goToProfessionalTraderDialog: FragmentResultListener,
    ) {
        fragmentManager.setFragmentResultListener(
            DIALOG_PROFESSIONAL_RESULT,
            lifecycleOwner,
            goToProfessionalTraderDialog
        )
    }

    /**
     * The provider defaults to createDialog and can be replaced to supply another JetDialog built
     * from the same bundle.
     */
    fun showDialog(
        dialogInstanceProvider: (Bundle) -> JetDialog = ::createDialog,
        resources: Resources,
        fragmentManager: FragmentManager?,
        jetBrand: String,
    ) {
        // Nothing is shown when there is no manager or the dialog is already present
        val fragmentTransaction = fragmentManager
            ?.takeIf { it.findFragmentByTag(DIALOG_PROFESSIONAL_TAG) == null } ?: return
        val dialogFragment = dialogInstanceProvider.invoke(
            createDialogBundle(resources = resources, jetBrand = jetBrand),
        )

        dialogFragment.show(fragmentTransaction, DIALOG_PROFESSIONAL_TAG)
    }

    private fun createDialogBundle(
        resources: Resources,
        jetBrand: String
    ): Bundle {
        // The message is linkText, a space, then the description formatted with jetBrand, and the
        // same linkText is handed to the link action below.
        val linkText = resources.getString(StringResources.professional_trader_link_text)
        val descriptionText = resources.getString(
            StringResources.professional_trader_description,
            jetBrand
        )

        return JetDialog.createBundle(
            title = resources.getString(StringResources.professional_trader),
            message = "$linkText $descriptionText",
            positiveButtonText = resources.getString(StringResources.allergy_dialog_close),
            linkActions = listOf(
                JetDialog.LinkAction(
                    key = DIALOG_PROFESSIONAL_RESULT,
                    linkText = linkText,
                    analyticsDescription = null,
                )
            ),
            isCancelable = false,
        )
    }

    private fun createDialog(bundle: Bundle): JetDialog {
        return JetDialog.newInstance(arguments = bundle)
    }

    companion object {
        /**
         * Key used both by the link action and by registerResultListener.
         */
        private const val DIALOG_PROFESSIONAL_RESULT = "learn_more_professional_link_key"
        /**
         * Used to detect an existing dialog and to show the new one, so a second showDialog while
         * it is present does nothing.
         */
        private const val DIALOG_PROFESSIONAL_TAG = "tag_professional_trader"
    }
}
