/*
 * Orders diagnostics by severity, and within equal severity puts suppressed ones first.
 */
package app.diagnostics

public abstract class Diagnostic : Comparable<Diagnostic> {

  public abstract val severity: Severity

  public abstract val isSuppressed: Boolean

  override fun compareTo(other: Diagnostic): Int {
    // Example: two ERROR diagnostics, this one unsuppressed and the other suppressed, give 1, so
    // this one sorts after.
    return severity.compareTo(other.severity) .let {
      if (it == 0 && !isSuppressed && other.isSuppressed) {
        1
      } else if (it == 0 && isSuppressed && !other.isSuppressed) {
        -1
      } else {
        it
      }
    }
  }
}
