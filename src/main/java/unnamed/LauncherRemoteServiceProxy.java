/*
 * Client side of LauncherRemoteService over a remote IBinder. Each method obtains a request and a
 * reply parcel, writes the interface token and any argument, and sends a synchronous transaction
 * with a fixed code. It then rethrows any exception the remote side reported, reads the result,
 * and recycles both parcels in a finally block. The codes 1 to 6 and the order of values written
 * and read must match the cases in LauncherRemoteServiceStub.onTransact.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

class LauncherRemoteServiceProxy implements LauncherRemoteService
{
    /**
     * The remote end of every transaction; also what asBinder returns.
     */
    private IBinder remote;

    LauncherRemoteServiceProxy(IBinder iBinder) {
        remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public List<PhoneMode> getPhoneModes() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List<PhoneMode> modes;

        try
        {
            parcel.writeInterfaceToken("com.qihoo360.launcher.service.ILauncherRemoteService");
            // Flag 0 makes the call wait for the reply; readException must come before the result
            // because the stub writes its no-exception marker first.
            remote.transact(1, parcel, reply, 0x0);
            reply.readException();
            // Reads the list written by the stub's writeTypedList, building each entry with
            // PhoneMode.CREATOR.
            modes = reply.createTypedArrayList(PhoneMode.CREATOR);
        }
        finally
        {
            // Recycling here returns both parcels to the pool even when transact or readException
            // throws.
            reply.recycle();
            parcel.recycle();
        }

        return modes;
    }

    @Override
    public PhoneMode getCurrentMode() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        PhoneMode currentMode = null;

        try
        {
            parcel.writeInterfaceToken("com.qihoo360.launcher.service.ILauncherRemoteService");
            remote.transact(2, parcel, reply, 0x0);
            reply.readException();
            // The stub writes 1 followed by the parcelled mode, or just 0 when there is no current
            // mode; a 0 leaves the result null.
            if (reply.readInt() != 0)
                currentMode = PhoneMode.CREATOR.createFromParcel(reply);
        }

        finally
        {
            reply.recycle();
            parcel.recycle();
        }

        return currentMode;
    }

    @Override
    public void setSelectedMode(String modeId) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            parcel.writeInterfaceToken("com.qihoo360.launcher.service.ILauncherRemoteService");
            // The mode id is the only argument, read back by the stub with readString.
            parcel.writeString(modeId);
            remote.transact(3, parcel, reply, 0x0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            parcel.recycle();
        }
    }

    @Override
    public boolean isActive() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean active;

        try
        {
            parcel.writeInterfaceToken("com.qihoo360.launcher.service.ILauncherRemoteService");
            remote.transact(4, parcel, reply, 0x0);
            reply.readException();
            // Booleans travel as ints, and any non-zero value reads as true.
            active = reply.readInt() != 0;
        }
        finally
        {
            reply.recycle();
            parcel.recycle();
        }

        return active;
    }

    @Override
    public void setCustom(boolean enable) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            parcel.writeInterfaceToken("com.qihoo360.launcher.service.ILauncherRemoteService");
            // Sent as 1 or 0; the stub treats any non-zero int as true.
            parcel.writeInt(enable ? 1 : 0);
            remote.transact(5, parcel, reply, 0x0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void refresh() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            parcel.writeInterfaceToken("com.qihoo360.launcher.service.ILauncherRemoteService");
            remote.transact(6, parcel, reply, 0x0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            parcel.recycle();
        }
    }
}
