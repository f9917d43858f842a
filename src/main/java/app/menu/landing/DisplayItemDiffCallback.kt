/*
 * Hands every DiffUtil question to the ShowcaseListItem itself: isSameKind for identity,
 * isSameItem for contents, and its own getChangePayload for partial updates.
 */
package app.menu.landing

import androidx.recyclerview.widget.DiffUtil

class DisplayItemDiffCallback : DiffUtil.ItemCallback<ShowcaseListItem>() {
    override fun areItemsTheSame(oldItem: ShowcaseListItem, newItem: ShowcaseListItem): Boolean = oldItem.isSameKind(newItem)
    override fun areContentsTheSame(oldItem: ShowcaseListItem, newItem: ShowcaseListItem): Boolean = oldItem.isSameItem(newItem)
    override fun getChangePayload(oldItem: ShowcaseListItem, newItem: ShowcaseListItem): Any? = oldItem.getChangePayload(newItem)
}
