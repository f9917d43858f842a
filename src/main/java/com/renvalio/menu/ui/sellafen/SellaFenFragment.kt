/*
 * Shows a full-screen dialog for editing a basket item's note. newInstance stores a NotesUiModel
 * in the arguments, and onCreateView reads it back and renders SellaFenScreen in a ComposeView.
 * The screen's callbacks become UI events on the MenuViewModel shared with the activity. Tapping
 * customer service opens the help contact form and then records an event, and dismissing hides the
 * keyboard before closing.
 */
package com.renvalio.menu.ui.sellafen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.basket.events.BasketItemNoteOpenCustomerServiceFormEvent
import app.basket.events.SellaFenChangedEvent
import app.help.destination.HelpFormContactDestination
import app.sellafen.SellaFenScreen
import app.nav.core.Navigator
import app.notes.NotesUiModel
import app.resources4.StringResources2 as StringResources
import app.resources4.StyleResources
import app.text2.KeyboardUtils
import app.tracking.menu.ItemAction
import com.renvalio.menu.viewmodel.MenuViewModel
import javax.inject.Inject

@AndroidEntryPoint
class SellaFenFragment : Hilt_SellaFenFragment() {

    @Inject lateinit var navigator: Navigator

    /**
     * Scoped to the activity, so events reach the MenuViewModel instance the host activity holds
     * rather than one owned by this dialog.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    override fun getTheme(): Int = StyleResources.FullDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).also {
        // Without this argument no content is set and the dialog shows an empty view. The key must
        // match the one used in newInstance.
        arguments?.getParcelable<NotesUiModel>("EXTRA_NOTES_DATA")?.let { notesUiModel ->
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                SellaFenScreen(
                    data = notesUiModel,
                    onNoteChanged = { newCustomerNotes ->
                        viewModel.dispatchUiEvent(
                            SellaFenChangedEvent(
                                customerNotes = notesUiModel.note,
                                newCustomerNotes = newCustomerNotes
                            )
                        )
                    },
                    onDismiss = {
                        KeyboardUtils.hideKeyboard(it)
                        dismiss()
                    },
                    onCustomerServiceClick = { basketProductId -> openContactUs(basketProductId) }
                )
            }
        }
    }

    /**
     * Navigation runs before the tracking event, and the contact reason id is the same fixed value
     * for every item.
     */
    private fun openContactUs(basketProductId: String) {
        navigator.navigate(
            requireActivity(),
            HelpFormContactDestination(
                contactReason = getString(StringResources.menu_contact_us_reason),
                contactReasonId = "default"
            )
        )

        viewModel.dispatchUiEvent(
            BasketItemNoteOpenCustomerServiceFormEvent(
                basketProductId,
                ItemAction.ItemSelector2(isOverallComponent = true)
            )
        )
    }

    companion object {
        fun newInstance(notesUiModel: NotesUiModel): DialogFragment = SellaFenFragment().apply {
            arguments = Bundle().also {
                it.putParcelable("EXTRA_NOTES_DATA", notesUiModel)
            }
        }
    }
}
