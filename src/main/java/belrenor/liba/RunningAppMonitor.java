package belrenor.liba;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.yunos.vepsdk.IVEPApi;
import com.yunos.vepsdk.VEPSDKMgr;
import com.yunos.vepsdk.model.AppInfo;
import com.yunos.vepsdk.notifier.AppIconNotifier;
import com.yunos.vepsdk.notifier.AppStatusNotifier;
import com.yunos.vepsdk.notifier.RunningTasksNotifier;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import belrenor.network.NetworkService;
import belrenor.ux.student.form.MainActivity;

public final class RunningAppMonitor
{
  private static String TAG = "YunOSAppRunningState";
  private static RunningAppMonitor instance;
  /**
   * Static lock that guards creation of the single instance and all running-task state written by
   * RunningTasksListener.
   */
  static Object lock = new Object();
  private String[] whitelist;
  private int unusedFlags;
  private int unusedCount;
  private int unusedIndex;
  private int unusedSize;
  private ProcRuleSet procRules;
  private String unusedName;
  /**
   * The first task of the latest list when it is a page, otherwise null.
   */
  AppInfo currentApp;
  Runnable iconTask;
  public final belrenor.liba.Signal taskStartInvoker;
  public final belrenor.liba.Signal taskStopInvoker;
  public final belrenor.liba.Signal taskKillInvoker;
  /**
   * Set by RunningTasksListener when a page appears or disappears, and cleared by pollUpdate.
   */
  boolean tasksChanged;
  HashMap<String, AppInfo> tasksByPackage;
  ArrayList<AppInfo> runningApps;
  HashMap<String, Bitmap> iconCache;
  ArrayList<AppInfo> appList;
  ArrayList<AppInfo> pendingIconApps;
  /**
   * A Handler built with no arguments uses the calling thread's Looper, so getInstance must first
   * run on a thread that has one.
   */
  Handler handler;
  /**
   * The three pending flags keep each refresh kind to one outstanding task-list request until a
   * result clears them.
   */
  boolean startPending;
  boolean stopPending;
  boolean killPending;
  /**
   * Makes the next task-list result check every running package against the rules.
   * RunningTasksListener resets it after each result.
   */
  boolean watchingTasks;
  boolean enabled;
  /**
   * A matching rule whose bit 0 equals matchValue allows the package. With bit 0 clear, the rule
   * denies it.
   */
  private int matchMask;
  private int matchValue;
  private int FLAG_ANY_PROC;
  private int FLAG_EXCLUDE;
  private int FLAG_BY_NAME;
  private int FLAG_TYPE_MASK;
  private int FLAG_NONE;
  private int ruleMask;
  Object ruleLock;
  final NetworkService networkService;
  private boolean systemUiRunning;
  IVEPApi api;
  private AppStatusNotifier statusNotifier;
  AppIconNotifier iconNotifier;
  private RunningTasksNotifier tasksNotifier;

  private RunningAppMonitor(NetworkService service)
  {
    this.taskStartInvoker = new belrenor.liba.Signal(new Class[0]);
    this.taskStopInvoker = new belrenor.liba.Signal(new Class[0]);
    this.taskKillInvoker = new belrenor.liba.Signal(new Class[0]);
    this.tasksChanged = false;
    this.tasksByPackage = new HashMap<>();
    this.runningApps = new ArrayList<>();
    this.iconCache = new HashMap<>();
    this.appList = new ArrayList<>();
    this.pendingIconApps = new ArrayList<>();
    this.handler = new Handler();
    this.startPending = false;
    this.stopPending = false;
    this.killPending = false;
    this.watchingTasks = false;
    this.enabled = false;
    this.matchMask = 1;
    this.matchValue = 1;
    this.FLAG_ANY_PROC = 2;
    this.FLAG_EXCLUDE = 4;
    this.FLAG_BY_NAME = 8;
    // Bits 8 and 9 of the flags give the name-match type, and isPackageMatch only handles type 0.
    this.FLAG_TYPE_MASK = 768;
    this.FLAG_NONE = 0;
    // This is 0x80000000, so only entries with the top flag bit set take part in isAllowed.
    this.ruleMask = -2147483648;
    this.ruleLock = new Object();
    this.networkService = service;
    // The VEP SDK is only used when the stock system UI package is absent
    this.systemUiRunning = MainActivity.isPackageInstalled(service, "com.android.systemui");
    if (!this.systemUiRunning)
    {
      // Any exception here leaves api null and the monitor inert.
      try
      {
        this.api = VEPSDKMgr.getApiDelegateInstance();
        this.statusNotifier = new AppStatusListener(this);
        this.api.registerAppStatusNotifier(this.statusNotifier);
        this.iconNotifier = new AppIconListener(this);
        // The installed list is requested only once, at construction.
        this.api.getInstalledAppList(new AppListListener(this));
        this.tasksNotifier = new RunningTasksListener(this);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.api = null;
      }
    }
  }

