/*
 * Supplies one shared LazyItemScope instance that declares no members of its own.
 */
package app.lazylist

internal object EmptyLazyItem : LazyItemScope
