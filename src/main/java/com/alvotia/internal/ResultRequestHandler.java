package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class ResultRequestHandler implements com.alvotia.internal.AsyncRequest {
  public final NfcInfoReader source;
  public final Lazy lazyName = kotlin.LazyKt.lazy(TagLookupStringProvider.INSTANCE);

  public ResultRequestHandler(final NfcInfoReader source) {
    this.source = source;
  }

  @Override public final String getIdentifier() {
    return (String) this.lazyName.getValue();
  }

  @Override public final boolean isSupported() {
    return true;
  }

  @Override public final void execute(final RequestParams params, final RequestContinuation callback) {
    Object obj;
    try {
      final Result.Companion companion = Result.Companion;
      final FlagAndConfig info = new FlagAndConfig(source.isNfcEnabled(),
          source.readAntennaInfo());
      obj = new ConstantFieldBinding((String) lazyName.getValue(), info);
    } catch (final Throwable e) {
      final Result.Companion companion2 = Result.Companion;
      obj = ResultKt.createFailure(e);
    }
    ReportWriter.writeSerialized(obj, callback);
    final Unit a = Unit.INSTANCE;
  }
}
