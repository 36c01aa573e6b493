/*
 * Remote interface through which a client lists PhoneMode entries, reads the current one, selects
 * one by id, asks whether the service is active, sets a custom flag and requests a refresh; each
 * call can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface LauncherRemoteService extends IInterface
{
    List<PhoneMode> getPhoneModes() throws RemoteException;

    PhoneMode getCurrentMode() throws RemoteException;

    void setSelectedMode(String modeId) throws RemoteException;

    boolean isActive() throws RemoteException;

    void setCustom(boolean enable) throws RemoteException;

    void refresh() throws RemoteException;
}
