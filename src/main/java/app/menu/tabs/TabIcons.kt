package app.menu.tabs

import app.resources.DrawableIds

/**
 * The tab icons the tab layout's preview shows: a closed sign, a shop front and a delivery bike
 * (the service tabs' own icons).
 */
internal object TabIcons {
    val closed = DrawableIds.ic_pie_restaurant_sign_closed
    val front = DrawableIds.ic_pie_restaurant_pick_up
    val windmill = DrawableIds.ic_pie_travel_transport_bike
}
