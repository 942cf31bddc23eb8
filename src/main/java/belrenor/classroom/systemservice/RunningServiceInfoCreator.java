package belrenor.classroom.systemservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds MWRunningServiceInfo records from a Parcel. */
final class RunningServiceInfoCreator implements Parcelable.Creator<MWRunningServiceInfo> {
    @Override
    public MWRunningServiceInfo createFromParcel(Parcel source) {
        return new MWRunningServiceInfo(source, (byte) 0);
    }

    @Override
    public MWRunningServiceInfo[] newArray(int size) {
        return new MWRunningServiceInfo[size];
    }
}
