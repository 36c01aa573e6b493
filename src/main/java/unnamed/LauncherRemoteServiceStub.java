/*
 * Server side of LauncherRemoteService; a subclass supplies the six methods. onTransact decodes
 * each incoming code, checks the interface token and calls the matching method. It then writes a
 * no-exception marker and the result in the layout that LauncherRemoteServiceProxy reads.
 * asInterface turns a binder into a LauncherRemoteService, preferring an in-process implementation
 * over a new proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class LauncherRemoteServiceStub extends Binder implements LauncherRemoteService
{
    public static LauncherRemoteService asInterface(IBinder binder) {
        LauncherRemoteService service;
        // A null binder yields null rather than a proxy.
        if (binder == null)
        {
            service = null;
        }
        else
        {
            // Use the local implementation when in the same process, otherwise a proxy.
            IInterface local = binder.queryLocalInterface("com.qihoo360.launcher.service.ILauncherRemoteService");
            service = local != null && local instanceof LauncherRemoteService
                      ? (LauncherRemoteService)local
                      : new LauncherRemoteServiceProxy(binder);
        }
        return service;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Unknown codes break out to Binder.onTransact, while every handled code returns true.
        switch (code)
        {
            default:
                break;

            // Answers the descriptor query with the same token string the proxy writes and
            // enforceInterface checks.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.qihoo360.launcher.service.ILauncherRemoteService");
                return true;

            case 1:
                // enforceInterface throws SecurityException when the caller's token differs, so
                // the method never runs for a foreign caller.
                data.enforceInterface("com.qihoo360.launcher.service.ILauncherRemoteService");
                List<PhoneMode> phoneModes = getPhoneModes();
                reply.writeNoException();
                reply.writeTypedList(phoneModes);
                return true;

            case 2:
                data.enforceInterface("com.qihoo360.launcher.service.ILauncherRemoteService");
                PhoneMode currentMode = getCurrentMode();
                reply.writeNoException();
                // A presence marker of 1 or 0 precedes the optional mode, matching the proxy's
                // readInt check.
                if (currentMode != null)
                {
                    reply.writeInt(1);
                    // The return-value flag is passed on, but PhoneMode.writeToParcel does not
                    // read its flags.
                    currentMode.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else
                {
                    reply.writeInt(0);
                }
                return true;

            case 3:
                data.enforceInterface("com.qihoo360.launcher.service.ILauncherRemoteService");
                String mode = data.readString();
                setSelectedMode(mode);
                reply.writeNoException();
                return true;

            case 4:
                data.enforceInterface("com.qihoo360.launcher.service.ILauncherRemoteService");
                boolean active = isActive();
                reply.writeNoException();
                // Written as 1 for true and 0 for false.
                reply.writeInt(active != false ? 1 : 0);
                return true;

            case 5:
                data.enforceInterface("com.qihoo360.launcher.service.ILauncherRemoteService");
                boolean enable = data.readInt() != 0;
                setCustom(enable);
                reply.writeNoException();
                return true;

            case 6:
                data.enforceInterface("com.qihoo360.launcher.service.ILauncherRemoteService");
                refresh();
                reply.writeNoException();
                return true;
        }

        return super.onTransact(code, data, reply, flags);
    }


}
