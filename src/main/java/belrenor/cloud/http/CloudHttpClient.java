package belrenor.cloud.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import belrenor.cloud.CloudPaths;
import belrenor.cloud.CloudRequestTask;
import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;
import belrenor.cloud.http.entity.CloudDiskCapEntity;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudEquipListEntity;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.http.entity.CloudSmbUserListEntity;
import belrenor.cloud.http.entity.CloudStrategyModeEntity;
import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;
import belrenor.cloud.http.entity.LoginCacheEntity;
import belrenor.cloud.ux.disk.DiskOperationType;

/**
 * The cloud box's HTTP/JSON client: each call POSTs a JSON body (with the session token) to
 * http://box:PORT/path and hands the reply to one of the handlers of this package.
 */
public final class CloudHttpClient {
    public static final int PORT = 8090;
    /** Share of the box's disk. */
    public static final String SHARE = "cloud";

    private static CloudHttpClient instance;

    public static final class UserInfo {
        public String user;
        public String pwd;
        public String hwid;
        public boolean isTeacher;
    }

    String ip;
    String token;
    final UserInfo userInfo = new UserInfo();
    String defaultRoom;
    CloudDiskCapEntity diskCap;
    CloudEquipListEntity equipList;
    int onlineCount;
    CloudSmbUserListEntity smbUserList;
    CloudCallback statusTask;
    private Timer statusTimer;
    private CloudRequestTask equipListTask;

    public static synchronized CloudHttpClient getInstance() {
        if (instance == null) {
            instance = new CloudHttpClient();
        }
        return instance;
    }

    static void callbackWithError(CloudHttpClient client, CloudCallback cb) {
        client.notifyNetworkError(cb);
    }

    void notifyNetworkError(CloudCallback cb) {
        cb.onResult(ResultCode.ErrNetWork, null);
    }

    private CloudRequestTask post(String path, Map<String, Object> body, StringCallback handler) {
        if (body == null) {
            body = new HashMap<>();
        }
        if (token != null) {
            body.put("token", token);
        }
        CloudRequestTask task = new CloudRequestTask(handler)
                .setUrl("http://" + ip + ":" + PORT + path)
                .setMethod(2)
                .setRequestBody(ResultParser.toJson(body))
                .setTimeout(3000);
        task.execute();
        return task;
    }

