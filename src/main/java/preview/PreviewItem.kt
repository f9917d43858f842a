/*
 * Empty type with no state; PreviewItemProvider yields one instance of it.
 */
package preview

internal class PreviewItem
