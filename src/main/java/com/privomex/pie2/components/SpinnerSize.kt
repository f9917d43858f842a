/*
 * Lists the five spinner sizes, from ExtraSmall up to ExtraLarge.
 */
package com.privomex.pie2.components

enum class SpinnerSize {
  ExtraSmall,
  Small,
  Medium,
  Large,
  ExtraLarge,
}
