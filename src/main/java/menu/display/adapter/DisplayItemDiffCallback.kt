package menu.display.adapter

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import com.renvalio.menu.model.DisplayItem

@StabilityInferred(parameters = 0)
class DisplayItemDiffCallback : DiffUtil.ItemCallback<DisplayItem>() {

    /**
     * Rows count as the same item when their ids match, even if their types differ.
     */
    override fun areItemsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Any equals difference rebinds the row.
     */
    override fun areContentsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean {
        return oldItem == newItem
    }
}
