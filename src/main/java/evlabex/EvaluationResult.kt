package evlabex

/**
 * Callers in this package count only Pass as a match, so Fail and Continue both mean no match
 * there.
 */
enum class EvaluationResult {
    /** The check completed successfully. */
    Pass,

    /** The check completed unsuccessfully. */
    Fail,

    /** Continue to the next check. */
    Continue
}
