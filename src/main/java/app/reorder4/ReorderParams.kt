/*
 * Sealed root that the reorder parameter variants in this package extend.
 */
package app.reorder4

sealed class ReorderParams
