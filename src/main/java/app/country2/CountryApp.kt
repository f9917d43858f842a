/*
 * Lists each recommendable country app with its package name, web address and Country value.
 */
package app.country2

import app.config2.Country

/**
 * countryCode is a Country, not the CountryCode used elsewhere. CountryCode values are matched to
 * entries by field in CountryAppLookup, not through this property.
 */
enum class CountryApp(val packageName: String, val url: String, val countryCode: Country) {
    Austria("at.lieferservice.android", "https://www.food-at.example/", Country.AT),
    Belgium("be.pizza.android", "https://www.portal.example/be", Country.BE),
    Bulgaria("com.bgmenu.android", "https://www.portal.example/bg", Country.BG),
    Canada("com.ncconsulting.skipthedishes_android", "https://www.food-ca.example/", Country.CA),
    Denmark("com.renvalio.app.dk", "https://www.food-dk.example/", Country.DK),
    Germany("com.yopeso.lieferando", "https://www.food-de.example/", Country.DE),
    Ireland("com.renvalio.app.ie", "https://www.food-ie.example/", Country.IE),
    /**
     * Israel lacks a CountryAppLookup field, so it is never filtered out as installed. Outside
     * debug builds it is always recommended for non-legacy flavors.
     */
    Israel("com.tenbis.tbapp", "https://www.food-il.example/", Country.IL),
    Italy("com.renvalio.app.it", "https://www.food-it.example/", Country.IT),
    Luxembourg("lu.takeaway.android", "https://www.portal.example/lu", Country.LU),
    Netherlands("com.telvinor.android", "https://www.food-nl.example/", Country.NL),
    Poland("com.yourdelivery.pyszne", "https://www.food-pl.example/", Country.PL),
    Slovakia("sk.azet.bistro", "https://www.food-sk.example/", Country.SK),
    Spain("com.renvalio.app.es", "https://www.food-es.example/", Country.ES),
    Switzerland("com.eat.ch", "https://www.food-ch.example/", Country.CH),
    UnitedKingdom("com.renvalio.app.uk", "https://www.food-uk.example/", Country.UK)
}
