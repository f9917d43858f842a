package events

import app.basket.events.UiEventMarker

/**
 * A group-order error reported by a group-order screen; screens that only show errors through
 * their error sheet accept it and do nothing with it.
 */
class GroupOrderError : UiEventMarker
