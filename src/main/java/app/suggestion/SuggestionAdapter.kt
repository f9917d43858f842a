/*
 * Shows suggestion strings in a RecyclerView, with row width set by the i_2 direction it is given.
 * setItems diffs the new list against the held one and dispatches the changes. Each holder renders
 * its string through j3. A per-holder click listener finds the tapped item at click time and
 * passes its view, index and text to the registered OnItemClickListener.
 */
package app.suggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.listener.OnItemClickListener
import com.sendbird.uikit.activities.viewholder.a_2
import com.sendbird.uikit.consts.i_2
import viewbinding.SuggestionItemBinding

class SuggestionAdapter(
    val direction: i_2
) : BaseListAdapter<String, SuggestionAdapter.SuggestionViewHolder>() {

    private var items = listOf<String>()

    fun setItems(list: List<String>) {
        // The diff is computed against the old list before it is replaced. items is swapped before
        // dispatching, so getItemCount already reports the new size when the notifications arrive.
        val diffResult = DiffUtil.calculateDiff(SuggestionDiffCallback(items, list))
        this.items = list
        diffResult.dispatchUpdatesTo(this)
    }

    private var onItemClickListener: OnItemClickListener<String>? = null

    fun setOnItemClickListener(listener: OnItemClickListener<String>?) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): String = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return SuggestionViewHolder(SuggestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            // HORIZONTAL rows wrap their content width, and VERTICAL rows fill the parent.
            binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                width = when (direction) {
                    i_2.HORIZONTAL -> ViewGroup.LayoutParams.WRAP_CONTENT
                    i_2.VERTICAL -> ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            // The listener is created once per holder and reads the holder's current position on
            // every click, so it stays correct after diff moves.
            binding.suggestionView.setOnClickListener(handleItemClick(this@SuggestionAdapter, this))
        }
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.j3(getItem(position))
    }

    private fun handleItemClick(
        adapter: SuggestionAdapter,
        holder: SuggestionViewHolder,
    ): View.OnClickListener = View.OnClickListener { v ->
        if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
        // A holder that is being removed reports NO_POSITION, and its click is ignored. indexOf
        // returns the first match, so duplicates report the first copy: with items [a, b, a], a
        // click at 2 reports 0.
        val item = adapter.getItem(holder.absoluteAdapterPosition)
        val position = adapter.items.indexOf(item)
        if (position != -1) {
            adapter.onItemClickListener?.onItemClick(holder.binding.root, position, item)
        }
    }

    private class SuggestionDiffCallback(
        private val old: List<String>,
        private val new: List<String>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = old.size
        override fun getNewListSize(): Int = new.size
        /**
         * Strings have no separate identity, so both checks use equality. An edited string
         * therefore shows up as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return old[oldItemPosition] == new[newItemPosition]
        }
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return old[oldItemPosition] == new[newItemPosition]
        }
    }

    class SuggestionViewHolder constructor(
        val binding: SuggestionItemBinding
    ) : a_2<String>(binding.root) {
        override fun j3(item: String) {
            binding.suggestionView.setSuggestion(item)
        }
    }
}