    private static Map<String, Object> body(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    public void login(CloudCallback cb, String ip, String hwid, String user, String pwd) {
        this.ip = ip;
        CloudPaths.basePath = "smb://" + ip + "/" + SHARE;
        token = null;
        post("/login", body("user", user, "pwd", pwd, "hwid", hwid), new LoginResponseHandler(this, cb, user, hwid, pwd));
    }

    /** The teacher's disk is the whole share. */
    void loadPaths() {
        CloudPaths.userPath = CloudPaths.basePath;
    }

    /** Polls the online count while a status callback is set. */
    void startSession(CloudCallback cb, String room) {
        statusTask = cb;
        defaultRoom = room;
        if (statusTimer == null) {
            statusTimer = new Timer(true);
            statusTimer.schedule(new StatusPollTask(this), 10000, 10000);
        }
    }

    void checkStatus(CloudCallback cb) {
        post("/equip/status", null, new EquipStatusHandler(this, true, cb));
    }

    void refreshEquipStatus(CloudCallback cb) {
        requestEquipList(cb);
    }

    public void request(CloudCallback cb) {
        if (ip != null) {
            post("/info", null, new InfoHandler(this, cb));
        }
    }

    public boolean isLoggedIn() {
        return token != null;
    }

    public void logout(CloudCallback cb) {
        post("/logout", null, new EntityResponseHandler(this, cb));
        token = null;
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
    }

    public void refreshToken(CloudCallback cb) {
        post("/token", body("user", userInfo.user, "pwd", userInfo.pwd, "hwid", userInfo.hwid), new TokenResponseHandler(this, cb));
    }

    public void changePassword(CloudCallback cb, String oldPwd, String newPwd, boolean isTeacher) {
        post("/password", body("user", userInfo.user, "old", oldPwd, "new", newPwd, "teacher", isTeacher),
                new PasswordChangeHandler(this, cb, newPwd));
    }

    public void queryPortalStatus(CloudCallback cb) {
        post("/portal/status", null, new CommonEntityResponseHandler(this, cb));
    }

    public void getNetworkStatus(CloudCallback cb) {
        post("/network/status", null, new StrategyModeHandler(this, cb));
    }

    public void setNetworkStatus(CloudCallback cb, BoolSwitch open) {
        post("/network/control", body("open", open == BoolSwitch.True), new SimpleEntityResponseHandler(this, cb));
    }

    public void setStrategyMode(CloudCallback cb, StrategyType type, String mac) {
        post("/strategy", body("mode", CloudStrategyModeEntity.getMode(type), "mac", mac), new PlainEntityResponseHandler(this, cb));
    }

    public void controlDisk(CloudCallback cb, ControlAction action) {
        post("/disk/control", body("action", action == ControlAction.Start ? "start" : "stop"), new DiskControlHandler(this, cb));
    }

    public void getDiskInfo(CloudCallback cb) {
        post("/disk/capacity", null, new DiskCapacityHandler(this, cb));
    }

    public void getDiskCapacity(CloudCallback cb) {
        getDiskInfo(cb);
    }

    public void getDiskStatus(CloudCallback cb) {
        post("/disk/status", null, new DiskStatusHandler(this, cb));
    }

    public CloudDiskCapEntity getDiskCap() {
        return diskCap;
    }

    public LoginCacheEntity getLoginCache() {
        LoginCacheEntity cache = new LoginCacheEntity();
        cache.setToken(token);
        cache.setUser(userInfo.user);
        cache.setPwd(userInfo.pwd);
        cache.setHwid(userInfo.hwid);
        cache.setTeacher(userInfo.isTeacher);
        return cache;
    }

    public void restoreCache(CloudDiskCapEntity cap, LoginCacheEntity cache) {
        diskCap = cap;
        if (cache != null) {
            token = cache.getToken();
            userInfo.user = cache.getUser();
            userInfo.pwd = cache.getPwd();
            userInfo.hwid = cache.getHwid();
            userInfo.isTeacher = cache.isTeacher();
        }
    }

    public void getSmbUserInfo(CloudCallback cb, String user) {
        post("/smb/user", body("user", user), new SmbUserHandler(this, cb));
    }

    public void setUserList(List<CloudInnerSmbUserEntity> list) {
        if (smbUserList == null) {
            smbUserList = new CloudSmbUserListEntity();
        }
        smbUserList.setList(list);
    }

    public CloudDiskEntity createDiskEntity(DiskOperationType type) {
        return createDiskEntity(type, userInfo.user, null, null);
    }

    public CloudDiskEntity createDiskEntity(DiskOperationType type, String name, String nickName, String size) {
        CloudDiskEntity disk = new CloudDiskEntity();
        disk.setControlStatus(type);
        disk.setName(name);
        disk.setNickName(nickName);
        disk.setFileSize(size);
        return disk;
    }

    public CloudDiskEntity createUserDiskEntity(DiskOperationType type, String name, String size) {
        return createDiskEntity(type, name, null, size);
    }

    public CloudDiskEntity getDiskEntity(DiskOperationType type) {
        return createDiskEntity(type);
    }

    public void requestEquipList(CloudCallback cb) {
        equipListTask = post("/equip/list", null, new EquipListHandler(this, cb));
    }

    /** Cancels the device list load; other requests (the strategy the device picker sends as it closes) go on. */
    public void cancelRequests() {
        if (equipListTask != null) {
            equipListTask.cancel(true);
        }
    }

    public void getBWList(CloudCallback cb, boolean isWhite) {
        post("/bwlist", body("white", isWhite), new BWListHandler(this, cb));
    }

    public void deleteBWList(CloudCallback cb, String[] urls, boolean isWhite) {
        post("/bwlist/delete", body("white", isWhite, "urls", urls), new BWHandler(this, cb));
    }

    /** Adds url, or replaces oldUrl by url when oldUrl is given. */
    public void saveBWList(CloudCallback cb, String oldUrl, String url, boolean isWhite) {
        post("/bwlist/save", body("white", isWhite, "old", oldUrl, "url", url), new BWOperationHandler(this, cb));
    }

    public void getApInfo(CloudCallback cb, String hwid) {
        post("/ap/info", body("hwid", hwid), new InfoHandler(this, cb));
    }

    public void getEquipLockState(CloudCallback cb) {
        post("/equip/lock/status", null, new EquipLockStateHandler(this, cb));
    }

    public void setEquipLock(CloudCallback cb, boolean lock) {
        post("/equip/lock", body("lock", lock), new EquipLockHandler(this, cb));
    }

    /** Puts the devices in (add) or takes them out of the unrestricted or the blocked list. */
    public void setEquipList(CloudCallback cb, String[] macs, boolean unrestricted, boolean add) {
        StringCallback handler = unrestricted ? (add ? new AddUnrestrictedHandler(this, cb) : new RemoveUnrestrictedHandler(this, cb))
                : (add ? new AddForbiddenHandler(this, cb) : new RemoveForbiddenHandler(this, cb));
        post("/equip/" + (unrestricted ? "nolimit" : "forbid"), body("macs", macs, "add", add), handler);
    }

    public void getSmbUserList(CloudCallback cb) {
        post("/smb/users", null, new SmbUserListHandler(this, cb));
    }

    public void deleteSmbUsers(CloudCallback cb, String[] names) {
        post("/smb/users/delete", body("names", names), new DeleteSmbUsersHandler(this, cb));
    }
}
