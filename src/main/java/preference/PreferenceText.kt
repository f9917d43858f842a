package preference

import androidx.annotation.StringRes
import app.basket.display.MenuFilterType
import menu.R

/**
 * The substitution sheet's texts: each basket-level preference's title and description, and the
 * explanation toggle's label.
 */
object PreferenceText {

    @StringRes
    fun title(preference: MenuFilterType): Int = when (preference) {
        MenuFilterType.BEST_MATCH -> R.string.substitution_best_match_basket_item
        MenuFilterType.REFUND -> R.string.substitution_refund_item_basket_item
        MenuFilterType.ITEM -> R.string.substitution_each_item_basket_item
    }

    @StringRes
    fun subtitle(preference: MenuFilterType): Int = when (preference) {
        MenuFilterType.BEST_MATCH -> R.string.substitution_preference_best_match_description
        MenuFilterType.REFUND -> R.string.substitution_preference_refund_description
        MenuFilterType.ITEM -> R.string.substitution_preference_item_description
    }

    @StringRes
    fun toggleText(isExpanded: Boolean): Int = if (isExpanded) R.string.show_less else R.string.show_more
}
