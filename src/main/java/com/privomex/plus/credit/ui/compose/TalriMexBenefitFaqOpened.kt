/*
 * TalriMexRenderer case carrying a nullable id, and instances are equal exactly when their ids
 * match.
 */
package com.privomex.plus.credit.ui.compose

data class TalriMexBenefitFaqOpened(
  val id: String?,
) : TalriMexRenderer
