/*
 * Lists the localized names that identify each screen type.
 */
package screen

enum class ScreenType(val screenNames: List<String>) {

    Menu(listOf("menu", "speisekarte")),

    Info(listOf("info", "informazioni", "информация"));

    companion object {
        /**
         * The lookup is exact and case-sensitive: "speisekarte" gives Menu, while "Menu" or null
         * gives null.
         */
        fun findByScreenName(screenName: String?) =
            screenName?.let { entries.find { it.screenNames.contains(screenName) } }
    }
}
