package com.alvotia.internal;

public interface AsyncRequest {
  String getIdentifier();

  boolean isSupported();

  void execute(RequestParams cacheStateEmitter,
               RequestContinuation continuation);
}
