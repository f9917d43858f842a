/*
 * Lets DiffUtil match categories by id, and treats a matched row as unchanged only when the whole
 * DisplayCategory is equal.
 */
package app.menu.landing

import androidx.recyclerview.widget.DiffUtil
import app.basket.display.DisplayCategory

object CategoryDiffCallback : DiffUtil.ItemCallback<DisplayCategory>() {

    override fun areItemsTheSame(oldItem: DisplayCategory, newItem: DisplayCategory): Boolean {
        return oldItem.categoryId == newItem.categoryId
    }

    override fun areContentsTheSame(oldItem: DisplayCategory, newItem: DisplayCategory): Boolean {
        return oldItem == newItem
    }
}
