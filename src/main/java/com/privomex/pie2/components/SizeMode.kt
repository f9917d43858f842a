/*
 * Enumerates fixed and fluid sizing choices as plain entries without data.
 */
package com.privomex.pie2.components

enum class SizeMode(){
  Fixed, Fluid
}
