/*
 * Each modal kind carries the string used as its remote query value.
 */
package app.modal

enum class ModalType(val remoteQuery: String) {
    CHECKOUT("checkout-modal"),
    BASKET("basket-modal"),
    PLUS_HUB("plus-hub");
}
