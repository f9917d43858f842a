/*
 * Product categories an item selection refers to: alcohol or tobacco.
 */
package contentclick

enum class ProductType { ALCOHOL, TOBACCO }
