/*
 * Lists three skeleton color choices: Default, Strong and Subtle.
 */
package com.privomex.pie2.components

enum class SkeletonColor {
  Default,
  Strong,
  Subtle,
}
