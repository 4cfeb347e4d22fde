/*
 * Defines the three stub call styles and a shared static key typed to StubType, built once from
 * the name "internal-stub-type" and null when the class is first initialized.
 */
package app.grpc.stub;

import core.NetworkUtils;

import io.grpc.b_2;

import java.util.logging.Logger;

public final class StubTypeKeys {
  public enum StubType {
    BLOCKING, FUTURE, ASYNC
  }

  public static final b_2.b_3<StubType> INTERNAL_STUB_TYPE;

  static {
    Logger.getLogger(StubTypeKeys.class.getName());
    if (!NetworkUtils.isNullOrEmpty(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"))) {
      Boolean.parseBoolean(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"));
    }
    INTERNAL_STUB_TYPE = new b_2.b_3<>("internal-stub-type", null);
  }
}
