/*
 * Enumerates three card variants: Default, Brand and Subdued.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

enum class CardVariant { Default, Brand, Subdued }
