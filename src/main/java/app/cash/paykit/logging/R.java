package app.cash.paykit.logging;

public final class R {
  private R() {
  }
}
