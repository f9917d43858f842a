package app.cashback

/**
 * Status of a cashback.
 */
enum class CashbackStatus {
    /**
     * Exactly two states, so a when over this enum covers both.
     */
    Rewards,
    InProgress,
}
