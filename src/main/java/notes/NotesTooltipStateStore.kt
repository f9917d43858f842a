package notes

import android.content.Context
import android.content.SharedPreferences

/**
 * Remembers whether the basket's item-notes tooltip is still to be shown. Once dismissed it stays
 * dismissed across restarts (kept in its own preferences file).
 */
class NotesTooltipStateStore(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Whether the tooltip is still to be shown: [defaultValue] until it has been set once.
     */
    fun initialState(defaultValue: Boolean): Boolean = prefs.getBoolean(KEY_VISIBLE, defaultValue)

    fun setVisible(isVisible: Boolean) {
        prefs.edit().putBoolean(KEY_VISIBLE, isVisible).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "basket_notes_tooltip"
        const val KEY_VISIBLE = "notes_tooltip_visible"
    }
}
