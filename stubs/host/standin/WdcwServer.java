/*
 * Stand-in for the WDCW web services (a server that cannot be had here), for the tests and
 * StartApp. It listens on 127.0.0.1:18080 and becomes the JVM's http and https proxy, so every host
 * the app names (and its fixed address) reaches it: https as CONNECT followed by TLS with a
 * certificate made for those hosts; a plain http call to the services is refused (403). It routes on the path after
 * "/api/", whatever the host or prefix, and computes each answer from wdcw-data.json (beside this
 * file) and the request; changes stay in memory. What it would send by SMS it writes to its log,
 * target/wdcw-server.log.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Serves each proxied connection on its own daemon thread, one request per connection: handle
 * unwraps a CONNECT tunnel into TLS with the generated key, and respond turns route's result into
 * a single JSON reply, 404 when route returns null and 500 when it throws. route is synchronized,
 * so the data document, recorded supplies, remarks and pending OTPs it shares across connections
 * change one request at a time. start must run before the services are used, because its reset
 * POST is what first fills that state; before it, a known service path fails with 500. An OTP
 * issued by Mapping/GetAWCInfo is consumed by a matching IndentSave, and a recorded supply closes
 * its indent's batch, so every later save for it gets 997.
 */
public class WdcwServer {

    public static final int PORT = 18080;
    public static final File LOG = new File("target/wdcw-server.log");
    private static final String DATA = "stubs/host/standin/wdcw-data.json";
    /** Every host the app's code names; the certificate lists them all. */
    private static final String HOSTS = "dns:services.example,dns:wdcw-services.example,dns:api.example,"
            + "dns:api-host.example,dns:app-server.example,dns:server.example,dns:service-host.example,"
            + "dns:wdcw-api.example,dns:wdcw.example,ip:203.0.113.10";
    private static final String STORE_PASSWORD = "standin";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final SSLSocketFactory tls;
    private JsonObject data;
    private JsonArray supplies;
    private JsonArray remarks;
    private Map<String, String> otps;

    private WdcwServer(SSLSocketFactory tls) {
        this.tls = tls;
    }

    /**
     * Makes sure the server runs (one per JVM, whichever test class loader started it), points the
     * JVM's proxy and trust store at it, and resets its data to wdcw-data.json.
     */
    public static void start() {
        start(null);
    }

