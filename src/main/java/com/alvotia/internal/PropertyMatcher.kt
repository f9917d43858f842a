/*
 * Tests whether a TimedRecord2's key equals the expected string given at construction.
 */
package com.alvotia.internal

class PropertyMatcher(val expected: String): (TimedRecord2) -> Boolean by { it.key == expected }
