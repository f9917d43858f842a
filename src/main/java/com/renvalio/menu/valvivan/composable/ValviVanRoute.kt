/*
 * Lists four screens, each paired with a fixed route string.
 */
package com.renvalio.menu.valvivan.composable

enum class ValviVanRoute(val screenRoute: String) {
    CREATE_GROUP("create_group"),
    JOIN_GROUP("join_group"),
    GROUP_BASKET("group_basket"),
    ORDER_COMPLETED("order_completed")
}
