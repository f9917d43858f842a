/*
 * Models a screen result as either the Empty object or Content.
 */
package app.basket.display

sealed class ScreenResult {

    object Empty : ScreenResult()

    class Content protected constructor() : ScreenResult() {

        val label: String get() = throw NullPointerException()

    }
}
