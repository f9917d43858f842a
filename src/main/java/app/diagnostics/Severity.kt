/*
 * Declaration order gives WARNING < ERROR < HIDDEN in Diagnostic.compareTo.
 */
package app.diagnostics

public enum class Severity {
  WARNING,
  ERROR,
  HIDDEN,
}
