package message.template.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.action.ViewParamsListener
import message.template.consts.Theme2
import message.template.model.TemplateParams
import message.template.view.MaxWidthLinearLayout

/**
 * The carousel's items: each is a template of its own, drawn at most itemWidth wide; the views its
 * items create are reported to the listener.
 */
internal class CarouselAdapter(
    private val theme: Theme2,
    private val itemWidth: Int,
) : RecyclerView.Adapter<CarouselAdapter.ItemHolder>() {

    private var items: List<TemplateParams> = emptyList()
    private var listener: ViewParamsListener? = null

    fun setViewParamsListener(listener: ViewParamsListener?) {
        this.listener = listener
    }

    fun setItems(items: List<TemplateParams>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val layout = MaxWidthLinearLayout(parent.context).apply {
            maxWidth = itemWidth
            layoutParams = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ItemHolder(layout)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.layout.populate(items[position], theme, listener)
    }

    class ItemHolder(val layout: MaxWidthLinearLayout) : RecyclerView.ViewHolder(layout)
}
