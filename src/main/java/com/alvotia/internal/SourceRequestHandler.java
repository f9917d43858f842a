package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class SourceRequestHandler implements AsyncRequest {
  public final PackageChecker2 source;
  public final Lazy lazyName = kotlin.LazyKt.lazy(SourceNameSupplier.INSTANCE);

  public SourceRequestHandler(final PackageChecker2 packageChecker2) {
    this.source = packageChecker2;
  }

  @Override
  public final String getIdentifier() {
    return (String) this.lazyName.getValue();
  }

  @Override
  public final boolean isSupported() {
    return true;
  }

  @Override
  public final void execute(final RequestParams params, final RequestContinuation callback) {
    Object obj;
    try {
      final Result.Companion companion = Result.Companion;
      final String payload = source.getPackageName();
      obj = new NamedCallback(
          (String) lazyName.getValue(),
          payload,
          new UnitLambdaAdapter(new StringFieldSetter3(payload)));
    } catch (final Throwable e) {
      final Result.Companion companion2 = Result.Companion;
      obj = ResultKt.createFailure(e);
    }
    ReportWriter.writeSerialized(obj, callback);
    final Unit a = Unit.INSTANCE;
  }
}
