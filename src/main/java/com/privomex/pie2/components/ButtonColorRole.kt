/*
 * Lists the two color roles a button can take, Brand and Primary.
 */
package com.privomex.pie2.components

enum class ButtonColorRole {
  Brand,
  Primary,
}
