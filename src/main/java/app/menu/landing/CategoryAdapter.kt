/*
 * Shows categories in a RecyclerView with a single view type, so each row is a Compose-backed view
 * holder. Each row receives its category, the selected category id, the offer message mapper and
 * the click listener. The list starts empty, and updateCategories replaces it wholesale and
 * redraws every row.
 */
package app.menu.landing

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.basket.display.DisplayCategory
import app.menu.display.CategoryOfferMessageMapper
import com.renvalio.menu.ui.adapter.UnknownViewHolderException
import com.renvalio.menu.ui.adapter.viewholder.AllCategoriesViewHolder

class CategoryAdapter(
    private val selectedCategoryId: String?,
    private val resolveCategoryOffer: CategoryOfferMessageMapper,
    private val clickListener: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var categories: List<DisplayCategory> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllCategoriesViewHolder = when (viewType) {
        CATEGORIES_VIEW_TYPE -> AllCategoriesViewHolder(composeView = ComposeView(parent.context))
        else -> throw UnknownViewHolderException
    }

    override fun getItemViewType(position: Int): Int = CATEGORIES_VIEW_TYPE

    override fun getItemCount(): Int = categories.size

    /**
     * With no selected id given at construction, the first category's id is treated as selected.
     * Binding only happens for positions below the list size, so first() always has an item to
     * read here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as AllCategoriesViewHolder).bind(
            categories[position],
            selectedCategoryId ?: categories.first().categoryId,
            resolveCategoryOffer,
            clickListener
        )

    fun updateCategories(displayCategories: List<DisplayCategory>) {
        categories = displayCategories
        notifyDataSetChanged()
    }

    companion object {
        private const val CATEGORIES_VIEW_TYPE = 0
    }
}
