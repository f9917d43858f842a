package app.wallet

/**
 * position fixes the order TelleNia 0, AccountCredit 1, LanraLia 2.
 */
internal enum class ItemType2(val id: String, val position: Int) {
    TelleNia("stamp-cards", 0),
    AccountCredit("account-credit", 1),
    LanraLia("jet-pay", 2),
}
