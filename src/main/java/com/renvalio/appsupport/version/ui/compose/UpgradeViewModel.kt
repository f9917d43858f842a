/*
 * Backs an upgrade prompt that runs in either forced or recommended mode, chosen by isForced. On
 * construction it picks a logo drawable for the current variant, reads a flag from the mobile
 * services checker and records a "shown" event with the tracker for its mode. User actions then go
 * to the trackers: upgrade follows the mode, website always goes to the forced tracker and cancel
 * always to the recommended one.
 */
package com.renvalio.appsupport.version.ui.compose

import androidx.lifecycle.ViewModel
import services.availability.MobileServicesChecker
import app.branding2.VariantDrawablePicker
import app.branding2.VariantDrawables
import app.resources3.DrawableResources
import upgradetracking.ForcedTracker
import upgradetracking.RecommendedTracker
import app.versionstatus.BuildDateVersionCheckDelegate
import app.versionstatus.DebugOverrides

class UpgradeViewModel(
    variantImagePicker: VariantDrawablePicker,
    private val recommendedTracker: RecommendedTracker,
    private val forcedTracker: ForcedTracker,
    buildDateVersionDelegate: BuildDateVersionCheckDelegate,
    mobileServicesChecker: MobileServicesChecker,
    val isForced: Boolean,
) : ViewModel() {

    /**
     * Gives one drawable per variant; the picker returns the one that matches the running variant.
     */
    private val variantDrawables = VariantDrawables(
        renvaLioDrawable = DrawableResources.jet_logo_just_eat,
        menulogDrawable = DrawableResources.jet_logo_menulog,
        lieferandoDrawable = DrawableResources.jet_logo_lieferando,
        thuisbezorgdDrawable = DrawableResources.jet_logo_thuisbezorgd,
        bistroDrawable = DrawableResources.jet_logo_bistro,
        pyszneDrawable = DrawableResources.jet_logo_pyszne,
        takeawayDrawable = DrawableResources.jet_logo_takeaway,
    )

    /**
     * Picked once at construction, so the value stays fixed for the life of this instance.
     */
    val logoResource: Int = variantImagePicker.pickDrawable(variantDrawables)

    val isCar: Boolean = mobileServicesChecker.isDebugBrandOverride

    /**
     * Runs once per instance, so each new ViewModel logs one more "shown" event.
     */
    init {
        if (isForced) {
            forcedTracker.trackShown()
        } else {
            recommendedTracker.trackShown()
            // Only the recommended mode records the prompt with the build-date delegate.
            buildDateVersionDelegate.recordRecommendPrompt()
        }
    }

    fun handleUpgrade() {
        if (isForced) forcedTracker.trackUpgrade() else recommendedTracker.trackUpgrade()
    }

    fun handleWebsite() {
        forcedTracker.trackWebsite()
    }

    fun handleCancel() {
        recommendedTracker.trackCancel()
    }

    fun handleClose() {
        // Sets a shared static flag on DebugOverrides and logs no tracking event.
        DebugOverrides.override = true
    }

    interface UpgradeViewModelFactory {
        /**
         * The caller supplies the mode when the ViewModel is created.
         */
        fun create(isForced: Boolean): UpgradeViewModel
    }
}
