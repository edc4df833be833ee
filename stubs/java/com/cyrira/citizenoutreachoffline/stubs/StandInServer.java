// A stand-in for the outreach web services and the Aadhaar sign-in service, which can't be had
// here. It listens on 127.0.0.1 only and computes every answer from the made-up data in
// standin.json and from the request, for the app's Robolectric tests and for a start command.
package com.cyrira.citizenoutreachoffline.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {
    private static final String SERVICES = "/CitizenoutreachServices/CitizenoutreachServices.aspx";
    private static final String VERSION = "/CitizenoutreachServices/CheckOffline.json";
    private static final String SIGN_IN = "/CitizenoutreachServices/AadharAuthService.aspx/VerifySecretariatByUid_offline";
    private static final String APK = "/app/update.apk";
    private static final String INSERT = "InsertCitizenoutreachSurveyData_Offline";
    private static final List<String> METHODS =
            List.of("GetCluster", "GetcitizenListSec_Offline", "GetschemesList", "GetDishaDDLList", INSERT);
    private static StandInServer running;

    private final HttpServer http;
    private final String base;
    // All three are guarded by this; requests are answered one at a time under its lock.
    private JSONObject data;
    private final Map<String, JSONObject> surveys = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>();

    private StandInServer() throws IOException {
        data = load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts the server once per JVM and points the app at it; later calls return the same one. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                StandInServer server = new StandInServer();
                server.http.start();
                System.setProperty("outreach.server", server.base);
                running = server;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    /** The live data; changes (e.g. to "version") show in the next answers. */
    public synchronized JSONObject data() { return data; }

    /** The surveys accepted so far, in order, one per HHID (the latest one). */
    public synchronized List<JSONObject> surveys() { return new ArrayList<>(surveys.values()); }

    /** The images accepted so far, by HHID. */
    public synchronized Map<String, byte[]> images() { return new LinkedHashMap<>(images); }

    /** Reloads the data file and forgets the kept surveys and images. */
    public synchronized void reset() {
        data = load();
        surveys.clear();
        images.clear();
    }

    private static JSONObject load() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin.json")) {
            if (in == null) throw new IllegalStateException("/standin.json is not on the class path");
            return new JSONObject(new String(in.readAllBytes(), UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Can't read /standin.json", e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            File apk = new File("stubs/update.apk");      // the working directory is the project root
            if (path.equals(APK) && apk.isFile()) {
                type = "application/vnd.android.package-archive";
                out = Files.readAllBytes(apk.toPath());
            } else {
                JSONObject answer;
                synchronized (this) {
                    answer = answer(path, ex.getRequestHeaders().getFirst("Content-Type"), body);
                }
                if (answer == null) {
                    code = 404;
                    answer = fail(false, "No such service: " + path);
                }
                out = answer.toString().getBytes(UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = ("{\"status\":false,\"Msg\":" + JSONObject.quote("Stand-in error: " + e) + "}").getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The answer to a request, or null for an unknown path. */
    private JSONObject answer(String path, String contentType, byte[] body) throws Exception {
        if (path.equals(VERSION)) return version();
        if (path.equals(SERVICES)) return upload(contentType, body);
        String method = path.startsWith(SERVICES + "/") ? path.substring(SERVICES.length() + 1) : "";
        if (!path.equals(SIGN_IN) && !METHODS.contains(method)) return null;

        JSONObject req = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, UTF_8));
        Object no = method.equals(INSERT) ? (Object) false : "false";
        if (!data.getString("Key").equals(req.optString("Key"))) return fail(no, "Invalid Key");
        if (path.equals(SIGN_IN)) return signIn(req.optString("Uid"));
        if (method.equals("GetschemesList")) return ok("true", rows(data.getJSONArray("schemes"), "Scheme"));
        if (method.equals("GetDishaDDLList")) return ok("true", rows(data.getJSONArray("disha"), "num"));

        String code = req.optString(method.equals(INSERT) ? "secid" : "SecCode");
        JSONObject sec = data.getJSONObject("secretariats").optJSONObject(code);
        if (sec == null) return fail(no, "Unknown secretariat " + code);
        if (method.equals("GetCluster")) return ok("true", rows(sec.getJSONArray("clusters"), "CLUSTER_ID"));
        if (method.equals("GetcitizenListSec_Offline")) return ok("true", sec.getJSONArray("households"));

        String hhid = req.optString("HHID");
        if (!hasHousehold(sec, hhid)) return fail(false, "Unknown household " + hhid + " in secretariat " + code);
        surveys.put(hhid, req);
        return new JSONObject().put("status", true).put("Msg", "Survey of " + hhid + " saved");
    }

    private JSONObject version() throws Exception {
        JSONObject v = data.getJSONObject("version");
        return new JSONObject().put("status", true).put("App_Url", base + APK)
                .put("Work_Status", v.getInt("Work_Status"))
                .put("Latest_VersionCode", v.getInt("Latest_VersionCode"))
                .put("Latest_VersionName", v.getInt("Latest_VersionName"))
                .put("Msg", v.getString("Msg"))
                .put("Data", v.getJSONArray("Data"));
    }

    private JSONObject signIn(String uid) throws Exception {
        JSONArray volunteers = data.getJSONArray("volunteers");
        for (int i = 0; i < volunteers.length(); i++) {
            JSONObject v = volunteers.getJSONObject(i);
            if (v.getString("Uid").equals(uid)) {
                JSONObject row = new JSONObject().put("DISTRICT_CODE", v.getString("DISTRICT_CODE"))
                        .put("MANDAL_NAME", v.getString("MANDAL_NAME"))
                        .put("SECRETARIAT_CODE", v.getString("SECRETARIAT_CODE"));
                return ok("true", new JSONArray().put(row));
            }
        }
        return fail("false", "No volunteer is registered with this Aadhaar number");
    }

    private JSONObject upload(String contentType, byte[] body) throws Exception {
        Map<String, byte[]> parts = multipart(contentType, body);
        String hhid = text(parts, "HHID"), code = text(parts, "Sec_id");
        if (!data.getString("Key").equals(text(parts, "Key"))) return fail(false, "Invalid Key");
        if (data.getJSONObject("secretariats").optJSONObject(code) == null) {
            return fail(false, "Unknown secretariat " + code);
        }
        JSONObject survey = surveys.get(hhid);
        if (survey == null || !code.equals(survey.optString("secid"))) {
            return fail(false, "No survey of household " + hhid + " in secretariat " + code);
        }
        byte[] image = parts.get("Image");
        if (image == null || image.length == 0) return fail(false, "No Image part");
        images.put(hhid, image);
        return new JSONObject().put("status", true).put("Msg", "Image of " + hhid + " saved");
    }

    /** The parts of a multipart/form-data body by name, as bytes. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";,]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return parts;
        byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(ISO_8859_1);
        byte[] all = new byte[body.length + 2];       // the first delimiter has no CRLF before it
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        Pattern name = Pattern.compile(";\\s*name=\"([^\"]*)\"");
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int next = indexOf(all, delimiter, start);
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;   // the closing "--" or a broken body
            Matcher n = name.matcher(new String(all, start, headEnd - start, ISO_8859_1));
            if (n.find()) parts.put(n.group(1), Arrays.copyOfRange(all, headEnd + 4, next));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? "" : new String(value, UTF_8).trim();
    }

    private static boolean hasHousehold(JSONObject secretariat, String hhid) throws Exception {
        JSONArray households = secretariat.getJSONArray("households");
        for (int i = 0; i < households.length(); i++) {
            if (households.getJSONObject(i).getString("HHID").equals(hhid)) return true;
        }
        return false;
    }

    /** Each value of a list of strings as a row {column: value}. */
    private static JSONArray rows(JSONArray values, String column) throws Exception {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < values.length(); i++) rows.put(new JSONObject().put(column, values.getString(i)));
        return rows;
    }

    private static JSONObject ok(Object status, JSONArray rows) throws Exception {
        return new JSONObject().put("status", status).put("Data", rows);
    }

    private static JSONObject fail(Object status, String msg) throws Exception {
        return new JSONObject().put("status", status).put("Msg", msg);
    }
}
