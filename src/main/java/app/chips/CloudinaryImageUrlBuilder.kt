/*
 * Builds sized Cloudinary image URLs for restaurants. buildImageUrl takes a template URL, or when
 * none is given builds a default from a tenant-chosen host, fill and quality settings, a cuisine
 * fallback image and the restaurant path. transformTemplateUrl then puts width, height and webp
 * format in place of the "{transformations}" placeholder, and the result is lowercased.
 */
package app.chips

import java.util.Locale

object CloudinaryImageUrlBuilder
{
	private fun transformTemplateUrl(url: String, width: Int, height: Int): String
	{
		// Example: width 200 and height 100 give "w_200,h_100,f_webp". If either dimension is
		// zero, the result is "" instead of a URL.
		return if (width == 0 || height == 0)
		{
			""
		}
		else
		{
			url
				.replace("{transformations}", "w_$width,h_$height,f_webp")
				.lowercase()
		}
	}

	private fun cloudinaryBaseUrl(tenant: String): String
	{
		val isAustralianTenant = tenant.lowercase() == "au"

		val cloudinaryEnv = if (isAustralianTenant) "media-prod-sg" else "media-prod-eu"

		return "https://$cloudinaryEnv-res.cloudinary.example/image/upload/"
	}

	private fun cuisineOverlayId(tenant: String, retailerId: String, cuisine: String): String
	{
		val overlaysToUse = 10

		// Example: retailerId "1234" gives 1234 % 10 = 4, which selects cuisine image "-4.webp". A
		// non-numeric id falls back to 0.
		return "d_${tenant.lowercase()}:cuisines:$cuisine-${retailerId.toLongOrDefault() % overlaysToUse}.webp,"
	}

	private fun defaultImageUrl(tenant: String, retailerId: String, cuisine: String): String
	{
		return cloudinaryBaseUrl(tenant) +
			"c_fill," +
			"q_auto," +
			cuisineOverlayId(tenant, retailerId, cuisine) +
			// placeholder that transformTemplateUrl replaces with the size and format transformations
			"{transformations}" +
			restaurantPath(tenant, retailerId)
	}

	private fun restaurantPath(tenant: String, retailerId: String): String
	{
		return "/$tenant/restaurants/$retailerId"
	}

	private fun String?.toLongOrDefault(default: Long = 0L) = this?.toLongOrNull() ?: default

	fun buildImageUrl(templateUrl: String?,
	                  width: Int,
	                  height: Int,
	                  retailerId: String,
	                  tenant: String,
	                  cuisine: String): String
	{
		// A null or empty template uses the default URL. A given template gets c_fill,q_auto
		// inserted before the placeholder, so both paths carry the same crop and quality settings.
		val urlTemplate = templateUrl?.takeIf { it.isNotEmpty() }
			?.replace(
				"{transformations}",
				"c_fill,q_auto,{transformations}"
			)
			?: defaultImageUrl(tenant, retailerId, cuisine)

		return transformTemplateUrl(urlTemplate, width, height)
			.lowercase()
	}

	fun applyTransformations(templateUrl: String, width: Int, height: Int): String
	{
		return transformTemplateUrl(templateUrl, width, height)
	}

	fun passThroughUrl(url: String): String
	{
		return url
	}
}
