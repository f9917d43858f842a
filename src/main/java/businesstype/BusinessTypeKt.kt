/*
 * Extension checks that tell whether a BusinessType value is the grocery constant or the
 * restaurant constant.
 */
package businesstype

fun BusinessType.isGrocery() = this == BusinessType.GROCERY
fun BusinessType.isRestaurant() = this == BusinessType.RESTAURANT
