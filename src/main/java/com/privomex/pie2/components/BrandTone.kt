/*
 * Groups two enums under one sealed BrandTone type. Same-named entries such as Brand03 are
 * distinct values in each enum, and NeutralAlternative and Brand02 exist only in NeutralBrandTone.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface BrandTone {
    @Immutable
    enum class NeutralBrandTone : BrandTone {
        NeutralAlternative,
        Brand02,
        Brand03,
        Brand04,
        Brand05,
        Brand06,
        Brand08;
    }

    @Immutable
    enum class BrandToneOption : BrandTone {
        Brand03,
        Brand04,
        Brand05,
        Brand06,
        Brand08;
    }
}
