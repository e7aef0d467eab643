/*
 * Parcelable result callback that travels as a binder: writing sends a receiver stub, created on
 * first write, and reading rebuilds from the received strong binder. A result reaching the stub
 * ends in onResult, either directly or through a ReceiverTask posted to the handler; the parcel
 * constructor sets handler to null.
 */
package parcel.callback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.callback.a_2;

@SuppressLint("BanParcelableUsage")
public class ParcelableResultReceiver implements Parcelable {

    public a_2 binder;
    public final Handler handler;
    public final boolean isLocal = false;

    public ParcelableResultReceiver(Parcel in) {
        handler = null;
        // Reads exactly the one strong binder that writeToParcel writes, so the two must stay in
        // step.
        binder = a_2.a_3.L0(in.readStrongBinder());
    }

    /**
     * Does nothing unless a subclass overrides it to act on each result code and bundle.
     */
    public void onResult(int resultCode, Bundle data) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        synchronized (this) {
            // Under the lock, concurrent writes cannot each create a stub, and every later write
            // reuses the same binder.
            if (binder == null) {
                binder = new ReceiverStub();
            }
            dest.writeStrongBinder(binder.asBinder());
        }
    }

    public static final Creator<ParcelableResultReceiver> CREATOR = new Creator<ParcelableResultReceiver>() {
        @Override
        public ParcelableResultReceiver createFromParcel(Parcel in) {
            return new ParcelableResultReceiver(in);
        }

        @Override
        public ParcelableResultReceiver[] newArray(int size) {
            return new ParcelableResultReceiver[size];
        }
    };

    // Delivers a result on the handler when one is set, otherwise on the calling thread.
    public class ReceiverStub extends a_2.a_3 {
        public ReceiverStub() {
        }

        @Override
        public void S(int resultCode, Bundle resultData) {
            Handler handler = ParcelableResultReceiver.this.handler;
            if (handler != null) {
                handler.post(new ReceiverTask(resultCode, resultData));
            } else {
                ParcelableResultReceiver.this.onResult(resultCode, resultData);
            }
        }
    }

    /**
     * Holds one result so it can be delivered later on the handler's thread.
     */
    public class ReceiverTask implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public ReceiverTask(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ParcelableResultReceiver.this.onResult(resultCode, resultData);
        }
    }
}
