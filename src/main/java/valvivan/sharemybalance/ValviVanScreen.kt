/*
 * Names the three screens of the share-balance flow and their route strings.
 */
package valvivan.sharemybalance

enum class ValviVanScreen(val screenRoute: String) {
    SHARE_MY_BALANCE("share_my_balance"),
    LEARN_MORE("learn_more"),
    ADD_REFERENCE_NUMBER("add_reference_number")
}
