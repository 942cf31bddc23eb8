package belrenor.classroom.systemservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds MWRunningAppProcessInfo records from a Parcel. */
final class RunningAppProcessInfoCreator implements Parcelable.Creator<MWRunningAppProcessInfo> {
    @Override
    public MWRunningAppProcessInfo createFromParcel(Parcel source) {
        return new MWRunningAppProcessInfo(source, (byte) 0);
    }

    @Override
    public MWRunningAppProcessInfo[] newArray(int size) {
        return new MWRunningAppProcessInfo[size];
    }
}
