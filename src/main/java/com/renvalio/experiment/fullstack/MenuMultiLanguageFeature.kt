/*
 * Delegates every Feature member to a flag feature built from the menu multi-language flag.
 */
package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

class MenuMultiLanguageFeature(factory: Feature.FeatureFactory) :
    Feature by factory.createFlagFeature(FeatureFlag.MENU_MULTI_LANGUAGE, "menu_multi_language") {

    companion object
}
