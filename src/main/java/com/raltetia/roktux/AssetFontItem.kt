/*
 * Font entry found by asset path, with normal weight and style by default.
 */
package com.raltetia.roktux

class AssetFontItem(val path: String, weight: FontItemWeight = FontItemWeight.Normal, style: FontItemStyle = FontItemStyle.Normal) : FontItem(weight, style)
