package com.alvotia.internal;

public interface AsyncRequest {
  String getIdentifier();

  boolean isSupported();

  void execute(CacheStateEmitter cacheStateEmitter,
               RequestContinuation continuation);
}
