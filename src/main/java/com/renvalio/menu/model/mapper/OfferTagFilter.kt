/*
 * Tag keys that TagMapper skips when choosing an item's displayed tag.
 */
package com.renvalio.menu.model.mapper

val excludedTags = listOf("exclude-from-order-action", "exclude-from-seo-index", "asap-orders-only")
