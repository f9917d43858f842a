package com.alvotia.internal;

import kotlin.jvm.functions.Function0;

public final class CollectorHub {
    public final EventBus sink;
    public final TokenStoreTask store;
    public final ErrorResultTask clock;
    public final SessionResultTask network;
    public final NamedResponder config;
    public final PendingResultSource session;
    public final FeatureFlags2 gate;

    public final EventBuilder cache = new EventBuilder();
    public final AddressMapper buffer = new AddressMapper();
    public final LocationMapper sensorState = new LocationMapper();
    public final PaymentAddressMapper batcher;
    public final CardMapper listeners = new CardMapper();
    public final CouponMapper retryCounter = new CouponMapper();
    public final PaymentValueMapper metrics = new PaymentValueMapper();

    public CollectorHub(EventBus sink, TokenStoreTask store, ErrorResultTask clock,
                 SessionResultTask network, NamedResponder config,
                 PendingResultSource session, FeatureFlags2 gate) {
        this.sink = sink;
        this.store = store;
        this.clock = clock;
        this.network = network;
        this.config = config;
        this.session = session;
        this.gate = gate;
        this.batcher = new PaymentAddressMapper(this.buffer);
    }

    public final void dispatchWhenReady(NamedDescriptor name, Function0 action) {
        if (gate.isEnabled()) {
            action.invoke();
            sink.post(new TriggerKey(name));
            return;
        }
        if (FlagHolder.ENABLED.get()) {
            String unused = (String) StringTable.CACHE_VALUE.getValue();
        }
    }
}
