/*
 * Property-less type passed as the parameter to promotion details previews.
 */
package app.preview2

internal class PromotionDetailsPreviewState
