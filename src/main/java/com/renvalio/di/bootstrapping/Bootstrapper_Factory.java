/*
 * Assembles a Bootstrapper from six dependencies held as Dagger providers: a performance timer, a
 * dispatcher set, a coroutine scope, two maps from string keys to initializer providers, and a
 * list of strings. The constructor is private, so create() is the only way to build the factory.
 * get() reads every provider once and hands the values to newInstance(), which calls the
 * Bootstrapper constructor in the same order. The maps hold providers, not initializers, so
 * building a Bootstrapper here constructs no initializer.
 */
package com.renvalio.di.bootstrapping;

import dagger.internal.Provider;

import java.util.List;
import java.util.Map;

import app.coroutine.DispatcherSet;
import kotlinx.coroutines.CoroutineScope;
import initializers.Initializer;
import performance.FirebasePerformanceTimer;
import dagger.internal.Provider;

public final class Bootstrapper_Factory implements Provider<Bootstrapper> {
  private final Provider<FirebasePerformanceTimer> firebasePerformanceTimerProvider;

  private final Provider<DispatcherSet> dispatchersProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Same type as asyncInitializersMapProvider, so swapping the two in create() or the constructor
   * still compiles; only argument position keeps them apart.
   */
  private final Provider<Map<String, Provider<Initializer>>> initializerMapProvider;

  /**
   * Handed to Bootstrapper next to the maps; nothing here checks that its strings match the map
   * keys.
   */
  private final Provider<List<String>> initializerOrderProvider;

  private final Provider<Map<String, Provider<Initializer>>> asyncInitializersMapProvider;

  private Bootstrapper_Factory(
      Provider<FirebasePerformanceTimer> firebasePerformanceTimerProvider,
      Provider<DispatcherSet> dispatchersProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Map<String, Provider<Initializer>>> initializerMapProvider,
      Provider<List<String>> initializerOrderProvider,
      Provider<Map<String, Provider<Initializer>>> asyncInitializersMapProvider) {
    this.firebasePerformanceTimerProvider = firebasePerformanceTimerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.scopeProvider = scopeProvider;
    this.initializerMapProvider = initializerMapProvider;
    this.initializerOrderProvider = initializerOrderProvider;
    this.asyncInitializersMapProvider = asyncInitializersMapProvider;
  }

  public static Bootstrapper_Factory create(
      Provider<FirebasePerformanceTimer> firebasePerformanceTimerProvider,
      Provider<DispatcherSet> dispatchersProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Map<String, Provider<Initializer>>> initializerMapProvider,
      Provider<List<String>> initializerOrderProvider,
      Provider<Map<String, Provider<Initializer>>> asyncInitializersMapProvider) {
    return new Bootstrapper_Factory(
        firebasePerformanceTimerProvider,
        dispatchersProvider,
        scopeProvider,
        initializerMapProvider,
        initializerOrderProvider,
        asyncInitializersMapProvider);
  }

  public static Bootstrapper newInstance(
      FirebasePerformanceTimer firebasePerformanceTimer,
      DispatcherSet dispatchers,
      CoroutineScope scope,
      Map<String, Provider<Initializer>> initializerMap,
      List<String> initializerOrder,
      Map<String, Provider<Initializer>> asyncInitializersMap) {
    return new Bootstrapper(
        firebasePerformanceTimer,
        dispatchers,
        scope,
        initializerMap,
        initializerOrder,
        asyncInitializersMap);
  }

  @Override
  public Bootstrapper get() {
    // Each call builds a new Bootstrapper. Providers are read left to right, and if one throws,
    // the rest are not read.
    return newInstance(
        firebasePerformanceTimerProvider.get(),
        dispatchersProvider.get(),
        scopeProvider.get(),
        initializerMapProvider.get(),
        initializerOrderProvider.get(),
        asyncInitializersMapProvider.get());
  }
}
