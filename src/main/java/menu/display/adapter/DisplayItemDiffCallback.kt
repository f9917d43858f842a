/*
 * Lets the list adapter's diff treat two entries as the same row when their ids match, and skip a
 * rebind only when they are equal by ==.
 */
package menu.display.adapter

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import app.basket.display.MenuItem2

@StabilityInferred(parameters = 0)
class DisplayItemDiffCallback : DiffUtil.ItemCallback<MenuItem2>() {

    override fun areItemsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean {
        return oldItem == newItem
    }
}
