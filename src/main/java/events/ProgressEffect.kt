package events

import app.basket.events.UiEventMarker

/**
 * A group-order screen's progress effect (an action is in progress); the view models keep their
 * own progress flags and accept it without a change.
 */
class ProgressEffect : UiEventMarker
