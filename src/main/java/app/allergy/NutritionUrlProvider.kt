/*
 * Supplies, for each country code, a function that turns an Android Context into the nutrition
 * link read from string resources. Each private lambda waits to call getString until a caller
 * passes a Context. Each override just returns one of those lambdas, so picking a country never
 * touches resources. Every listed code except ie uses one shared resource.
 */
package app.allergy

import android.content.Context

import app.config2.CountryCode
import app.config2.CountryCodeProvider

import app.resources4.StringResources2

/**
 * The value type is a function, not a String. Callers must invoke the result with a Context, and
 * this object never stores one.
 */
internal class NutritionUrlProvider(countryCode: CountryCode) :
    CountryCodeProvider<(Context) -> String>(countryCode) {
    /**
     * Each call reads the resource again, so Contexts with different locales or configurations can
     * give different strings from the same lambda.
     */
    private val urlAt: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    private val urlBe: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    private val urlBg: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    private val urlCh: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    private val urlDe: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    private val urlDk: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    private val urlEs: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    // Ireland is the only country with its own nutrition URL.
    private val urlIe: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition_ie)
    }

    private val urlIt: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    private val urlLu: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    private val urlNl: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    private val urlPl: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    private val urlSk: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    private val urlUk: (Context) -> String = { context ->
        context.getString(StringResources2.mcdonalds_allergy_dialog_url_nutrition)
    }

    /**
     * Overrides return the stored lambda without calling it. For example, at yields urlAt, and
     * at(context) then reads the shared nutrition resource.
     */
    override val at get() = urlAt

    override val be get() = urlBe

    override val bg get() = urlBg

    override val ca get() = todoCa(de)

    override val ch get() = urlCh

    override val de get() = urlDe

    override val dk get() = urlDk

    override val es get() = urlEs

    /**
     * ie is the one override using the separate _ie resource, so changing the shared resource
     * leaves it as it is.
     */
    override val ie get() = urlIe

    override val it get() = urlIt

    override val lu get() = urlLu

    override val nl get() = urlNl

    override val pl get() = urlPl

    override val sk get() = urlSk

    /**
     * uk reads the shared resource like the other codes, with no resource of its own.
     */
    override val uk get() = urlUk
}
