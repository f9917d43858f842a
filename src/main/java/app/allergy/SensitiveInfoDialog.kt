/*
 * Shows a non-cancelable warning about entering sensitive information and reports two outcomes as
 * fragment results: a tap on the privacy-statement link and the positive button. The message text
 * depends on the configured field policy. Result keys combine an action name with the
 * MenuEntryPoint name, so registerListeners and showDialog must get the same entry point for
 * results to reach the listeners. The dialog is also tagged by that name, giving each entry point
 * at most one shown dialog. An optional ItemActions value travels in the dialog's data payload
 * under ITEM_ACTIONS_RESULT.
 */
package app.allergy

import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import app.basket.display.DisplayPlaceholder as ItemActions
import app.resources4.StringResources2 as StringResources
import com.privomex.widgets.legacy.ui.JetDialog

class SensitiveInfoDialog(
    private val consentDialogScopeConfigurationProvider: FormFieldConfig,
) {

    /**
     * Both keys come from buildActionTag with this tag, matching the keys createDialogBundle puts
     * on the positive button and the link.
     */
    fun registerListeners(
        tag: MenuEntryPoint,
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        goToPrivacyPolicyListener: FragmentResultListener,
        consentAcceptedListener: FragmentResultListener,
    ) {
        fragmentManager.setFragmentResultListener(
            buildActionTag(
                action = ConsentAction.PRIVACY_POLICY_CLICKED,
                tag = tag,
            ),
            lifecycleOwner,
            goToPrivacyPolicyListener,
        )

        fragmentManager.setFragmentResultListener(
            buildActionTag(
                action = ConsentAction.SENSITIVE_CONSENT_PRIMARY_ACTION,
                tag = tag,
            ),
            lifecycleOwner,
            consentAcceptedListener,
        )
    }

    /**
     * The fragment tag is tag.name, so dialogs for different entry points can coexist but a repeat
     * for the same one is skipped.
     */
    fun showDialog(
        dialogInstanceProvider: (Bundle) -> JetDialog = ::createDialog,
        tag: MenuEntryPoint,
        fragmentManager: FragmentManager?,
        resources: Resources,
        itemActions: ItemActions? = null
    ) {
        // Nothing is shown when there is no manager or the dialog is already present
        val fragmentTransaction = fragmentManager
            ?.takeIf { it.findFragmentByTag(tag.name) == null } ?: return
        val dialogFragment = dialogInstanceProvider.invoke(
            createDialogBundle(
                tag = tag,
                resources = resources,
                itemActions = itemActions
            ),
        )

        dialogFragment.show(fragmentTransaction, tag.name)
    }

    private fun createDialogBundle(
        tag: MenuEntryPoint,
        resources: Resources,
        itemActions: ItemActions?
    ): Bundle {
        // The when is used as a value with no else branch, so a new FieldPolicy value will not
        // compile until it gets a branch here.
        val message = when (consentDialogScopeConfigurationProvider.policy) {
            FormFieldConfig.FieldPolicy.DEFAULT -> resources.buildMessage(
                messageRes = StringResources.sensitive_information_warning_dialog_message
            )

            FormFieldConfig.FieldPolicy.NAME_AND_PHONE -> resources.buildMessage(
                messageRes = StringResources.sensitive_information_warning_dialog_message_with_name_and_phone_scope
            )
        }

        // todo move all strings into the appropriate file in the resources module
        return JetDialog.createBundle(
            title = resources.getString(StringResources.sensitive_information_warning_dialog_title),
            message = message,
            positiveButtonText = resources.getString(StringResources.sensitive_information_warning_dialog_positive_text),
            positiveCta = buildActionTag(
                action = ConsentAction.SENSITIVE_CONSENT_PRIMARY_ACTION,
                tag = tag,
            ),
            dataPayload = Bundle().apply {
                // The key is written even when itemActions is null, leaving a null entry rather
                // than no entry.
                putParcelable(ITEM_ACTIONS_RESULT, itemActions)
            },
            negativeButtonText = resources.getString(StringResources.menu_go_back),
            linkActions = listOf(
                JetDialog.LinkAction(
                    key = buildActionTag(
                        action = ConsentAction.PRIVACY_POLICY_CLICKED,
                        tag = tag,
                    ),
                    linkText = resources.getString(StringResources.sensitive_information_warning_dialog_privacy_statement),
                    analyticsDescription = null,
                )
            ),
            isCancelable = false,
        )
    }

    /**
     * Produces the chosen body text, a newline, then the privacy message formatted with the
     * privacy-statement string, the same string createDialogBundle uses as the link text.
     */
    private fun Resources.buildMessage(@StringRes messageRes: Int): String {
        return getString(
            messageRes
        ) + "\n" + getString(
            StringResources.sensitive_information_warning_dialog_privacy_message,
            getString(StringResources.sensitive_information_warning_dialog_privacy_statement)
        )
    }

    private fun createDialog(bundle: Bundle): JetDialog {
        return JetDialog.newInstance(arguments = bundle)
    }

    /**
     * For example, PRIVACY_POLICY_CLICKED with an entry point named T gives
     * "PRIVACY_POLICY_CLICKED_T".
     */
    private fun buildActionTag(action: ConsentAction, tag: MenuEntryPoint): String {
        return "${action.name}_${tag.name}"
    }

    private enum class ConsentAction {
        PRIVACY_POLICY_CLICKED,
        SENSITIVE_CONSENT_PRIMARY_ACTION,
    }

    companion object {
        /**
         * Public so code outside this class can read the payload entry under the same key.
         */
        const val ITEM_ACTIONS_RESULT: String = "tag_sensitive_info_item_actions"
    }
}
