/*
 * Shows the preorder or offline warning dialog in two variants that share the fragment tag
 * "tag_preorder_experience_offline_warning", so either one being shown blocks both. One variant
 * uses fixed resource texts with partnerName in the title and literal button keys. The other takes
 * its texts and keys from a PreorderDialogUiModel, resolving each UiText against the given
 * Resources. A null FragmentManager means nothing is shown.
 */
package app.allergy

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import app.resources4.StringResources2 as StringResources
import app.linkify.FormatArg
import app.linkify.UiText
import app.linkify.resolve
import com.privomex.widgets.legacy.ui.JetDialog
import preorder.PreorderDialogUiModel

class PreorderOfflineDialogs {

    /**
     * This spec has no message. The primary button reports "key_find_open_places" and the tertiary
     * button reports "key_browse_menu", the same literal key used by the preorder warning
     * elsewhere.
     */
    private fun buildPreorderOfflineBundle(partnerName: String, resources: Resources) = JetDialog.build(
        title = UiText.fromResource(StringResources.preorder_dialog_restaurant_not_taking_orders, FormatArg.StringArg(partnerName)).resolve(resources),
        primaryCallToAction = UiText.fromResource(StringResources.preorder_dialog_find_open_places).resolve(resources),
        primaryCallToActionTag = "key_find_open_places",
        tertiaryCallToAction = UiText.fromResource(StringResources.preorder_dialog_browse_anyway).resolve(resources),
        tertiaryCallToActionTag = "key_browse_menu"
    )

    /**
     * A null description leaves the message null. cancelKey is passed only as the quaternary tag,
     * with no quaternary label given.
     */
    private fun buildOfflineWarningBundle(dialogUiModel: PreorderDialogUiModel, resources: Resources) = JetDialog.build(
        title = dialogUiModel.title.resolve(resources),
        message = dialogUiModel.description?.resolve(resources),
        primaryCallToAction = dialogUiModel.ctaButtonText.resolve(resources),
        primaryCallToActionTag = dialogUiModel.ctaButtonKey,
        tertiaryCallToAction = dialogUiModel.secondaryButtonText.resolve(resources),
        tertiaryCallToActionTag = dialogUiModel.secondaryButtonKey,
        quaternaryCallToActionTag = dialogUiModel.cancelKey,
    )

    fun showPreorderOfflineWarning(
        fragmentManager: FragmentManager?,
        resources: Resources,
        partnerName: String
    ) {
        val preorderOfflineDialogExists =
            fragmentManager?.findFragmentByTag("tag_preorder_experience_offline_warning")

        // The lookup is done once, and the dialog is shown only when the manager is non-null and
        // no fragment holds the shared tag.
        fragmentManager?.takeIf { preorderOfflineDialogExists == null }
            ?.let {
                val builder = buildPreorderOfflineBundle(partnerName, resources)
                JetDialog.newInstance(builder)
                    .show(it, "tag_preorder_experience_offline_warning")
            }
    }

    fun showOfflineWarning(
        fragmentManager: FragmentManager?,
        resources: Resources,
        dialogUiModel: PreorderDialogUiModel
    ) {
        val preorderOfflineDialogExists =
            fragmentManager?.findFragmentByTag("tag_preorder_experience_offline_warning")

        // This checks the same tag as showPreorderOfflineWarning, so a dialog already open from
        // either method suppresses this one.
        fragmentManager?.takeIf { preorderOfflineDialogExists == null }
            ?.let {
                val builder = buildOfflineWarningBundle(dialogUiModel, resources)
                JetDialog.newInstance(builder)
                    .show(it, "tag_preorder_experience_offline_warning")
            }
    }
}
