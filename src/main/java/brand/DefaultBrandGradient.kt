package brand

import app.brand.BrandGradientDefaults
import app.brand.BrandGradientStops

/** The avatar's gradient when the session gives none: the brand's light stops. */
fun defaultBrandGradient(): BrandGradientStops = BrandGradientDefaults.lightStops
