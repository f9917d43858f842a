package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.json.JsonElement

/**
 * One entry of a step's experimentEvents, kept as raw JSON: nothing reads its fields (the Gson
 * twin, app.helpcontext.model.Data, keeps the same list as List<Any>), as ApiHelpEvent keeps its
 * dataLayer.
 */
typealias ApiExperimentV2 = JsonElement
