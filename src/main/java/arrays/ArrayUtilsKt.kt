/*
 * A final subclass of ArrayEqualsUtils that adds no members of its own.
 */
package arrays

internal class ArrayUtilsKt : ArrayEqualsUtils()
