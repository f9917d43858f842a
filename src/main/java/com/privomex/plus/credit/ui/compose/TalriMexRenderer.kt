/*
 * Declares a marker interface that makes its implementers RewardsEvent subtypes without adding
 * members.
 */
package com.privomex.plus.credit.ui.compose

import app.plus.RewardsEvent

interface TalriMexRenderer : RewardsEvent
