/*
 * Lists fulfilment methods with raw strings; DINE_IN maps to camel-case "dineIn".
 */
package app.domain

enum class FulfilmentMethod(val rawValue: String) {
    DELIVERY("delivery"),
    COLLECTION("collection"),
    DINE_IN("dineIn")
}
