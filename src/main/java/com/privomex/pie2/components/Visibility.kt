/*
 * Public enum with two values, Visible and Invisible, and no further behavior.
 */
package com.privomex.pie2.components

enum class Visibility { Visible, Invisible }
