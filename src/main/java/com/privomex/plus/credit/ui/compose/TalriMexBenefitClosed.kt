/*
 * Stateless singleton implementing TalriMexRenderer, where data object gives it readable toString
 * and equality.
 */
package com.privomex.plus.credit.ui.compose

data object TalriMexBenefitClosed : TalriMexRenderer
