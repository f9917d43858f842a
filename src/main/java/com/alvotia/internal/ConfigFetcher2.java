package com.alvotia.internal;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;

public final class ConfigFetcher2 implements Scheduler {
   public static final String primaryCacheName = (String) StringTable.primaryCacheName.getValue();
   public static final String fallbackCacheName = (String) StringTable.fallbackCacheName.getValue();
   public static final String cacheKey = (String) StringTable.cacheKey.getValue();
   public static final String counterKey = (String) StringTable.counterKey.getValue();
   public static final String versionKey = (String) StringTable.versionKey.getValue();
   public static final String timeoutKey = (String) StringTable.timeoutKey.getValue();
   public static final long defaultTimeoutMillis = TimeUnit.SECONDS.toMillis(20L);
   public final Dispatcher3 scope;
   public final EventBus registry;
   public final ResultMapper configStore;
   public final NetworkTimeClock analytics;
   public final ConfigHolder2 settings;
   public final FeatureFlags2 availability;
   public final String sessionId;

   public final ArrayList<Function1<Object, Object>> pendingCallbacks;
   public final LinkedHashSet<EventListener> listeners;
   public SdkInitializer state;

   public final CacheKey3 fallbackCache;
   public final CacheKey3 primaryCache;
   public RunOnceRunnable timeoutTask;

   public ConfigFetcher2(Dispatcher3 scope, EventBus registry, ResultMapper configStore, NetworkTimeClock analytics, ConfigHolder2 settings, FeatureFlags2 availability, String sessionId) {
      this.scope = scope;
      this.registry = registry;
      this.configStore = configStore;
      this.analytics = analytics;
      this.settings = settings;
      this.availability = availability;
      this.sessionId = sessionId;
      state = StartupState.INSTANCE;
      pendingCallbacks = new ArrayList<>();
      listeners = new LinkedHashSet<>();
      fallbackCache = new CacheKey3(fallbackCacheName, scope, new TimestampUpdateHandler(this));
      primaryCache = new CacheKey3(primaryCacheName, scope, new EventFlushAction(this));
   }

   @Override
   public final void stop2() {
      state = DefaultInstance.INSTANCE;
      registry.subscribe(FlushRequest.class, primaryCache);
      registry.subscribe(Event.class, fallbackCache);
   }

   public final RunOnceRunnable createTimeout() {
       return new RunOnceRunnable(() -> notifyPending(this));
   }

   @Override
   public final Dispatcher3 getScope() {
      return scope;
   }

   @Override
   public final void start2() {
      state = IdleState3.INSTANCE;
   }

   @Override
   public final SdkInitializer getState() {
      return state;
   }

   public final void fetchConfig(boolean createDefault, Function1 callback) {
      if (!DelayedTaskGuard.runNow(this, () -> loadConfig(this, callback, createDefault))) {
         callback.invoke(ResultJava.box(ResultKt.createFailure(new DataCollectionException(cacheKey))));
      }
   }

   public static final void loadConfig(ConfigFetcher2 fetcher, Function1 callback, boolean createDefault) {
      if (!fetcher.availability.isEnabled()) {
         callback.invoke(ResultJava.box(ResultKt.createFailure(new CollectionDisabledException(ConfigFetcher2.cacheKey))));
         return;
      }
      FileBackedCache cache = ServiceLocator.eventSender;
      String key = ConfigFetcher2.cacheKey;
      JsonFieldReader reader = JsonFieldReader.INSTANCE;
      if ((ParsedPayload) cache.getJson(reader, key) != null) {
         callback.invoke(ResultJava.box((ParsedPayload) cache.getJson(reader, key)));
         return;
      }
      if (createDefault) {
         String sessionId = fetcher.sessionId;
         String installId = InstallIdProvider.getOrCreateId();
         String counterName = counterKey;
         Long stored = cache.getLong(counterName);
         Long counter = stored != null ? stored.longValue() : 0L;
         Long currentTime = System.currentTimeMillis();
         String timezone = TimeZone.getDefault().getID();
         Integer version = 70600;
         String osName = SdkVersions.osName;
         String sdkInt = String.valueOf(SdkVersions.sdkInt);
         ParsedPayload config = new ParsedPayload(null, sessionId, null, null, null, null, null, null, null, null, null, null, null, null, null,
                 null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                 null, null, null, null, null, installId, null, null, null, null, null, null, null, null, null, osName, sdkInt,
                 null, null, null, null, null, version, null, null, null, null, null, null, null, timezone, counter, currentTime, null);
         Long counterVal = cache.getLong(counterName);
         cache.putValue(counterName, Long.valueOf((counterVal != null ? counterVal.longValue() : 0L) + 1L));
         cache.putJson(key, config, (Function1<ParsedPayload, JSONObject>) PayloadJsonMapper::toJson);
         callback.invoke(ResultJava.box((ParsedPayload) cache.getJson(reader, key)));
         return;
      }
      fetcher.pendingCallbacks.add(callback);
      fetcher.registry.post(new TriggerKey(NamedTaskSingletonC.INSTANCE));
      fetcher.timeoutTask = fetcher.createTimeout();
      long timeout = ((JSONObject) fetcher.settings.value.get()).optLong(timeoutKey, defaultTimeoutMillis);
      fetcher.scope.postOnHandlerDelayed(timeout, fetcher.timeoutTask);
   }

   public final void addListener(EventListener receiver) {
      DelayedTaskGuard.runNow(this, () -> addListenerInternal(this, receiver));
   }

   public static final void addListenerInternal(ConfigFetcher2 fetcher, EventListener receiver) {
      fetcher.listeners.add(receiver);
   }

   @Override
   public final void submit(Command q) {
      registry.unsubscribe(FlushRequest.class, primaryCache);
      registry.unsubscribe(Event.class, fallbackCache);
      DelayedTaskGuard.runNow(this, () -> clearAndRun(this, q));
   }

   public static final void clearAndRun(ConfigFetcher2 fetcher, Function0 function0) {
      fetcher.listeners.clear();
      fetcher.state = EmptyState.INSTANCE;
      function0.invoke();
   }

   public static final void notifyPending(ConfigFetcher2 fetcher) {
      ArrayList pending = fetcher.pendingCallbacks;
      int size = pending.size();
      int i = 0;
      while (i < size) {
         Function1 callback = (Function1) pending.get(i);
         i++;
         callback.invoke(ResultJava.box(ResultKt.createFailure(new ObtainTimeoutException(cacheKey))));
      }
      fetcher.pendingCallbacks.clear();
   }
}
