package app.di

import app.branding2.VariantStringResourcePicker
import app.config2.Brand
import app.config2.PaymentLabelConfig
import com.renvalio.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The configured brand's name as the app's component resolves it: VariantStringResourcePicker
 * pairs each Brand member with its name resource, BrandStringProvider reads it, and the Plus
 * label and the pay label follow the same brand.
 */
@RunWith(RobolectricTestRunner::class)
class BrandNameTest : BackendAppTest() {
    @Test
    fun brandNameFollowsTheConfiguredBrand() {
        val bindings = component.appBindings
        // The test build's country is Poland, whose brand is Polish.
        assertEquals(Brand.Polish, bindings.appConfiguration().brand)
        assertEquals(R.string.polish_brand_name, VariantStringResourcePicker(bindings.appConfiguration()).brandNameResource)
        assertEquals("Foodly", BrandedTabsViewModels.brandStringProvider(app, bindings).brandName)
        assertEquals("Foodly+", BrandedTabsViewModels.plusVariantLabelBuilder(app, bindings).variantWithPlus)
        assertEquals(R.string.jet_pay_polish_label, PaymentLabelConfig(bindings.countryCode()).get())

        // Another brand picks its own resource.
        val german = bindings.appConfiguration().copy(brand = Brand.German)
        assertEquals(R.string.german_brand_name, VariantStringResourcePicker(german).brandNameResource)
    }
}
