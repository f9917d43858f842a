package app.plus

/**
 * Something that happens on the rewards screen (a click, a retry, a refresh). The screen's
 * EventDispatcher sends each one to every rewards EventHandler.
 */
interface RewardsEvent
