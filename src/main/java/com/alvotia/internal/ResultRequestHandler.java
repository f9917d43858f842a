package com.alvotia.internal;

import xc1.j0_2;
import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class ResultRequestHandler implements com.alvotia.internal.AsyncRequest {
  public final NfcInfoReader source;
  public final m_2 lazyName = xc1.n_2.a(TagLookupStringProvider.INSTANCE);

  public ResultRequestHandler(final NfcInfoReader source) {
    this.source = source;
  }

  @Override public final String getIdentifier() {
    return (String) this.lazyName.getValue();
  }

  @Override public final boolean isSupported() {
    return true;
  }

  @Override public final void execute(final RequestParams params, final ResultCallback callback) {
    Object obj;
    try {
      final u_2.a_2 companion = u_2.b;
      final FlagAndConfig info = new FlagAndConfig(source.isNfcEnabled(),
          source.readAntennaInfo());
      obj = u_2.b(new ConstantFieldBinding((String) lazyName.getValue(), info));
    } catch (final Throwable e) {
      final u_2.a_2 companion2 = u_2.b;
      obj = u_2.b(v_2.a(e));
    }
    ReportWriter.writeSerialized(obj, callback);
    final j0_2 a = j0_2.a;
  }
}
