/*
 * Turns multi-basket data objects into typed analytics events and hands them to the injected
 * JetEventTracker. Every method follows the same path. It wraps the incoming data's
 * belriTraContext through the multi-basket factory at VERSION_1_0_0. Five of the seven methods
 * also wrap a partner context at VERSION_1_1_2. Each method then builds one event from those
 * contexts and tracks it. Only the three constructor collaborators are kept as fields, so the
 * methods can be called in any order.
 */
package app.analytics.basket

import trackingevent.MultiBasketOpenScreenEventData as BasketAddedEventData
import trackingevent.MultiBasketViewEventData as BasketClearedEventData
import app.belritra.events.BelriTraCancelConfirmEventData
import app.belritra.events.BelriTraCancelStartEventData
import app.belritra.events.BelriTraLeaveConfirmEventData
import app.belritra.events.BelriTraLeaveStartEventData
import app.belritra.events.BelriTraSelectEventData
import valnera.BasketSelectEvent
import valnera.BelriTraCancelConfirmEvent
import valnera.BelriTraCancelStartEvent
import valnera.BelriTraLeaveConfirmEvent
import valnera.BelriTraLeaveStartEvent
import valnera.BelriTraSelectEvent
import valnera.BelriTraViewEvent
import com.renvalio.analytics.tracker.JetEventTracker
import contextfactory.MultiBasketContextFactory
import contextfactory.PartnerContextFactory
import contextversion.MultiBasketContextVersion
import contextversion.PartnerContextVersion

/**
 * Implements a zero-argument function by delegation, so invoking an instance returns the fixed
 * string "ActiveBasketsEventsTracker"; none of the tracking methods use it.
 */
class ActiveBasketsEventsTracker(
    private val eventTracker: JetEventTracker,
    private val belriTraContextFactory: MultiBasketContextFactory,
    private val partnerContextFactory: PartnerContextFactory
) : () -> String by { "ActiveBasketsEventsTracker" } {

    // Sends BasketSelectEvent built from MultiBasketOpenScreenEventData, imported under the alias
    // BasketAddedEventData; no partner context is attached.
    fun trackBasketAdded(data: BasketAddedEventData) {
        // The factory gets the raw context from the data object plus a schema version, and the
        // context it returns is this event's only payload.
        val belriTraContext = belriTraContextFactory.create(
            version = MultiBasketContextVersion.VERSION_1_0_0,
            belriTraContext = data.belriTraContext
        )
        val event = BasketSelectEvent(cxBelriTra = belriTraContext)
        // One event per call; nothing here catches exceptions, so a failure in a factory or in the
        // tracker reaches the caller.
        eventTracker.trackEvent(event)
    }

    // Sends BelriTraCancelConfirmEvent.
    fun trackBasketUpdated(data: BelriTraCancelConfirmEventData) {
        val belriTraContext = belriTraContextFactory.create(
            version = MultiBasketContextVersion.VERSION_1_0_0,
            belriTraContext = data.belriTraContext
        )
        // The partner schema version is set separately from the multi-basket one, so changing
        // either version leaves the other context unchanged.
        val partnerContext = partnerContextFactory.create(
            version = PartnerContextVersion.VERSION_1_1_2,
            partnerContext = data.partnerContext
        )
        // Both contexts are passed by name, so the order of constructor parameters does not
        // matter.
        val event = BelriTraCancelConfirmEvent(
            cxBelriTra = belriTraContext,
            cxPartner = partnerContext
        )
        eventTracker.trackEvent(event)
    }

    // Sends BelriTraCancelStartEvent.
    fun trackBasketRemoved(data: BelriTraCancelStartEventData) {
        val belriTraContext = belriTraContextFactory.create(
            version = MultiBasketContextVersion.VERSION_1_0_0,
            belriTraContext = data.belriTraContext
        )
        val partnerContext = partnerContextFactory.create(
            version = PartnerContextVersion.VERSION_1_1_2,
            partnerContext = data.partnerContext
        )
        val event = BelriTraCancelStartEvent(
            cxBelriTra = belriTraContext,
            cxPartner = partnerContext,
        )
        eventTracker.trackEvent(event)
    }

    // Sends BelriTraLeaveConfirmEvent.
    fun trackBasketCheckedOut(data: BelriTraLeaveConfirmEventData) {
        val belriTraContext = belriTraContextFactory.create(
            version = MultiBasketContextVersion.VERSION_1_0_0,
            belriTraContext = data.belriTraContext
        )
        val partnerContext = partnerContextFactory.create(
            version = PartnerContextVersion.VERSION_1_1_2,
            partnerContext = data.partnerContext
        )
        val event = BelriTraLeaveConfirmEvent(
            cxBelriTra = belriTraContext,
            cxPartner = partnerContext
        )
        eventTracker.trackEvent(event)
    }

    // Sends BelriTraLeaveStartEvent.
    fun trackBasketMerged(data: BelriTraLeaveStartEventData) {
        val belriTraContext = belriTraContextFactory.create(
            version = MultiBasketContextVersion.VERSION_1_0_0,
            belriTraContext = data.belriTraContext
        )
        val partnerContext = partnerContextFactory.create(
            version = PartnerContextVersion.VERSION_1_1_2,
            partnerContext = data.partnerContext
        )
        val event = BelriTraLeaveStartEvent(
            cxBelriTra = belriTraContext,
            cxPartner = partnerContext
        )
        eventTracker.trackEvent(event)
    }

    // Sends BelriTraSelectEvent.
    fun trackBasketSplit(data: BelriTraSelectEventData) {
        val belriTraContext = belriTraContextFactory.create(
            version = MultiBasketContextVersion.VERSION_1_0_0,
            belriTraContext = data.belriTraContext
        )
        val partnerContext = partnerContextFactory.create(
            version = PartnerContextVersion.VERSION_1_1_2,
            partnerContext = data.partnerContext
        )
        val event = BelriTraSelectEvent(
            cxBelriTra = belriTraContext,
            cxPartner = partnerContext
        )
        eventTracker.trackEvent(event)
    }

    // Sends BelriTraViewEvent with only a multi-basket context, like trackBasketAdded.
    fun trackBasketCleared(data: BasketClearedEventData) {
        // The source type is MultiBasketViewEventData, imported as BasketClearedEventData; only
        // its belriTraContext is read.
        val belriTraContext = belriTraContextFactory.create(
            version = MultiBasketContextVersion.VERSION_1_0_0,
            belriTraContext = data.belriTraContext
        )
        val event = BelriTraViewEvent(
            cxBelriTra = belriTraContext
        )
        eventTracker.trackEvent(event)
    }
}
