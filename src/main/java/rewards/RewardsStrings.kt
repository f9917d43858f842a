package rewards

/**
 * Rewards string ids read through this name: the app's own R.string.
 */
typealias RewardsStrings = com.renvalio.app.R.string
