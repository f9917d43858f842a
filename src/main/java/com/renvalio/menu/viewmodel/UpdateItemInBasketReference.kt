package com.renvalio.menu.viewmodel

import domainmodel.BasketChanges
import kotlin.jvm.internal.FunctionReferenceImpl
import menuanalytics.BasketActionOriginTracking
import app.basket.events.CustomizationAnalyticsInfo

/**
 * Arity 8 must stay equal to the parameter count of updateItemInBasket and to the Function8 type.
 */
internal class UpdateItemInBasketReference(receiver: MenuViewModel) :
    FunctionReferenceImpl(
        8,
        receiver,
        MenuViewModel::class.java,
        "updateItemInBasket",
        "updateItemInBasket(Lcom/renvalio/menu/domain/model/BasketChanges;Ljava/lang/String;Ljava/lang/String;ZZLcom/renvalio/menu/analytics/BasketActionOriginTracking;ZLcom/renvalio/menu/ui/event/CustomizationAnalyticsInfo;)V",
        0
    ), Function8<BasketChanges, String, String, Boolean, Boolean, BasketActionOriginTracking, Boolean, CustomizationAnalyticsInfo?, Unit> {
    /**
     * Arguments go through by position; the three Booleans are easy to swap, so keep p4, p5 and p7
     * in order. Only p8 may be null.
     */
    override fun invoke(
        p1: BasketChanges,
        p2: String,
        p3: String,
        p4: Boolean,
        p5: Boolean,
        p6: BasketActionOriginTracking,
        p7: Boolean,
        p8: CustomizationAnalyticsInfo?,
    ) {
        (this.receiver as MenuViewModel).updateItemInBasket(
            p1,
            p2,
            p3,
            p4,
            p5,
            p6,
            p7,
            p8
        )
    }
}
