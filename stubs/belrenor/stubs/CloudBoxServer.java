package belrenor.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import belrenor.cloud.http.CloudHttpClient;

/**
 * Stand-in for the classroom cloud box's HTTP/JSON service, on 127.0.0.1 at CloudHttpClient.PORT.
 * It holds its state in memory (accounts, network and disk switches, strategy, devices, black and
 * white lists) and answers each path with the fields the client's reply handlers read; while held
 * is set it answers nothing until that latch is counted down (a slow box). The box's disk itself
 * is the SMB share "cloud" (Samba on loopback).
 */
public final class CloudBoxServer {
    /** user -> {password, "teacher"|"student", nickname} */
    public final Map<String, String[]> accounts = new LinkedHashMap<>();
    public boolean networkOpen = true;
    public String strategyMode = "nofilter";
    public String strategyMac;
    public boolean diskStarted = true;
    public boolean locked;
    public final List<String> whiteList = new ArrayList<>();
    public final List<String> blackList = new ArrayList<>();
    /** mac -> {name, is_online, is_forbidden, is_no_limit} */
    public final Map<String, String[]> devices = new LinkedHashMap<>();
    public final List<String> requests = new ArrayList<>();
    public volatile CountDownLatch held;
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public CloudBoxServer() {
        accounts.put("teacher", new String[] {"123456", "teacher", "Teacher"});
        accounts.put("stu1", new String[] {"654321", "student", "Student one"});
        devices.put("AA:BB:CC:00:00:01", new String[] {"pad-01", "Y", "N", "N"});
        devices.put("AA:BB:CC:00:00:02", new String[] {"pad-02", "Y", "N", "N"});
    }

    public CloudBoxServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", CloudHttpClient.PORT), 0);
        server.createContext("/", this::handle);
        server.start();
        for (String user : accounts.keySet()) {
            try {
                jcifs.smb.SmbFile folder = new jcifs.smb.SmbFile("smb://127.0.0.1/" + CloudHttpClient.SHARE + "/" + user + "/");
                if (!folder.exists()) {
                    folder.mkdir();
                }
            } catch (IOException e) {
                System.err.println("cloud box stand-in: no SMB share on 127.0.0.1: " + e);
            }
        }
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        CountDownLatch gate = held;
        if (gate != null) {
            try {
                gate.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        if (body == null) {
            body = new JsonObject();
        }
        JsonObject reply;
        synchronized (this) {
            requests.add(path + " " + body);
            reply = answer(path, body);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", 0);
        o.addProperty("message", "ok");
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", code);
        o.addProperty("message", message);
        return o;
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<String> strings(JsonObject body, String key) {
        List<String> list = new ArrayList<>();
        if (body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private JsonObject login(JsonObject body) {
        String user = str(body, "user");
        String[] account = accounts.get(user);
        if (account == null || !account[0].equals(str(body, "pwd"))) {
            return error(1, "wrong account or password");
        }
        String token = "token-" + user + "-" + tokens.size();
        tokens.put(token, user);
        JsonObject o = ok();
        o.addProperty("token", token);
        o.addProperty("accountType", account[1]);
        return o;
    }

    private JsonObject user(String name) {
        String[] account = accounts.get(name);
        JsonObject u = new JsonObject();
        u.addProperty("name", name);
        u.addProperty("nickname", account[2]);
        u.addProperty("filesize", "1M");
        return u;
    }

    private JsonObject answer(String path, JsonObject body) {
        if (path.equals("/login") || path.equals("/token")) {
            return login(body);
        }
        String user = tokens.get(str(body, "token"));
        if (user == null && !path.equals("/info") && !path.equals("/ap/info")) {
            return error(3, "token invalid");
        }
        JsonObject o = ok();
        switch (path) {
            case "/logout":
                tokens.remove(str(body, "token"));
                return o;
            case "/password": {
                String[] account = accounts.get(user);
                if (!account[0].equals(str(body, "old"))) {
                    return error(2, "wrong password");
                }
                account[0] = str(body, "new");
                return o;
            }
            case "/network/status":
                o.addProperty("mode", networkOpen ? strategyMode : "network_closed");
                return o;
            case "/network/control":
                networkOpen = body.get("open").getAsBoolean();
                return o;
            case "/strategy":
                strategyMode = str(body, "mode");
                strategyMac = str(body, "mac");
                return o;
            case "/disk/control":
                diskStarted = "start".equals(str(body, "action"));
                return o;
            case "/disk/capacity": {
                JsonObject disk = new JsonObject();
                disk.addProperty("network_address", "smb://127.0.0.1/cloud");
                disk.addProperty("cap_total", "100G");
                disk.addProperty("cap_free", "60G");
                o.add("disk", disk);
                return o;
            }
            case "/disk/status":
                o.addProperty("status", diskStarted ? "start" : "stop");
                o.addProperty("sambaStatus", "running");
                return o;
            case "/smb/user":
                o.add("user", user(str(body, "user")));
                return o;
            case "/smb/users": {
                JsonArray list = new JsonArray();
                for (String name : accounts.keySet()) {
                    if (accounts.get(name)[1].equals("student")) {
                        list.add(user(name));
                    }
                }
                o.add("list", list);
                return o;
            }
            case "/smb/users/delete":
                for (String name : strings(body, "names")) {
                    accounts.remove(name);
                }
                return o;
            case "/equip/list":
            case "/equip/status": {
                JsonArray list = new JsonArray();
                int online = 0;
                for (Map.Entry<String, String[]> d : devices.entrySet()) {
                    JsonObject e = new JsonObject();
                    e.addProperty("mac_address", d.getKey());
                    e.addProperty("name", d.getValue()[0]);
                    e.addProperty("is_online", d.getValue()[1]);
                    e.addProperty("is_forbidden", d.getValue()[2]);
                    e.addProperty("is_no_limit", d.getValue()[3]);
                    e.addProperty("is_localhost", "N");
                    list.add(e);
                    online += d.getValue()[1].equals("Y") ? 1 : 0;
                }
                o.add("list", list);
                o.addProperty("onlinenum", online);
                return o;
            }
            case "/equip/lock/status":
                o.addProperty("status", locked ? "true" : "false");
                return o;
            case "/equip/lock":
                locked = body.get("lock").getAsBoolean();
                return o;
            case "/equip/nolimit":
            case "/equip/forbid": {
                int column = path.endsWith("nolimit") ? 3 : 2;
                for (String mac : strings(body, "macs")) {
                    if (devices.containsKey(mac)) {
                        devices.get(mac)[column] = body.get("add").getAsBoolean() ? "Y" : "N";
                    }
                }
                return o;
            }
            case "/bwlist": {
                JsonArray list = new JsonArray();
                for (String url : list(body)) {
                    JsonObject e = new JsonObject();
                    e.addProperty("url", url);
                    list.add(e);
                }
                o.add("list", list);
                return o;
            }
            case "/bwlist/delete":
                list(body).removeAll(strings(body, "urls"));
                return o;
            case "/bwlist/save": {
                List<String> list = list(body);
                String old = str(body, "old");
                if (old != null) {
                    list.remove(old);
                }
                list.add(str(body, "url"));
                return o;
            }
            default:
                return o;
        }
    }

    private List<String> list(JsonObject body) {
        return body.get("white").getAsBoolean() ? whiteList : blackList;
    }
}
