/*
 * Defines a Binder interface under the descriptor com.sina.sso.RemoteSSO with three calls that
 * each take no arguments and return a String. a_3 is the service side: it checks the descriptor on
 * each incoming transaction and writes the result of a(), b() or c() into the reply. a_4 is the
 * client side: it writes the descriptor, sends transaction 1, 2 or 3 through the remote binder and
 * reads the string back. a_3.a chooses between an in-process object and an a_4 proxy.
 */
package com.sina.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface a_2 extends IInterface
{
  // transaction 1
  public String a()
    throws RemoteException;

  // transaction 2
  public String b()
    throws RemoteException;

  // transaction 3
  public String c()
    throws RemoteException;

  public static abstract class a_3 extends Binder
    implements a_2
  {
    // wraps a binder, using the local object when it lives in this process
    public static a_2 a(IBinder binder)
    {
      a_2 result;
      // A null binder yields null rather than a proxy.
      if (binder == null)
        result = null;
      else
      {
        // queryLocalInterface returns an object only when one was attached to the binder under
        // this descriptor, and it is used directly only if it implements a_2; otherwise every call
        // goes through an a_4 proxy.
        IInterface localInterface = binder.queryLocalInterface("com.sina.sso.RemoteSSO");
        if ((localInterface != null) && ((localInterface instanceof a_2)))
          result = (a_2)localInterface;
        else
          result = new a_4(binder);
      }
      return result;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean handled = true;
      String str;
      switch (code)
      {
      case 1:
        // enforceInterface rejects a parcel whose leading token is not this descriptor, which is
        // the token a_4 writes first.
        data.enforceInterface("com.sina.sso.RemoteSSO");
        str = a();
        // writeNoException must come before the string, because the proxy calls readException
        // before readString.
        reply.writeNoException();
        reply.writeString(str);
        break;
      case 2:
        data.enforceInterface("com.sina.sso.RemoteSSO");
        str = b();
        reply.writeNoException();
        reply.writeString(str);
        break;
      case 3:
        data.enforceInterface("com.sina.sso.RemoteSSO");
        str = c();
        reply.writeNoException();
        reply.writeString(str);
        break;
      // For this code the stub reads nothing from data and only writes the descriptor string back.
      case 1598968902:
        reply.writeString("com.sina.sso.RemoteSSO");
        break;
      default:
        // Unknown codes go to Binder's default handling, whose result becomes the return value.
        handled = super.onTransact(code, data, reply, flags);
        break;
      }
      return handled;
    }

    // client side that forwards each call through the remote binder
    private static class a_4
      implements a_2
    {
      private IBinder a;

      a_4(IBinder remote)
      {
        this.a = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return this.a;
      }

      @Override
      public String a()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.sina.sso.RemoteSSO");
          // Flags 0 makes a blocking call that waits for the service to fill the reply.
          this.a.transact(1, data, reply, 0);
          // readException rethrows an exception the service wrote in place of writeNoException;
          // otherwise the string follows.
          reply.readException();
          return reply.readString();
        }
        finally
        {
          // Both parcels go back to the pool in finally, whether the transaction succeeded or
          // threw.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String b()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.sina.sso.RemoteSSO");
          // Same exchange as a(), with transaction code 2.
          this.a.transact(2, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String c()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.sina.sso.RemoteSSO");
          // Same exchange as a(), with transaction code 3.
          this.a.transact(3, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
