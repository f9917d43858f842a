/*
 * DiffUtil callback that matches menu rows by stableId and compares their contents with equals.
 * The lint warning about that equals check is suppressed.
 */
package app.menu.landing

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.basket.display.MenuListItem

class MenuItemDiffCallback : DiffUtil.ItemCallback<MenuListItem>() {
    override fun areItemsTheSame(oldItem: MenuListItem, newItem: MenuListItem): Boolean {
        return oldItem.stableId == newItem.stableId
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: MenuListItem, newItem: MenuListItem): Boolean {
        // Contents count as the same whenever the items are equal.
        return oldItem == newItem
    }
}