  public static RunningAppMonitor getInstance(NetworkService service)
  {
    RunningAppMonitor result;
    synchronized (lock)
    {
      // The service argument is used only by the first call. Later arguments are ignored.
      if (instance == null)
        instance = new RunningAppMonitor(service);
      result = instance;
    }
    return result;
  }

  private boolean isPackageMatch(int type, String packageName, String ruleName)
  {
    boolean match = false;
    if (type == 0)
    {
      int result = packageName.compareToIgnoreCase(ruleName);
      if (result == 0)
        match = true;
    }
    return match;
  }

  /**
   * The flags are tested in order, so FLAG_ANY_PROC wins over FLAG_EXCLUDE: flags 6 (2|4) match
   * every package. A by-name rule matches only if its nameOffset is below limit and its name was
   * read. For example, offset 40 with limit 64 goes on to compare the name.
   */
  private boolean isRuleMatch(String packageName, ProcRuleEntry entry, int limit)
  {
    boolean match;
    if ((entry.flags & this.FLAG_ANY_PROC) != 0)
    {
      match = true;
      return match;
    }
    if ((entry.flags & this.FLAG_EXCLUDE) != 0)
    {
      match = false;
      return match;
    }
    if ((entry.flags & this.FLAG_BY_NAME) != 0)
    {
      if (entry.nameOffset < limit)
      {
        if (entry.name == null)
        {
          match = false;
          return match;
        }
        int type = entry.flags & this.FLAG_TYPE_MASK;
        String name = entry.name;
        match = isPackageMatch(type, packageName, name);
        return match;
      }
    }
    match = false;
    return match;
  }

  public final Bitmap getIcon(String packageName)
  {
    return this.iconCache.get(packageName);
  }

