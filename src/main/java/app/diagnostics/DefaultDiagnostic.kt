/*
 * Diagnostic base whose suppression flag comes from an overridable hook.
 */
package app.diagnostics

public abstract class DefaultDiagnostic : Diagnostic() {
  override val isSuppressed: Boolean
    get() = isSuppressedByRule()

  public open fun isSuppressedByRule(): Boolean {
    return false
  }
}
