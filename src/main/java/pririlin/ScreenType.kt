/*
 * Lists screen variants, each paired with a fixed string id.
 */
package pririlin

enum class ScreenType(val id: String) {
    NATIVE_POLLING("nativePolling")
}
