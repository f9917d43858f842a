package app.menu.search

import androidx.recyclerview.widget.DiffUtil

/**
 * Passes DiffUtil's three questions to the old item's own comparison methods, so all equality
 * rules live in SearchItem; the payload defaults to null.
 */
internal class SearchItemDiffCallback : DiffUtil.ItemCallback<SearchItem>() {
    override fun areItemsTheSame(oldItem: SearchItem, newItem: SearchItem) =
        oldItem.isSameItem(newItem)

    override fun areContentsTheSame(oldItem: SearchItem, newItem: SearchItem) =
        oldItem.isSameContent(newItem)

    override fun getChangePayload(oldItem: SearchItem, newItem: SearchItem): Any? =
        oldItem.getChangePayload(newItem)
}
