/*
 * Holds one top-level mutable set of strings, empty until code adds to it.
 */
package app.migration

val migrationKeys: MutableSet<String> = mutableSetOf()
