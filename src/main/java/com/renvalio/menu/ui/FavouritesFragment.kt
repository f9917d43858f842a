/*
 * Shows the user's favourites as an overlay list, with a floating bottom bar that holds a total
 * price and an add-to-basket button. Row callbacks and the button become UI events sent to a view
 * model scoped to the host activity. The list refreshes whenever that view model's favourites data
 * changes. onCreateView looks up the views, and they must exist before onActivityCreated wires the
 * adapter and starts observing. The fragment is also the BasketButtonView passed to the injected
 * button binder, supplying the anchor, background, title flow, price text and button modes.
 */
package com.renvalio.menu.ui

import adapters.FavouritesAdapter
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import basket.BasketRepository
import binders.BasketButtonView
import binders.ButtonBinder
import binders.FavouritesViewBinder
import com.renvalio.menu.ui.event.FavouriteQuantityChanged
import com.renvalio.menu.ui.event.FavouriteRemoveClicked
import com.renvalio.menu.ui.event.FavouritesAddToBasketClicked
import com.renvalio.menu.ui.event.FavouritesDisplayed
import com.renvalio.menu.viewmodel.FavouritesViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import menuresources.R
import tracking.FavouritesTracker

@AndroidEntryPoint
internal class FavouritesFragment : Hilt_FavouritesFragment(), BasketButtonView {

    @Inject
    lateinit var favouritesViewBinder: FavouritesViewBinder

    @Inject
    lateinit var favouritesTracker: FavouritesTracker

    @Inject
    lateinit var basketRepository: BasketRepository

    @Inject
    lateinit var buttonBinder: ButtonBinder

    private lateinit var recyclerViewItems: RecyclerView
    private lateinit var textViewTotalPrice: TextView
    private lateinit var buttonAddToBasket: Button
    private lateinit var floatingBottomView: View

    private lateinit var favouritesAdapter: FavouritesAdapter
    private var themedContext: ContextThemeWrapper? = null
    /**
     * Starts empty and is set to the localized title in onViewCreated, so collectors see an empty
     * title until the view exists.
     */
    private val overlayTitleState: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * Holds a dimension resource id, not a pixel size, and getAnchorPoint returns it unchanged.
     */
    private val overlayAnchorPoint: Int = R.dimen.favourites_overlay_anchor_point

    override fun getAnchorPoint(): Int = overlayAnchorPoint

    /**
     * Returns a color resource id, not a resolved color value.
     */
    override fun getBackgroundColor(): Int? = android.R.color.transparent

    /**
     * Scoped to the activity, so this instance and the events dispatched to it outlive the
     * fragment and are shared with other fragments of the same activity.
     */
    private val viewModel: FavouritesViewModel by activityViewModels()

    public override fun getOverlayTitleState(): MutableStateFlow<String> = overlayTitleState

    /**
     * The update lambda ignores the previous value and always replaces it with the resource
     * string.
     */
    private fun setOverlayTitle() {
        overlayTitleState.update {
            resources.getString(R.string.favourites_overlay_title)
        }
    }

    override fun showFloatingBottomView() {
        // The bottom bar is inflated detached in onCreateView and only appears on screen once it
        // is passed to addFloatingView here.
        addFloatingView(floatingBottomView)
    }

    override fun setTotalPrice(price: String) {
        textViewTotalPrice.text = price
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Row callbacks only forward to the view model: a quantity change carries the new
        // quantity, while a removal carries no item data.
        favouritesAdapter = FavouritesAdapter(favouritesViewBinder,
            onQuantityChanged = { quantity ->
                viewModel.dispatchUiEvent(FavouriteQuantityChanged(quantity))
            },
            onRemoveClicked = {
                viewModel.dispatchUiEvent(FavouriteRemoveClicked)
            })

        // recyclerViewItems was assigned in onCreateView, which the fragment lifecycle runs before
        // this method, so the lateinit is initialized here.
        recyclerViewItems.layoutManager = LinearLayoutManager(activity)
        recyclerViewItems.adapter = favouritesAdapter

        favouritesTracker.trackFavouritesPageView()

        // Observing with the view lifecycle owner stops delivery once the view is destroyed. Every
        // emission, not just the first, replaces the rows, rebinds the bottom button through this
        // fragment and dispatches FavouritesDisplayed again.
        viewModel.displayFavouriteItemsData.observe(viewLifecycleOwner) { favourites ->
            favouritesAdapter.setItems(favourites)
            buttonBinder.bind(favourites, this)
            viewModel.dispatchUiEvent(FavouritesDisplayed)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        themedContext = ContextThemeWrapper(context, designresources.R.style.Theme_Jet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView =
            inflater.inflate(R.layout.fragment_favourites, container, false)
        recyclerViewItems = contentView.findViewById(R.id.recyclerview_favourites_items)

        // Inflated against the container only for layout params and not attached, so it stays off
        // screen until showFloatingBottomView adds it.
        val bottomView =
            inflater.inflate(R.layout.layout_favourites_add_to_order, container, false)
        textViewTotalPrice = bottomView.findViewById(R.id.total_price_favourites)
        buttonAddToBasket = bottomView.findViewById(R.id.button_favourites_add_to_basket)
        floatingBottomView = bottomView

        // The add event is dispatched first, and only then is the overlay closed.
        buttonAddToBasket.setOnClickListener {
            viewModel.dispatchUiEvent(FavouritesAddToBasketClicked)
            dismiss()
        }

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOverlayTitle()
    }

    /**
     * Decline mode centers the label and sets the price to GONE, so the price takes no space in
     * the bar.
     */
    override fun showDeclineButton() {
        buttonAddToBasket.text = getText(R.string.free_item_decline_text)
        buttonAddToBasket.gravity = Gravity.CENTER
        textViewTotalPrice.visibility = View.GONE
    }

    /**
     * Switches back to add mode and makes the price visible again, reversing what
     * showDeclineButton changed.
     */
    override fun showAddToBasketButton() {
        buttonAddToBasket.text = getText(R.string.add_to_basket)
        buttonAddToBasket.gravity = Gravity.START
        buttonAddToBasket.gravity = Gravity.CENTER_VERTICAL
        textViewTotalPrice.visibility = View.VISIBLE
    }

    companion object
}
