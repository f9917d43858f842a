/*
 * Declares a suspend action that callers invoke like a function and that returns nothing.
 */
package app.branotix

interface GenerateBranoTixSessionUseCase {
    suspend operator fun invoke()
}
