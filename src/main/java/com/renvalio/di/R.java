package com.renvalio.di;

public final class R {

  private R() {}
}
