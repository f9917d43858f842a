/*
 * Answers whether a JwtInterceptionScope is a supported page type; the when has no else branch,
 * and each listed case returns true.
 */
package com.renvalio.experiment.fullstack

import app.config2.JwtInterceptionScope

class PageTypeSupport {
    fun isSupportedPageType(key: JwtInterceptionScope): Boolean {
        return when (key) {
            JwtInterceptionScope.BASKET, JwtInterceptionScope.MENU, JwtInterceptionScope.SERP, JwtInterceptionScope.DYNAMIC_CONTENT -> true
        }
    }
}
