/*
 * Subclasses the platform's RunningServiceInfo so service records can be parcelled and rebuilt as
 * this type through its own CREATOR. An instance is filled either from a Parcel through the
 * inherited readFromParcel, or by copying fourteen public fields from an existing
 * RunningServiceInfo, one record with copyOf or a whole list with copyList. Copies are shallow, so
 * the service ComponentName and the process and clientPackage strings are shared with the source.
 */
package belrenor.classroom.systemservice;

import android.annotation.SuppressLint;
import android.app.ActivityManager.RunningServiceInfo;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class MWRunningServiceInfo extends RunningServiceInfo
{
  /**
   * CREATOR is the field Parcelable looks up; its type makes parcel reads return this subclass
   * instead of the base class.
   */
  public static final Creator<MWRunningServiceInfo> CREATOR = new RunningServiceInfoCreator();

  public MWRunningServiceInfo()
  {
  }

  private MWRunningServiceInfo(Parcel paramParcel)
  {
    // readFromParcel reads fields in the order the base class's writeToParcel wrote them, so only
    // such a parcel decodes correctly.
    readFromParcel(paramParcel);
  }

  MWRunningServiceInfo(Parcel paramParcel, byte paramByte)
  {
    // Delegates to the private Parcel constructor; the byte only makes a distinct signature with
    // package access, letting classes in this package build from a Parcel.
    this(paramParcel);
  }

  /**
   * A null list gives null and an empty list gives an empty list; order is kept, and a null
   * element throws NullPointerException at its first field read.
   */
  private static List<MWRunningServiceInfo> copyList(List<RunningServiceInfo> paramList)
  {
    if (paramList == null)
      return null;
    List<MWRunningServiceInfo> localList = new ArrayList<>();
    for (RunningServiceInfo localRunningServiceInfo : paramList)
    {
      MWRunningServiceInfo localMWRunningServiceInfo = new MWRunningServiceInfo();
      localMWRunningServiceInfo.service = localRunningServiceInfo.service;
      localMWRunningServiceInfo.pid = localRunningServiceInfo.pid;
      localMWRunningServiceInfo.uid = localRunningServiceInfo.uid;
      localMWRunningServiceInfo.process = localRunningServiceInfo.process;
      localMWRunningServiceInfo.foreground = localRunningServiceInfo.foreground;
      localMWRunningServiceInfo.activeSince = localRunningServiceInfo.activeSince;
      localMWRunningServiceInfo.started = localRunningServiceInfo.started;
      localMWRunningServiceInfo.clientCount = localRunningServiceInfo.clientCount;
      localMWRunningServiceInfo.crashCount = localRunningServiceInfo.crashCount;
      // No API-level check guards any of these copies, so all fourteen fields are copied on every
      // version.
      localMWRunningServiceInfo.lastActivityTime = localRunningServiceInfo.lastActivityTime;
      localMWRunningServiceInfo.restarting = localRunningServiceInfo.restarting;
      localMWRunningServiceInfo.flags = localRunningServiceInfo.flags;
      localMWRunningServiceInfo.clientPackage = localRunningServiceInfo.clientPackage;
      localMWRunningServiceInfo.clientLabel = localRunningServiceInfo.clientLabel;
      localList.add(localMWRunningServiceInfo);
    }
    return localList;
  }

  /**
   * Copies the same fourteen fields as copyList for a single record, with no null check, so a null
   * argument throws NullPointerException; keep both methods in step when adding a field.
   */
  @SuppressLint({"NewApi"})
  private static MWRunningServiceInfo copyOf(RunningServiceInfo paramRunningServiceInfo)
  {
    MWRunningServiceInfo localMWRunningServiceInfo = new MWRunningServiceInfo();
    localMWRunningServiceInfo.service = paramRunningServiceInfo.service;
    localMWRunningServiceInfo.pid = paramRunningServiceInfo.pid;
    localMWRunningServiceInfo.uid = paramRunningServiceInfo.uid;
    localMWRunningServiceInfo.process = paramRunningServiceInfo.process;
    localMWRunningServiceInfo.foreground = paramRunningServiceInfo.foreground;
    localMWRunningServiceInfo.activeSince = paramRunningServiceInfo.activeSince;
    localMWRunningServiceInfo.started = paramRunningServiceInfo.started;
    localMWRunningServiceInfo.clientCount = paramRunningServiceInfo.clientCount;
    localMWRunningServiceInfo.crashCount = paramRunningServiceInfo.crashCount;
    localMWRunningServiceInfo.lastActivityTime = paramRunningServiceInfo.lastActivityTime;
    localMWRunningServiceInfo.restarting = paramRunningServiceInfo.restarting;
    localMWRunningServiceInfo.flags = paramRunningServiceInfo.flags;
    localMWRunningServiceInfo.clientPackage = paramRunningServiceInfo.clientPackage;
    localMWRunningServiceInfo.clientLabel = paramRunningServiceInfo.clientLabel;
    return localMWRunningServiceInfo;
  }
}
