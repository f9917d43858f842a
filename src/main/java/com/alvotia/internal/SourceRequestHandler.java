package com.alvotia.internal;

import xc1.j0_2;
import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class SourceRequestHandler implements AsyncRequest {
  public final PackageChecker2 source;
  public final m_2 lazyName = xc1.n_2.a(SourceNameSupplier.INSTANCE);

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
  public final void execute(final RequestParams params, final ResultCallback callback) {
    Object obj;
    try {
      final u_2.a_2 companion = u_2.b;
      final String payload = source.getPackageName();
      obj = u_2.b(new NamedCallback(
          (String) lazyName.getValue(),
          payload,
          new UnitLambdaAdapter(new StringFieldSetter3(payload))));
    } catch (final Throwable e) {
      final u_2.a_2 companion2 = u_2.b;
      obj = u_2.b(v_2.a(e));
    }
    ReportWriter.writeSerialized(obj, callback);
    final j0_2 a = j0_2.a;
  }
}
