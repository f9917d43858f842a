/*
 * A boolean gate contract, plus one in-memory shown flag shared through its companion.
 */
package app.consent2

fun interface OnboardingGate {
    fun get(): Boolean

    companion object {
        private var shown = false

        fun isShown() = shown

        fun setShown(shown: Boolean) {
            this.shown = shown
        }
    }
}
