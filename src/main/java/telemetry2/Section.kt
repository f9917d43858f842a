/*
 * Named telemetry sections; the name becomes the top-level key of a sent event.
 */
package telemetry2

sealed class Section {
    abstract val name: String

    object ScreenshotAnnotationsSection : Section() {
        override val name: String = "screenshot_annotations"
    }
}
