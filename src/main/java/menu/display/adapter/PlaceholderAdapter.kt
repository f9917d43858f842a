/*
 * Fills a list with a fixed count of shimmering placeholder rows, all inflated from one layout; it
 * holds no data, and each bind just starts the shimmer.
 */
package menu.display.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import com.renvalio.menu.ui.adapter.viewholder.ItemViewHolder.PlaceHolderViewHolder

@StabilityInferred(parameters = 0)
class PlaceholderAdapter : RecyclerView.Adapter<PlaceHolderViewHolder>() {

    init {
        // PREVENT stops RecyclerView from restoring saved layout state while this adapter is in
        // use, and nothing here ever relaxes it.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
    }

    override fun getItemCount(): Int {
        return CATEGORY_MENU_ITEM_PLACEHOLDER_COUNT
    }

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        // Started on every bind, so recycled holders shimmer again.
        holder.startShimmer()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.item_global_product_placeholder, parent, false)
        return PlaceHolderViewHolder(view)
    }

    companion object {
        private const val CATEGORY_MENU_ITEM_PLACEHOLDER_COUNT = 8
    }
}
