package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.IconRenderer
import app.basket.display.MenuItem2
import app.basket.display.MenuItem2.CatalogItem.MenuShowcaseItem
import app.media.ImageLoader2
import com.renvalio.analytics.carousel.CarouselTracker
import com.renvalio.menu.ui.adapter.viewholder.ShowcaseItemViewHolders.ShowcaseViewHolder
import menu.header.actions.MenuShowcaseItemBinder
import resources.R

/**
 * The dishes of one showcase carousel. Each card is bound by [MenuShowcaseItemBinder]; a tap on a
 * card is tracked and reported with the carousel id, a tap on its add button adds the dish.
 */
class MenuShowcaseAdapter(
    private val showcaseItemBinder: MenuShowcaseItemBinder,
    private val imageLoader: ImageLoader2,
    private val tracker: CarouselTracker,
    private val clickListener: (String, MenuShowcaseItem, Int) -> Unit,
    private val addToBasketListener: (String, MenuItem2.CatalogItem, Int) -> Unit,
    private val iconographyFormatFactory: IconRenderer,
) : RecyclerView.Adapter<ShowcaseViewHolder>() {

    private var carouselId = ""
    private var items: List<MenuShowcaseItem> = emptyList()
    private var isImagesDynamicAspectRatioFeatureEnabled = false

    @SuppressLint("NotifyDataSetChanged")
    fun showCarousel(carouselId: String, items: List<MenuShowcaseItem>, isImagesDynamicAspectRatioFeatureEnabled: Boolean) {
        this.carouselId = carouselId
        this.items = items
        this.isImagesDynamicAspectRatioFeatureEnabled = isImagesDynamicAspectRatioFeatureEnabled
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ShowcaseViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_dish_showcase, parent, false),
        imageLoader,
        tracker,
        iconographyFormatFactory,
    )

    override fun onBindViewHolder(holder: ShowcaseViewHolder, position: Int) {
        showcaseItemBinder.bind(
            items[position],
            position,
            holder,
            isImagesDynamicAspectRatioFeatureEnabled,
            clickListener = { item, itemPosition ->
                tracker.trackClick(holder.itemView, item.variationId, item.tracking.conversationId)
                clickListener(carouselId, item, itemPosition)
            },
            addToBasketListener = { item, itemPosition -> addToBasketListener(carouselId, item, itemPosition) },
        )
    }
}
