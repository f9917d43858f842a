/*
 * Declares one callback, onConfigurationEvent, which receives every kind of event as a single
 * sealed ConfigurationEvent value. Listeners tell events apart by subtype, and because the
 * hierarchy is sealed, a when over it can be exhaustive without an else branch.
 */
package app.evaluation

import java.util.Locale

interface ConfigurationListener {
    sealed class ConfigurationEvent {
        /**
         * unknownEnum is optional and defaults to null when the raw unrecognised value is not
         * given.
         */
        data class UnrecognisedEnum(val message: String, val unknownEnum: String? = null) : ConfigurationEvent()
        data class Error(val message: String, val throwable: Throwable? = null) : ConfigurationEvent()
        data class Debug(val message: String) : ConfigurationEvent()
        /**
         * Each event carries one state, so marking both ends of a trace takes two events; key is
         * optional and defaults to null.
         */
        data class Performance(
            val trace: PerformanceTrace,
            val state: PerformanceState,
            val key: String? = null,
        ) : ConfigurationEvent() {
            enum class PerformanceState {
                STARTED,
                STOPPED,
            }

            enum class PerformanceTrace {
                FEATURE_MANAGEMENT_INIT,
                FEATURE_MANAGEMENT_REFRESH,
                FEATURE_MANAGEMENT_QUERY,
                /**
                 * The semicolon ends the entry list and is required before the toString override
                 * below.
                 */
                ;

                // e.g. FEATURE_MANAGEMENT_INIT -> "Feature Management Init"
                override fun toString(): String =
                    super.toString().lowercase(Locale.ROOT).split("_").joinToString(" ") { word ->
                        word.replaceFirstChar { it.titlecaseChar() }
                    }
            }
        }

        data class ConfigurationSize(val size: Int) : ConfigurationEvent()

        /**
         * Unlike Error, the throwable here is required, and failure states which of the two
         * operations failed.
         */
        data class ConfigurationFailure(
            val failure: FailureReason,
            val throwable: Throwable,
        ) : ConfigurationEvent() {
            enum class FailureReason {
                FAILED_TO_UPDATE,
                FAILED_TO_READ,
                ;

                // e.g. FAILED_TO_READ -> "Failed To Read"
                override fun toString(): String =
                    super.toString().lowercase(Locale.ROOT).split("_").joinToString(" ") { word ->
                        word.replaceFirstChar { it.titlecaseChar() }
                    }
            }
        }
        data class ExperimentBucketed(
            val subjectId: String,
            val experimentKey: String,
            val experimentVariant: String,
        ) : ConfigurationEvent()
        data class VariantFound(
            val experimentKey: String,
            val experimentVariant: String,
        ) : ConfigurationEvent()
    }
    fun onConfigurationEvent(type: ConfigurationEvent)
}
