/*
 * Two singleton steps, idle and active, forming a closed hierarchy.
 */
package app.auth.model

sealed class AuthStep {
    object AuthStepIdle : AuthStep()
    object AuthStepActive : AuthStep()
}
