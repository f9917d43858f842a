/*
 * Three ordered size steps that components can be sized by.
 */
package com.privomex.pie.components

enum class ComponentSize {
  Small,
  Medium,
  Large,
}
