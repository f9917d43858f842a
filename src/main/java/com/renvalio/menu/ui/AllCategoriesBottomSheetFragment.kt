/*
 * Shows the categories handed to newInstance as a list in a bottom sheet and marks the category
 * the shared MenuViewModel had selected when the view was built. The list travels through the
 * fragment arguments: newInstance stores it and onViewCreated reads it back before giving it to
 * the adapter. A tap on a row goes through dispatchCategorySelection, which sends a
 * CategoryBarSelectedEvent to the view model and then closes the sheet.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.landing.CategoryAdapter as AllCategoriesAdapter
import com.renvalio.menu.viewmodel.MenuViewModel
import databinding.AllCategoriesBottomSheetBinding
import app.basket.display.DisplayCategory
import app.basket.display.EntryPoint
import app.basket.events.CategoryBarSelectedEvent
import kotlinx.coroutines.flow.update
import app.menu.display.CategoryOfferMessageMapper
import res.R
import javax.inject.Inject

class AllCategoriesBottomSheetFragment : Hilt_AllCategoriesBottomSheetFragment() {

    /**
     * Scoped to the host activity, so the selection event reaches the same view model instance the
     * menu screen uses.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    @Inject
    lateinit var resolveCategoryOffer: CategoryOfferMessageMapper

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var _binding: AllCategoriesBottomSheetBinding? = null

    override val backgroundColor: Int? = android.R.color.transparent

    companion object {

        private const val EXTRA_CATEGORIES_LIST = "EXTRA_CATEGORIES_LIST"

        fun newInstance(categories: List<DisplayCategory>): AllCategoriesBottomSheetFragment =
            AllCategoriesBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because putParcelableArrayList takes only an
                    // ArrayList; keeping it in arguments lets the list survive fragment
                    // recreation.
                    putParcelableArrayList(EXTRA_CATEGORIES_LIST, ArrayList(categories))
                }
            }

        /**
         * The event is dispatched before dismiss, so the selection is sent even though the sheet
         * closes right after.
         */
        private fun dispatchCategorySelection(
            fragment: AllCategoriesBottomSheetFragment,
            id: String
        ) {
            fragment.viewModel.dispatchUiEvent(
                CategoryBarSelectedEvent(
                    id = id,
                    origin = EntryPoint.FROM_ALL_CATEGORY_LIST_SCREEN
                )
            )
            fragment.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AllCategoriesBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive through the
        // binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyTitle()

        // With no arguments the adapter gets an empty list and the sheet shows no rows.
        val categories =
            (arguments?.getParcelableArrayList(EXTRA_CATEGORIES_LIST) ?: emptyList<DisplayCategory>())
        // Read once as a plain value; a selection change in the view model while the sheet is open
        // is not reflected in the highlighted row.
        val selectedCategoryId = viewModel.selectedCategoryId.value?.id

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = AllCategoriesAdapter(
                selectedCategoryId = selectedCategoryId,
                resolveCategoryOffer = resolveCategoryOffer,
                clickListener = { dispatchCategorySelection(this@AllCategoriesBottomSheetFragment, it) },
            )
        }

        // Scroll state is only restored once the adapter has items
        (binding.recyclerView.adapter as AllCategoriesAdapter).also {
            // The policy is set before updateCategories, so it is already in place when the items
            // arrive.
            it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }.updateCategories(categories)
    }

    private fun applyTitle() {
        // The title comes from a string resource and is written into toolbarTitle through a state
        // update.
        toolbarTitle.update { resources.getString(R.string.all_categories_title) }
    }
}
