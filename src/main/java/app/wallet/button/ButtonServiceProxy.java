/*
 * Client-side binder proxy that sends a button request as transaction 1 and turns the binder in
 * the reply into a ResultWrapper.
 */
package app.wallet.button;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.wallet.button.ButtonOptions;

public final class ButtonServiceProxy extends ipc.ProxyBase {
    public final wrappers.ResultWrapper requestButton(wrappers.ArgumentWrapper wrapper, ButtonOptions buttonOptions) throws RemoteException {
        Parcel data = Parcel.obtain();
        // The interface token goes first so the remote side can check the descriptor before it
        // reads the wrapper binder and the options.
        data.writeInterfaceToken(this.descriptor);
        ipc.ParcelWriter.writeBinder(data, wrapper);
        ipc.ParcelWriter.writeParcelable(data, buttonOptions);
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a blocking two-way call, and readException rethrows any exception that
            // the remote side reported.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            // On a runtime or remote failure the reply is freed before rethrowing; data is always
            // freed in finally.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        wrappers.ResultWrapper result = wrappers.ResultWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public ButtonServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
