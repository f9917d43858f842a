// Stand-in for the chat UI kit's configuration (the UI kit is not served by any registry): the one switch
// the app sets before the kit starts.
package uikit.config

/** Whether the kit fetches its configuration from the chat server; the app turns it off. */
class UIKitConfig private constructor() {
    var isEnabled: Boolean = true

    companion object {
        private val instance = UIKitConfig()

        @JvmStatic
        fun getInstance(): UIKitConfig = instance
    }
}
