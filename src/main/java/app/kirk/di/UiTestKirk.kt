package app.kirk.di

import android.content.Context
import com.renvalio.kirk.Kirk

/**
 * Flags a UI test run and adds no fields to events.
 */
internal class UiTestKirk(context: Context) : Kirk(
    applicationContext = context,
    applyDefaultFields = ::discardMap,
    isRunningUiTest = true,
) {

    companion object {

        private fun discardMap(map: MutableMap<String, Any?>) {
            // Events logged during UI tests get no extra fields.
        }
    }
}
