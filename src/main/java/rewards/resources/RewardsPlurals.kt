package rewards.resources

/**
 * Rewards plural ids read through this name: the app's own R.plurals.
 */
typealias RewardsPlurals = com.renvalio.app.R.plurals
