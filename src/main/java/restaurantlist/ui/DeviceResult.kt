/*
 * Declares an empty class with no members, used as a preview parameter type.
 */
package restaurantlist.ui

class DeviceResult