  /**
   * Enabling starts one full check through the task list unless one is already running. Disabling
   * does not cancel a request already made.
   */
  public final void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
    if ((this.api != null) && (this.enabled) && (!this.watchingTasks))
    {
      this.watchingTasks = true;
      this.api.getRunningTasks(this.tasksNotifier);
    }
  }

  /**
   * Parsing happens outside the lock and only the swap is locked. A null argument removes all
   * rules, which allows every package.
   */
  public final void setProcRules(byte[] data)
  {
    Log.d("YunOSAppRunningState", "** SetProcExecuteRule");
    if (data == null)
    {
      synchronized (this.ruleLock)
      {
        this.procRules = null;
        return;
      }
    }
    ByteBuffer buffer = ByteBuffer.wrap(data);
    ProcRuleSet ruleSet = new ProcRuleSet();
    ruleSet.readFrom(buffer);
    synchronized (this.ruleLock)
    {
      this.procRules = ruleSet;
    }
  }

  /**
   * The whitelist is only consulted when a matching rule would deny a package.
   */
  public final void setWhitelist(String[] packages)
  {
    this.whitelist = packages;
  }

  public final boolean isApiAvailable()
  {
    return this.api != null;
  }

  /**
   * Returns 0 when no icon is cached for the package.
   */
  public final int getIconHash(String packageName)
  {
    Bitmap bitmap = getIcon(packageName);
    return bitmap == null ? 0 : bitmap.hashCode();
  }

  /**
   * If a change was flagged, returns true once and clears the flag without a new request.
   * Otherwise it requests a fresh task list and returns false, so a later call can see that
   * result. It returns false when api is null.
   */
  public final boolean pollUpdate()
  {
    boolean changed = false;
    if (this.api != null)
    {
      synchronized (lock)
      {
        if (this.tasksChanged)
        {
          this.tasksChanged = false;
          Log.i("YunOSAppRunningState", "update: true");
          return true;
        }
      }
      this.api.getRunningTasks(this.tasksNotifier);
      Log.i("YunOSAppRunningState", "update: false");
    }
    return changed;
  }

  /**
   * A shallow copy made under the lock: callers get their own list, but the AppInfo objects are
   * shared.
   */
  public final ArrayList<AppInfo> getRunningApps()
  {
    ArrayList<AppInfo> apps;
    synchronized (lock)
    {
      apps = (ArrayList<AppInfo>)this.runningApps.clone();
    }
    return apps;
  }

  public final boolean switchToPage(String packageName)
  {
    boolean switched;
    if ((this.api != null) && (packageName.startsWith("page://")))
    {
      this.api.moveTaskToTop(packageName);
      switched = true;
    }
    else
    {
      switched = false;
    }
    return switched;
  }

  /**
   * Returns the live list itself, which AppListListener clears and refills.
   */
  public final ArrayList<AppInfo> getInstalledPages()
  {
    return this.appList;
  }

  public final void killTask(String packageName)
  {
    if (this.api != null)
      this.api.terminateTask(packageName);
  }

  public final String getCurrentPackage()
  {
    String packageName;
    synchronized (lock)
    {
      if (this.currentApp == null)
        packageName = null;
      else
        packageName = this.currentApp.packageName;
    }
    return packageName;
  }

  /**
   * Case-insensitive lookup in the installed pages, returning "none" if the package is absent.
   */
  public final String getVersion(String packageName)
  {
    for (AppInfo info : this.appList)
    {
      if (info.packageName.equalsIgnoreCase(packageName))
        return info.version;
    }
    return "none";
  }

  public final int getCurrentIconHash()
  {
    int hash;
    synchronized (lock)
    {
      if (this.currentApp == null)
        hash = 0;
      else
        hash = getIconHash(this.currentApp.packageName);
    }
    return hash;
  }

  // The first matching rule decides; without a matching rule the package is allowed.
  final boolean isAllowed(String packageName)
  {
    boolean allowed = true;
    if ((this.procRules != null) && (this.procRules.rules != null))
    {
      for (ProcRuleEntry entry : this.procRules.rules)
      {
        // Callers hold ruleLock. The set's version field serves as the name-offset limit for
        // isRuleMatch.
        if ((entry.flags & this.ruleMask) != 0)
        {
          int limit = this.procRules.version;
          if (isRuleMatch(packageName, entry, limit))
          {
            // For example, a matching rule with flags 0x80000009 allows the package. With
            // 0x80000008, bit 0 is clear, so the package is denied unless it is whitelisted.
            if ((entry.flags & this.matchMask) != this.matchValue)
            {
              if (this.whitelist != null)
              {
                String[] packages = this.whitelist;
                for (String allowedPackage : packages)
                {
                  if (packageName.compareToIgnoreCase(allowedPackage) == 0)
                    return allowed;
                }
              }
              allowed = false;
            }
            return allowed;
          }
        }
      }
    }
    return allowed;
  }

  /**
   * A second call before the task-list result arrives does nothing. RunningTasksListener clears
   * stopPending after invoking taskStopInvoker.
   */
  public final void refreshForStop()
  {
    if ((this.api != null) && (!this.stopPending))
    {
      this.stopPending = true;
      this.api.getRunningTasks(this.tasksNotifier);
    }
  }

  /**
   * Same pattern with startPending and taskStartInvoker.
   */
  public final void refreshForStart()
  {
    if ((this.api != null) && (!this.startPending))
    {
      this.startPending = true;
      this.api.getRunningTasks(this.tasksNotifier);
    }
  }

  /**
   * Same pattern with killPending and taskKillInvoker.
   */
  public final void refreshForKill()
  {
    if ((this.api != null) && (!this.killPending))
    {
      this.killPending = true;
      this.api.getRunningTasks(this.tasksNotifier);
    }
  }
}
