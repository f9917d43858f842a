/*
 * Singleton reorder parameters variant that carries no data at all.
 */
package app.reorder4

object EmptyParams : ReorderParams()
