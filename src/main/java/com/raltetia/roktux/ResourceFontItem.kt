/*
 * Font entry found by Android resource id, with normal weight and style by default.
 */
package com.raltetia.roktux

class ResourceFontItem(val resId: Int, weight: FontItemWeight = FontItemWeight.Normal, style: FontItemStyle = FontItemStyle.Normal) : FontItem(weight, style)
