/*
 * Subclasses the platform's RunningAppProcessInfo so process records can be parcelled and rebuilt
 * as this type through its own CREATOR. An instance is filled either from a Parcel through the
 * inherited readFromParcel, or by copying ten public fields from an existing record, one record
 * with copyOf or a whole list with copyList. Copies are shallow: the pkgList array and the
 * importanceReasonComponent object are shared with the source.
 */
package belrenor.classroom.systemservice;

import android.annotation.SuppressLint;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Build;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class MWRunningAppProcessInfo extends RunningAppProcessInfo
{
  /**
   * Parcelable looks up a public static field named CREATOR; its type makes parcel reads return
   * this subclass rather than the base class.
   */
  public static final Creator<MWRunningAppProcessInfo> CREATOR = new RunningAppProcessInfoCreator();

  public MWRunningAppProcessInfo()
  {
  }

  private MWRunningAppProcessInfo(Parcel paramParcel)
  {
    // readFromParcel reads the inherited fields in the order the base class writes them, so the
    // parcel must come from that class's writeToParcel.
    readFromParcel(paramParcel);
  }

  /**
   * Delegates to the private Parcel constructor; the byte gives a distinct signature with package
   * access so classes in this package can build from a Parcel.
   */
  MWRunningAppProcessInfo(Parcel paramParcel, byte paramByte)
  {
    this(paramParcel);
  }

  /**
   * Hands process name, pid and package list to the base constructor, which stores them in
   * processName, pid and pkgList.
   */
  private MWRunningAppProcessInfo(String paramString, int paramInt, String[] paramArrayOfString)
  {
    super(paramString, paramInt, paramArrayOfString);
  }

  /**
   * A null list gives null and an empty list gives an empty list; order is kept, and a null
   * element throws NullPointerException at its first field read.
   */
  private static List<MWRunningAppProcessInfo> copyList(List<RunningAppProcessInfo> paramList)
  {
    if (paramList == null)
      return null;
    List<MWRunningAppProcessInfo> localList = new ArrayList<>();
    for (RunningAppProcessInfo localRunningAppProcessInfo : paramList)
    {
      MWRunningAppProcessInfo localMWRunningAppProcessInfo = new MWRunningAppProcessInfo();
      localMWRunningAppProcessInfo.importance = localRunningAppProcessInfo.importance;
      localMWRunningAppProcessInfo.importanceReasonCode = localRunningAppProcessInfo.importanceReasonCode;
      localMWRunningAppProcessInfo.importanceReasonComponent = localRunningAppProcessInfo.importanceReasonComponent;
      localMWRunningAppProcessInfo.importanceReasonPid = localRunningAppProcessInfo.importanceReasonPid;
      // lastTrimLevel is copied only on Jelly Bean (API 16) and later; on older devices the copy
      // keeps the value the no-argument constructor left.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        localMWRunningAppProcessInfo.lastTrimLevel = localRunningAppProcessInfo.lastTrimLevel;
      localMWRunningAppProcessInfo.lru = localRunningAppProcessInfo.lru;
      localMWRunningAppProcessInfo.pid = localRunningAppProcessInfo.pid;
      localMWRunningAppProcessInfo.pkgList = localRunningAppProcessInfo.pkgList;
      localMWRunningAppProcessInfo.processName = localRunningAppProcessInfo.processName;
      localMWRunningAppProcessInfo.uid = localRunningAppProcessInfo.uid;
      localList.add(localMWRunningAppProcessInfo);
    }
    return localList;
  }

  /**
   * Does the same ten copies as copyList for one record, with no null check, so a null argument
   * throws NullPointerException; a new field must go into both methods.
   */
  @SuppressLint({"NewApi"})
  private static MWRunningAppProcessInfo copyOf(RunningAppProcessInfo paramRunningAppProcessInfo)
  {
    MWRunningAppProcessInfo localMWRunningAppProcessInfo = new MWRunningAppProcessInfo();
    localMWRunningAppProcessInfo.importance = paramRunningAppProcessInfo.importance;
    localMWRunningAppProcessInfo.importanceReasonCode = paramRunningAppProcessInfo.importanceReasonCode;
    localMWRunningAppProcessInfo.importanceReasonComponent = paramRunningAppProcessInfo.importanceReasonComponent;
    localMWRunningAppProcessInfo.importanceReasonPid = paramRunningAppProcessInfo.importanceReasonPid;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      localMWRunningAppProcessInfo.lastTrimLevel = paramRunningAppProcessInfo.lastTrimLevel;
    localMWRunningAppProcessInfo.lru = paramRunningAppProcessInfo.lru;
    localMWRunningAppProcessInfo.pid = paramRunningAppProcessInfo.pid;
    localMWRunningAppProcessInfo.pkgList = paramRunningAppProcessInfo.pkgList;
    localMWRunningAppProcessInfo.processName = paramRunningAppProcessInfo.processName;
    localMWRunningAppProcessInfo.uid = paramRunningAppProcessInfo.uid;
    return localMWRunningAppProcessInfo;
  }
}
