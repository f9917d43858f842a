/*
 * An open base class for ArrayEqualsUtils that declares no members.
 */
package arrays

internal open class ArrayUtilsBase
