package com.privomex.serp.api.state.model

/**
 * The seo name of the partner that delivers by drone for a courier partner (the search screen maps
 * each courier partner's UniqueName to it).
 */
data class PartnerSeoName(val value: String)