    /** As start(), with the data replaced by the given document. */
    public static void start(JsonObject replacementData) {
        try {
            File keys = new File("target/wdcw-standin.p12");
            File trust = new File("target/wdcw-standin-trust.p12");
            if (!trust.exists()) {
                makeKeys(keys, trust);
            }
            System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(PORT));
            }
            try {
                ServerSocket socket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
                WdcwServer server = new WdcwServer(tlsFactory(keys));
                Thread accept = new Thread(() -> server.serve(socket), "wdcw-standin");
                accept.setDaemon(true);
                accept.start();
            } catch (BindException alreadyRunning) {
                // started by an earlier test class loader of this JVM
            }
            HttpURLConnection reset = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/standin/reset")
                    .openConnection(Proxy.NO_PROXY);
            reset.setRequestMethod("POST");
            reset.setDoOutput(true);
            try (OutputStream out = reset.getOutputStream()) {
                out.write((replacementData == null ? "" : replacementData.toString()).getBytes(StandardCharsets.UTF_8));
            }
            if (reset.getResponseCode() != 200) {
                throw new IllegalStateException("stand-in reset failed: " + reset.getResponseCode());
            }
        } catch (Exception e) {
            throw new IllegalStateException("WDCW stand-in server did not start", e);
        }
    }

    /** The data document as wdcw-data.json holds it. */
    public static JsonObject data() throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static void makeKeys(File keys, File trust) throws Exception {
        keys.getParentFile().mkdirs();
        File cert = new File(keys.getParentFile(), "wdcw-standin.cer");
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        run(keytool, "-genkeypair", "-alias", "wdcw", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=WDCW stand-in", "-ext", "SAN=" + HOSTS, "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        run(keytool, "-exportcert", "-alias", "wdcw", "-keystore", keys.getPath(), "-storepass", STORE_PASSWORD,
                "-file", cert.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "wdcw", "-file", cert.getPath(), "-storetype", "PKCS12",
                "-keystore", trust.getPath(), "-storepass", STORE_PASSWORD);
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + ": " + output);
        }
    }

    private static SSLSocketFactory tlsFactory(File keys) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(store, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context.getSocketFactory();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(ServerSocket server) {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread connection = new Thread(() -> handle(socket), "wdcw-standin-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket socket) {
        try (Socket plain = socket) {
            Request request = Request.read(plain.getInputStream());
            if (request == null) {
                return;
            }
            if (request.method.equals("CONNECT")) {
                OutputStream out = plain.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket secure = (SSLSocket) tls.createSocket(plain, null, plain.getPort(), true);
                secure.setUseClientMode(false);
                try (SSLSocket tunnel = secure) {
                    Request inner = Request.read(tunnel.getInputStream());
                    if (inner != null) {
                        respond(tunnel.getOutputStream(), inner);
                    }
                }
            } else if (request.path.contains("/api/")) {
                // the services take no personal data in cleartext: plain http is refused
                log("cleartext request refused: " + request.path);
                plain.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
            } else {
                respond(plain.getOutputStream(), request);
            }
        } catch (Exception e) {
            log("connection failed: " + e);
        }
    }

    private void respond(OutputStream out, Request request) throws IOException {
        int status = 200;
        String body;
        try {
            body = route(request);
            if (body == null) {
                status = 404;
                JsonObject error = new JsonObject();
                error.addProperty("Message", "No route for " + request.path);
                body = error.toString();
            }
        } catch (Exception e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("Message", e.toString());
            body = error.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    /** One HTTP/1.1 request: its method, path (no scheme or host), query and form or JSON fields. */
    static class Request {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        String body = "";

        static Request read(InputStream in) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return null;
            }
            Request request = new Request();
            String[] parts = line.split(" ");
            request.method = parts[0];
            String target = parts[1].replaceFirst("^https?://[^/]*", "");
            int length = 0;
            String type = "";
            for (String header; (header = readLine(in)) != null && !header.isEmpty(); ) {
                int colon = header.indexOf(':');
                String name = header.substring(0, colon).trim().toLowerCase();
                String value = header.substring(colon + 1).trim();
                if (name.equals("content-length")) {
                    length = Integer.parseInt(value);
                } else if (name.equals("content-type")) {
                    type = value;
                }
            }
            // Only a Content-Length body is read; a chunked request body, which HTTP/1.1 allows,
            // is left unread here and the request gets an empty body.
            byte[] body = in.readNBytes(length);
            request.body = new String(body, StandardCharsets.UTF_8);
            int query = target.indexOf('?');
            request.path = query < 0 ? target : target.substring(0, query);
            if (query >= 0) {
                request.parseForm(target.substring(query + 1));
            }
            if (type.startsWith("application/json")) {
                JsonObject json = new Gson().fromJson(request.body, JsonObject.class);
                for (Map.Entry<String, JsonElement> field : json.entrySet()) {
                    request.params.put(field.getKey(), field.getValue().isJsonNull() ? null : field.getValue().getAsString());
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                request.parseForm(request.body);
            }
            return request;
        }

        private void parseForm(String form) throws IOException {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != -1; ) {
                if (c == '\n') {
                    return line.toString("UTF-8").replaceFirst("\r$", "");
                }
                line.write(c);
            }
            return line.size() == 0 ? null : line.toString("UTF-8");
        }
    }

    // ---------------------------------------------------------------- services

    private synchronized String route(Request request) throws IOException {
        if (request.path.equals("/standin/reset")) {
            data = request.body.isEmpty() ? data() : gson.fromJson(request.body, JsonObject.class);
            // a document may bring supplies recorded earlier
            supplies = data.has("supplies") ? data.remove("supplies").getAsJsonArray() : new JsonArray();
            remarks = new JsonArray();
            otps = new HashMap<>();
            return "{}";
        }
        int api = request.path.indexOf("/api/");
        if (api < 0) {
            return null;
        }
        switch (request.path.substring(api + "/api/".length())) {
            case "Login/UserLogin": return login(request);
            case "User/UserDetails": return userDetails(request);
            case "User/UserPasswordChange": return changePassword(request);
            case "User/ForgotPassword": return forgotPassword(request);
            case "Mapping/GetUserInfo": return userInfo(request);
            case "Masters/GetSectors": return masters(request, "sectors", "Sector", "district", "distCode", "DistrictCode");
            case "Masters/GetAWCs": return masters(request, "awcs", "AWC", "sector", "secCode", "SectorCode");
            case "Mapping/GetAWCInfoAadhaarBased": return awcInfo(request, false);
            case "Mapping/GetAWCInfo": return awcInfo(request, true);
            case "Indent/IndentSave": return saveWithOtp(request);
            case "Indent/EggIndentSaveWithAadhaarBasedBiometricAuthentication":
            case "Indent/MilkIndentSaveWithAadhaarBasedBiometricAuthentication":
            case "Indent/OtherCommoditiesIndentSaveWithAadhaarBasedBiometricAuthentication":
                return saveWithFingerprint(request);
            case "Indent/OtherCommoditiesIndentSaveWithReceiverPhoto": return saveWithPhoto(request);
            case "GeoTagging/SaveCSTSRemarks": return saveRemarks(request);
            case "TransHis/GettransCount": return transactionCount(request);
            case "TransHis/GetTransactions": return transactions(request);
            default: return null;
        }
    }

    private String login(Request request) {
        JsonObject contractor = find("contractors", "mobile", request.get("loginusername"));
        JsonObject answer = new JsonObject();
        if (contractor == null) {
            return status(answer, "passwordstatus", "002", "Mobile number is not registered");
        }
        if (!text(contractor, "password").equals(request.get("password"))) {
            return status(answer, "passwordstatus", "001", "Invalid password");
        }
        answer.addProperty("commcode", text(contractor, "commodity"));
        return status(answer, "passwordstatus", "000", "Login successful");
    }

    private String userDetails(Request request) {
        JsonObject contractor = find("contractors", "mobile", request.get("loginnumber"));
        JsonObject answer = new JsonObject();
        if (contractor == null) {
            return status(answer, "status", "002", "Mobile number is not registered");
        }
        if (compareVersions(request.get("version"), text(data, "minVersion")) < 0) {
            return status(answer, "status", "003", "Please update the app to version " + text(data, "minVersion"));
        }
        answer.addProperty("name", text(contractor, "name"));
        answer.addProperty("mobile", text(contractor, "mobile"));
        answer.addProperty("email", text(contractor, "email"));
        answer.addProperty("address", text(contractor, "address"));
        answer.addProperty("address1", text(contractor, "address1"));
        answer.addProperty("code", text(contractor, "code"));
        return status(answer, "status", "000", "Success");
    }

    private String changePassword(Request request) {
        JsonObject contractor = find("contractors", "mobile", request.get("userloginnumber"));
        String password = request.get("password");
        JsonObject answer = new JsonObject();
        if (contractor == null) {
            return status(answer, "status", "002", "Mobile number is not registered");
        }
        if (password.length() < 5 || password.length() > 10) {
            return status(answer, "status", "001", "Password length should be between 5 and 10");
        }
        contractor.addProperty("password", password);
        return status(answer, "status", "000", "Password changed successfully");
    }

    private String forgotPassword(Request request) {
        JsonObject contractor = find("contractors", "mobile", request.get("loginnumber"));
        JsonObject answer = new JsonObject();
        if (contractor == null) {
            return status(answer, "status", "002", "Mobile number is not registered");
        }
        String password = String.format("%06d", random.nextInt(1000000));
        contractor.addProperty("password", password);
        sms(text(contractor, "mobile"), "Your new TSWDCW password is " + password);
        return status(answer, "status", "000", "A new password has been sent to your registered mobile number");
    }

    private String userInfo(Request request) {
        JsonObject contractor = find("contractors", "mobile", request.get("mobileNumber"));
        if (contractor == null) {
            return "null";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("contname", text(contractor, "name"));
        answer.addProperty("contcode", text(contractor, "code"));
        answer.addProperty("distid", text(contractor, "district"));
        answer.addProperty("distname", text(find("districts", "code", text(contractor, "district")), "name"));
        JsonArray projects = new JsonArray();
        if (text(contractor, "commodity").equals(request.get("commType"))) {
            for (JsonElement id : contractor.getAsJsonArray("projects")) {
                JsonObject project = new JsonObject();
                project.addProperty("projectid", id.getAsString());
                project.addProperty("projectname", text(find("projects", "id", id.getAsString()), "name"));
                projects.add(project);
            }
        }
        answer.add("contprojmapping", projects);
        return answer.toString();
    }

    /** Sectors of a district's project, or AWCs of a project's sector, under the names the app reads. */
    private String masters(Request request, String list, String prefix, String parent, String parentParam, String parentName) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject entry = element.getAsJsonObject();
            if (text(entry, parent).equals(request.get(parentParam)) && text(entry, "project").equals(request.get("projCode"))) {
                JsonObject row = new JsonObject();
                row.addProperty(prefix + "ID", text(entry, "id"));
                row.addProperty(prefix + "Code", text(entry, "code"));
                row.addProperty(prefix + "Name", text(entry, "name"));
                row.addProperty(parentName, text(entry, parent));
                row.addProperty("ProjectCode", text(entry, "project"));
                answer.add(row);
            }
        }
        return answer.toString();
    }

    /** The open indent of that AWC and commodity with its receivers, or the text null. */
    private String awcInfo(Request request, boolean sendOtp) {
        JsonObject awc = find("awcs", "code", request.get("aWCCode"));
        JsonObject indent = openIndent(request.get("aWCCode"), request.get("commCode"));
        if (awc == null || indent == null || !text(awc, "project").equals(request.get("projCode"))) {
            return "null";
        }
        JsonObject teacher = awc.getAsJsonObject("teacher");
        JsonObject helper = awc.getAsJsonObject("helper");
        JsonObject answer = new JsonObject();
        answer.addProperty("IndentNo", text(indent, "number"));
        answer.addProperty("CommQty", text(indent, "quantity"));
        answer.addProperty("CommCode", text(indent, "commodity"));
        answer.addProperty("BatchNo", text(indent, "batch"));
        answer.addProperty("TeacherName", text(teacher, "name"));
        answer.addProperty("TeacherMobileNo", text(teacher, "mobile"));
        answer.addProperty("AWWAaadhaarNo", text(teacher, "aadhaar"));
        answer.addProperty("AWWAadharLast_4", text(teacher, "aadhaar").substring(8));
        answer.addProperty("HelperName", text(helper, "name"));
        answer.addProperty("HelperMobileNo", text(helper, "mobile"));
        answer.addProperty("AWHAaadhaarNo", text(helper, "aadhaar"));
        answer.addProperty("AWHAaadhaarLast_4", text(helper, "aadhaar").substring(8));
        if (sendOtp) {
            String otp = String.format("%06d", random.nextInt(1000000));
            otps.put(text(indent, "number"), otp);
            sms(text(teacher, "mobile"), "OTP " + otp + " for indent " + text(indent, "number") + " at " + text(awc, "name"));
        }
        return answer.toString();
    }

    private String saveWithOtp(Request request) {
        JsonObject answer = new JsonObject();
        JsonObject indent = openIndent(request.get("awccode"), request.get("commoditycode"));
        String refused = refuse(request, indent, request.get("supplyquantity"));
        if (refused != null) {
            return refused;
        }
        if (!request.get("otp").equals(otps.get(text(indent, "number")))) {
            return status(answer, "status", "004", "Invalid OTP");
        }
        otps.remove(text(indent, "number"));
        return record(request, indent, request.get("supplyquantity"), "OTP");
    }

    private String saveWithFingerprint(Request request) {
        JsonObject answer = new JsonObject();
        JsonObject indent = openIndent(request.get("awccode"), request.get("commoditycode"));
        String refused = refuse(request, indent, request.get("supplyquantity"));
        if (refused != null) {
            return refused;
        }
        JsonObject awc = find("awcs", "code", request.get("awccode"));
        String receivedBy = request.get("receivedby");
        JsonObject receiver = receivedBy.equals("T") ? awc.getAsJsonObject("teacher")
                : receivedBy.equals("H") ? awc.getAsJsonObject("helper") : null;
        if (receiver == null || !text(receiver, "aadhaar").equals(request.get("id"))) {
            return status(answer, "status", "300", "Aadhaar number does not match the receiver of this AWC");
        }
        String pid = request.get("pid");
        if (!Finger.digest(pid).equals(request.get("hmac"))) {
            return status(answer, "status", "301", "Invalid PID data");
        }
        if (request.get("udc").isEmpty()) {
            return status(answer, "status", "303", "Device code (udc) missing");
        }
        String template = new String(Base64.getDecoder().decode(pid), StandardCharsets.UTF_8).split(";")[0];
        if (!template.equals(Finger.template(text(receiver, "aadhaar")))) {
            return status(answer, "status", "302", "Biometric mismatch for Aadhaar ending " + text(receiver, "aadhaar").substring(8));
        }
        return record(request, indent, request.get("supplyquantity"), "fingerprint of " + receivedBy);
    }

    private String saveWithPhoto(Request request) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject indent = openIndent(request.get("awccode"), request.get("commoditycode"));
        String refused = refuse(request, indent, request.get("supplyquantity"));
        if (refused != null) {
            return refused;
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(request.get("image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        BufferedImage photo = image.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (photo == null) {
            return status(answer, "status", "005", "The receiver photo could not be read");
        }
        return record(request, indent, request.get("supplyquantity"),
                "photo " + photo.getWidth() + "x" + photo.getHeight() + ", " + image.length + " bytes");
    }

    /** The answer that refuses a save, or null when the indent is open and the quantity fits it. */
    private String refuse(Request request, JsonObject indent, String quantity) {
        JsonObject answer = new JsonObject();
        if (indent == null) {
            JsonObject closed = indentOf(request.get("awccode"), request.get("commoditycode"));
            return closed != null ? status(answer, "status", "997", "Supply already recorded for indent "
                    + text(closed, "number") + ", batch " + text(closed, "batch"))
                    : status(answer, "status", "006", "No indent for this AWC and commodity");
        }
        if (find("contractors", "mobile", request.get("loginnumber")) == null) {
            return status(answer, "status", "002", "Mobile number is not registered");
        }
        int supplied;
        try {
            supplied = (int) Double.parseDouble(quantity);
        } catch (NumberFormatException e) {
            supplied = 0;
        }
        if (supplied <= 0 || supplied > Integer.parseInt(text(indent, "quantity"))) {
            return status(answer, "status", "007", "Supplied quantity must be between 1 and " + text(indent, "quantity"));
        }
        return null;
    }

    private String record(Request request, JsonObject indent, String quantity, String proof) {
        JsonObject awc = find("awcs", "code", text(indent, "awc"));
        JsonObject supply = new JsonObject();
        supply.addProperty("mobile", request.get("loginnumber"));
        supply.addProperty("indent", text(indent, "number"));
        supply.addProperty("batch", text(indent, "batch"));
        supply.addProperty("supplyno", request.get("supplyno"));
        supply.addProperty("AWCCode", text(awc, "code"));
        supply.addProperty("AWCName", text(awc, "name"));
        supply.addProperty("SupplyQty", String.valueOf((int) Double.parseDouble(quantity)));
        supply.addProperty("TransDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        supply.addProperty("CommCode", text(indent, "commodity"));
        supply.addProperty("proof", proof);
        supplies.add(supply);
        log("supply recorded: " + supply);
        return status(new JsonObject(), "status", "000", "Supply recorded for indent " + text(indent, "number") + " ");
    }

    private String saveRemarks(Request request) {
        JsonObject answer = new JsonObject();
        if (request.get("remarks").isEmpty()) {
            return status(answer, "status", "001", "Remarks are required");
        }
        JsonObject remark = new JsonObject();
        for (Map.Entry<String, String> field : request.params.entrySet()) {
            remark.addProperty(field.getKey(), field.getValue());
        }
        remarks.add(remark);
        log("remark stored: " + remark);
        return status(answer, "status", "000", "Remarks saved");
    }

    private String transactionCount(Request request) {
        Set<String> awcs = new HashSet<>();
        int total = 0;
        String batch = "0";
        for (JsonObject supply : suppliesOf(request.get("mobilNumber"))) {
            awcs.add(text(supply, "AWCCode"));
            total += Integer.parseInt(text(supply, "SupplyQty"));
            batch = text(supply, "batch");
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("AWCCOUNT", String.valueOf(awcs.size()));
        counts.addProperty("TOTALSUPPLYQTY", String.valueOf(total));
        counts.addProperty("SUPPLYNO", batch);
        JsonArray answer = new JsonArray();
        answer.add(counts);
        return answer.toString();
    }

    private String transactions(Request request) {
        JsonArray answer = new JsonArray();
        for (JsonObject supply : suppliesOf(request.get("mobileNumber"))) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"AWCCode", "AWCName", "SupplyQty", "TransDate", "CommCode"}) {
                row.addProperty(field, text(supply, field));
            }
            answer.add(row);
        }
        return answer.toString();
    }

    // ---------------------------------------------------------------- data

    private List<JsonObject> suppliesOf(String mobile) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement supply : supplies) {
            if (text(supply.getAsJsonObject(), "mobile").equals(mobile)) {
                found.add(supply.getAsJsonObject());
            }
        }
        return found;
    }

    private JsonObject indentOf(String awc, String commodity) {
        for (JsonElement element : data.getAsJsonArray("indents")) {
            JsonObject indent = element.getAsJsonObject();
            if (text(indent, "awc").equals(awc) && text(indent, "commodity").equals(commodity)) {
                return indent;
            }
        }
        return null;
    }

    /** The indent of that AWC and commodity while no supply is recorded for its batch. */
    private JsonObject openIndent(String awc, String commodity) {
        JsonObject indent = indentOf(awc, commodity);
        if (indent == null) {
            return null;
        }
        for (JsonElement supply : supplies) {
            JsonObject done = supply.getAsJsonObject();
            if (text(done, "indent").equals(text(indent, "number")) && text(done, "batch").equals(text(indent, "batch"))) {
                return null;
            }
        }
        return indent;
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (text(element.getAsJsonObject(), field).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String status(JsonObject answer, String field, String code, String message) {
        answer.addProperty(field, code);
        answer.addProperty("message", message);
        return answer.toString();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private void sms(String mobile, String text) {
        log("SMS to " + mobile + ": " + text);
    }

    private static synchronized void log(String line) {
        System.out.println("[wdcw stand-in] " + line);
        LOG.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(LOG, true)) {
            out.write(line + "\n");
        } catch (IOException ignored) {
            // the console copy stays
        }
    }
}
