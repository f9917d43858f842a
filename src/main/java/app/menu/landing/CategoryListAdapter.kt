/*
 * Horizontal category strip built on a ListAdapter, which diffs submitted lists with
 * CategoryDiffCallback. The selected position is kept only here. Each bind passes it to the
 * presenter together with the row's own position and a click action.
 */
package app.menu.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.basket.display.DisplayCategory
import app.landing.header.CategoryHorizontalBinding
import com.renvalio.menu.ui.adapter.viewholder.CategoryViewHolder
import menu.header.actions.CategoryItemPresenter

internal class CategoryListAdapter(
    private val categoryBinder: CategoryItemPresenter,
    private val onClick: (String) -> Unit
) : ListAdapter<DisplayCategory, CategoryViewHolder>(CategoryDiffCallback) {

    private var selectedPosition: Int = 0

    /**
     * Rebinds both the old and the new selected rows so the highlight moves. For example, going
     * from 2 to 5 redraws rows 2 and 5; an unchanged value notifies the same row twice.
     */
    fun setSelectedPosition(value: Int) {
        val previousValue = selectedPosition
        selectedPosition = value
        notifyItemChanged(previousValue)
        notifyItemChanged(selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = CategoryHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = getItem(position)
        categoryBinder.present(category, selectedPosition, position, holder) {
            // Reports the category bound here, not whatever now sits at the captured position.
            onClick(category.categoryId)
        }
    }
}
