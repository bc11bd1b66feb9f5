/*
 * Defines a Binder IPC contract for a printer service with seven calls that each take a vendor ID
 * plus an address or data string. On the service side, IPrintServiceStub.onTransact unpacks each
 * incoming Parcel and dispatches it to the abstract methods a subclass implements. On the client
 * side, Proxy writes the same arguments in the same order, sends them under a numeric transaction
 * code and reads back the result. asInterface picks between the local stub and a Proxy. Both sides
 * must agree on the descriptor string, on each code and on the argument order, or calls are
 * rejected or misread.
 */
package talritix.mprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMPrinterService extends IInterface {

    /**
     * Carried by transaction code 4; the returned string is whatever the service wrote into the
     * reply.
     */
    String getPrinterAddress(int vendorID, String address) throws RemoteException;

    int printData(int vendorID, String address, String name) throws RemoteException;

    void close(int vendorID, String address) throws RemoteException;

    int connectPrinter(int vendorID, int offset, String data) throws RemoteException;

    int connectPrinterAtPort(int vendorID, int offset, String data, int flag) throws RemoteException;

    int getPrinterStatus(int vendorID, String address) throws RemoteException;

    int getPrinterDeviceType(int vendorID, String address) throws RemoteException;

    /**
     * Service-side base class: a subclass implements the seven methods and hands this object out
     * as its IBinder, and onTransact turns raw transactions into those method calls.
     */
    abstract class IPrintServiceStub extends Binder implements IMPrinterService {

        /**
         * Token the Proxy writes at the head of every request and that enforceInterface checks; a
         * mismatch makes the service reject the call with a SecurityException, so both sides must
         * use the identical string.
         */
        private static final String DESCRIPTOR = "talritix.mprint.IMPService";

        /**
         * The code names do not follow the method names; the mapping used by onTransact and Proxy
         * is 1 connectPrinter, 2 connectPrinterAtPort, 3 close, 4 getPrinterAddress, 5
         * getPrinterDeviceType, 6 getPrinterStatus, 7 printData, and it must stay the same in
         * client and service builds.
         */
        static final int TRANSACTION_getPrinterInfo = 4;

        static final int TRANSACTION_connectPrinter = 7;

        static final int TRANSACTION_closePrinter = 3;

        static final int TRANSACTION_sendData = 1;

        static final int TRANSACTION_sendDataWithFlag = 2;

        static final int TRANSACTION_queryState = 6;

        static final int TRANSACTION_queryMode = 5;

        public IPrintServiceStub() {
            // Registering the descriptor lets queryLocalInterface in asInterface return this
            // object itself to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the stub itself when it lives in this process (calls
         * then skip parceling), and otherwise a Proxy that marshals every call across processes.
         */
        public static IMPrinterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IMPrinterService) {
                return (IMPrinterService) iInterface;
            } else {
                return new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            // Every call case checks the interface token first, reads arguments in exactly the
            // order Proxy wrote them, and writes the no-exception marker before any result,
            // because Proxy calls readException before reading the value.
            switch (code) {
                // Answers the framework's descriptor query with the same token the Proxy sends.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getPrinterInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String info = this.getPrinterAddress(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(info);
                    return true;
                case TRANSACTION_connectPrinter:
                    data.enforceInterface(DESCRIPTOR);
                    // Code 7 reads vendorID, then address, then name; swapping the two string
                    // reads would silently swap the arguments.
                    int result = this.printData(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_closePrinter:
                    data.enforceInterface(DESCRIPTOR);
                    // close has no return value, so the reply holds only the no-exception marker.
                    this.close(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendData:
                    data.enforceInterface(DESCRIPTOR);
                    int result1 = this.connectPrinter(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result1);
                    return true;
                case TRANSACTION_sendDataWithFlag:
                    data.enforceInterface(DESCRIPTOR);
                    // Four values are read; the int flag comes last, after the string, matching
                    // Proxy.connectPrinterAtPort.
                    int result2 = this.connectPrinterAtPort(data.readInt(), data.readInt(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result2);
                    return true;
                case TRANSACTION_queryState:
                    data.enforceInterface(DESCRIPTOR);
                    int result3 = this.getPrinterStatus(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result3);
                    return true;
                case TRANSACTION_queryMode:
                    data.enforceInterface(DESCRIPTOR);
                    int result4 = this.getPrinterDeviceType(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result4);
                    return true;
                default:
                    // Codes not handled above go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation: each method obtains a request and a reply Parcel, writes the
         * token and arguments, makes a blocking transact call, rethrows any exception the service
         * reported, reads the result and recycles both Parcels.
         */
        private static class Proxy implements IMPrinterService {

            private IBinder mRemote;

            Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getPrinterAddress(int vendorID, String address) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result = null;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(vendorID);
                    data.writeString(address);

                    // Flag 0 makes this a synchronous call, so the calling thread blocks until the
                    // service has replied.
                    this.mRemote.transact(TRANSACTION_getPrinterInfo, data, reply, 0);
                    // Rethrows an exception written by the service before the result is read; the
                    // service writes the no-exception marker on success.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact
                    // throws RemoteException.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int printData(int vendorID, String address, String name) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result = 0;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(vendorID);
                    data.writeString(address);
                    data.writeString(name);

                    // The order vendorID, address, name must match the three reads in the stub's
                    // code-7 case.
                    this.mRemote.transact(TRANSACTION_connectPrinter, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void close(int vendorID, String address) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(vendorID);
                    data.writeString(address);

                    this.mRemote.transact(TRANSACTION_closePrinter, data, reply, 0);

                    // close still waits for the reply and reads it so that a failure on the
                    // service side reaches the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int connectPrinter(int vendorID, int offset, String content) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result = 0;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(vendorID);
                    data.writeInt(offset);
                    data.writeString(content);

                    // Sent under code 1, whose stub case reads two ints and then a string.
                    this.mRemote.transact(TRANSACTION_sendData, data, reply, 0);

                    reply.readException();

                    result =  reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int connectPrinterAtPort(int vendorID, int offset, String content, int flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result = 0;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(vendorID);
                    data.writeInt(offset);
                    data.writeString(content);
                    data.writeInt(flag);

                    // Sent under code 2; the stub reads flag last, after content.
                    this.mRemote.transact(TRANSACTION_sendDataWithFlag, data, reply, 0);

                    reply.readException();

                    result =  reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int getPrinterStatus(int vendorID, String address) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result = 0;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(vendorID);
                    data.writeString(address);
                    // Code 6 returns a single int read after the exception check.
                    this.mRemote.transact(TRANSACTION_queryState, data, reply, 0);

                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getPrinterDeviceType(int vendorID, String address) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result = 0;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(vendorID);
                    data.writeString(address);
                    // Code 5 uses the same vendorID-and-address layout as getPrinterStatus.
                    this.mRemote.transact(TRANSACTION_queryMode, data, reply, 0);

                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
