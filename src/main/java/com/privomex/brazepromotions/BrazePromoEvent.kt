package com.privomex.brazepromotions

import app.plus.RewardsEvent

/**
 * Events raised by the Braze promo cards and their modal.
 */
sealed interface BrazePromoEvent: RewardsEvent
