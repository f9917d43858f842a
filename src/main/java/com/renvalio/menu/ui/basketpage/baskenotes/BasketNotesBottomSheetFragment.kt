/*
 * Shows a bottom sheet dialog for editing the note on one basket product, hosting the Compose
 * BasketNotesBottomSheet inside a view binding. newInstance stores a NotesUiModel in the
 * arguments, and onCreateView reads it back and wires the sheet's callbacks to the activity-scoped
 * MenuViewModel, the injected Navigator and dismiss(). onCreateDialog runs before onCreateView and
 * opens the sheet fully expanded with a transparent container. If the argument is missing, the
 * inflated view is returned with no composed content.
 */
package com.renvalio.menu.ui.basketpage.baskenotes

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import menu.basketnotes.BasketNotesBottomSheet
import menu.basketnotes.BasketNotesUiModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentBasketNotesBottomSheetBinding
import app.basket.events.BasketItemNoteChangedEvent
import app.basket.events.BasketItemNoteOpenCustomerServiceFormEvent
import app.help.destination.HelpFormContactDestination
import javax.inject.Inject
import app.nav.core.Navigator
import app.notes.NotesUiModel
import resources.R
import app.theme.JetBridgeTheme
import app.tracking.menu.ItemAction

@AndroidEntryPoint
class BasketNotesBottomSheetFragment : Hilt_BasketNotesBottomSheetFragment() {
    /**
     * Scoped to the activity, so dispatched events reach the same MenuViewModel instance the
     * hosting screen holds.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    @Inject
    lateinit var navigator: Navigator

    private lateinit var binding: FragmentBasketNotesBottomSheetBinding

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog created after it, which is why it is called here rather
        // than in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.BaketNotesDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Setting the state before the dialog is shown makes the sheet open at full height instead
        // of its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior = dialog.behavior

        // Makes the sheet container transparent once the dialog is shown.
        dialog.setOnShowListener {
            // The listener receives the DialogInterface of this same dialog, so the cast back to
            // BottomSheetDialog holds.
            val bottomSheet = (it as BottomSheetDialog)
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent
                )
            )
        }

        return dialog
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBasketNotesBottomSheetBinding.inflate(inflater, container, false)

        // Every note-change event carries the note captured here as customerNotes. This means each
        // new value is paired with the note the sheet opened with, not with the previous edit.
        arguments?.getParcelable<NotesUiModel>("EXTRA_NOTES_DATA")?.let { notesUiModel ->
            fun sendNotesChange(newCustomerNotes: String) =
                viewModel.dispatchUiEvent(
                    event = BasketItemNoteChangedEvent(
                        basketProductId = notesUiModel.basketProductId,
                        customerNotes = notesUiModel.note,
                        newCustomerNotes = newCustomerNotes
                    )
                )

            // Navigation to the help form happens before the tracking event is dispatched.
            // contactReasonId is always "default", and only the displayed reason comes from
            // resources.
            fun sendContactUsRequest(basketProductId: String) {
                navigator.navigate(
                    context = requireActivity(),
                    destination = HelpFormContactDestination(
                        contactReason = getString(R.string.menu_contact_us_reason),
                        contactReasonId = "default"
                    )
                )
                viewModel.dispatchUiEvent(
                    event = BasketItemNoteOpenCustomerServiceFormEvent(
                        basketProductId = basketProductId,
                        originTracking = ItemAction.NoOp
                    )
                )
            }

            fun closeDialog() = dismiss()

            binding.composeView.apply {
                // Disposes the composition when the fragment's view lifecycle is destroyed, so it
                // does not outlive the binding it was set on.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    JetBridgeTheme(
                        true,
                        windowSizeClass = calculateWindowSizeClass(requireActivity())
                    ) {
                        // Function references to the local helpers give the Compose sheet
                        // callbacks that already capture notesUiModel, the fragment and the view
                        // model.
                        BasketNotesBottomSheet(
                            uiModel = BasketNotesUiModel(
                                data = notesUiModel,
                                onNoteChanged = ::sendNotesChange,
                                onCustomerServiceClick = ::sendContactUsRequest
                            ),
                            closeBottomSheet = ::closeDialog
                        )
                    }
                }
            }
        }

        return binding.root
    }

    override fun onPause() {
        // The keyboard is hidden through the view model before the superclass pause runs, so it
        // does not stay open once the sheet leaves the foreground.
        viewModel.hideKeyboard()
        super.onPause()
    }

    companion object {
        fun newInstance(data: NotesUiModel): BasketNotesBottomSheetFragment {
            val bottomSheetFragment = BasketNotesBottomSheetFragment()
            val args = Bundle().apply {
                // The key must match the one read in onCreateView, or the sheet renders nothing.
                putParcelable("EXTRA_NOTES_DATA", data)
            }
            bottomSheetFragment.arguments = args

            return bottomSheetFragment
        }
    }
}
