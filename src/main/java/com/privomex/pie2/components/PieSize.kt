/*
 * Size variants with three steps, from Small up to Large.
 */
package com.privomex.pie2.components

enum class PieSize {
  Small,
  Medium,
  Large,
}
