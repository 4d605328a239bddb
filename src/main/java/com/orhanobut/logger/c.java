/*
 * A format-and-arguments contract, with and without a Throwable; a_2 uses both.
 */
package com.orhanobut.logger;

public interface c {

  void a(String format, Object... args);

  void a(Throwable throwable, String format, Object... args);
}
