package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Holds one load request and its options. The target is held only weakly, so it can be collected
 * while the load is pending.
 */
abstract class a_2<T> {

  // weak reference to the target, null when no target was given
  final WeakReference<T> c;
  final Picasso a;
  final Request b;
  final int e;
  final int f;
  final int g;
  final Drawable h;
  final String i;
  // tag given by the caller, or this object when none was given
  final Object j;
  final boolean d;
  boolean k;
  boolean l;

  a_2(Picasso picasso, T target, Request request, int memoryPolicy, int networkPolicy,
         int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
    this.a = picasso;
    this.b = request;
    // The reference is registered with picasso.referenceQueue, so it is enqueued there once the target is
    // collected.
    this.c = target == null ? null : new a_3<T>(this, target, picasso.referenceQueue);
    this.e = memoryPolicy;
    this.f = networkPolicy;
    this.d = noFade;
    this.g = errorResId;
    this.h = errorDrawable;
    this.i = key;
    // Because the tag defaults to this object, l() never returns null.
    this.j = (tag != null ? tag : this);
  }

  abstract void a(Bitmap result, Picasso.LoadedFrom from);

  abstract void a();

  void b() {
    this.l = true;
  }

  Request c() {
    return b;
  }

  /**
   * Returns null when no target was given or the target has been collected.
   */
  T d() {
    return c == null ? null : c.get();
  }

  String e() {
    return i;
  }

  boolean f() {
    return l;
  }

  boolean g() {
    return k;
  }

  int h() {
    return e;
  }

  int i() {
    return f;
  }

  Picasso j() {
    return a;
  }

  Picasso.Priority k() {
    return b.priority;
  }

  Object l() {
    return j;
  }

  // weak reference that also keeps the owning object
  static class a_3<M> extends WeakReference<M> {
    /**
     * Keeps the owning action, so whoever polls the queue can find the action for a collected
     * target.
     */
    final a_2 a;

    public a_3(a_2 action, M referent, ReferenceQueue<? super M> q) {
      super(referent, q);
      this.a = action;
    }
  }
}
