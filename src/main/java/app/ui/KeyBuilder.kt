package app.ui

import androidx.compose.runtime.Immutable

@Immutable
object KeyBuilder {

    @Immutable
    object ItemKeys {

        /**
         * Returns the key for an item.
         *
         * @param index The index of the item.
         * @return The key for the item.
         */
        fun itemKey(index: Int): String = BASE_ITEM_KEY.formatKey(index)

        /**
         * Returns the key for an item icon.
         *
         * @param index The index of the item.
         * @return The key for the item icon.
         */
        fun iconKey(index: Int): String = BASE_ITEM_KEY.formatKey(index) + "::Icon"

        /**
         * Returns the key for an item label.
         *
         * @param index The index of the item.
         * @return The key for the item label.
         */
        fun labelKey(index: Int): String = BASE_ITEM_KEY.formatKey(index) + "::Label"

        /**
         * All keys share this base, so they stay unique to this component.
         */
        const val BASE_ITEM_KEY = "Pie::BottomNavigation::Item"
    }


    /**
     * Joins with "::". For example, itemKey(2) is "Pie::BottomNavigation::Item::2" and iconKey(2)
     * appends "::Icon", so item, icon and label keys never collide.
     */
    fun String.formatKey(index: Int) = "$this::$index"
}
