/*
 * Forwards both static calls to one shared c; b passes a null throwable to the two-argument form.
 */
package com.orhanobut.logger;

public final class a_2 {

  private static final c a = new b();

  private a_2() {
    //no instance
  }

  public static void a(String format, Object... args) {
      a.a(format, args);
  }

  public static void b(String format, Object... args) {
      a.a(null, format, args);
  }
}
