package standins.cast;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNsdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for a Vizio SmartCast TV, at a loopback address of its own (127.a.b.c), since
 * SmartCast's port is fixed. It advertises its "_viziocast._tcp." service to the phone's mDNS
 * (Robolectric's NsdManager keeps the discoveries and resolves it is asked for but finds nothing on
 * a network, so this answers them: the service found, then resolved to the TV's address with its
 * TXT record). Its SmartCast API is HTTPS on port 7345, with a certificate it makes for itself and
 * puts in the JVM's trust store (the platform's when Robolectric's Conscrypt is off; the SDK checks
 * a TV's certificate against the platform's): PUT pairing/start shows a PIN on the TV
 * ({@link #pin()}) under a new pairing token, PUT pairing/pair with that token and PIN gives an
 * auth token, GET pairing/status answers 200 for a known AUTH header and 403 otherwise, and PUT
 * app/launch with a known AUTH runs the receiver app, which answers the sync channel as the DIAL
 * stand-in TV's receiver does ({@link TvStandIn}).
 */
public final class VizioTvStandIn {
    public static final String SERVICE_TYPE = "_viziocast._tcp.";
    /**
     * Listed by name, it comes before the DIAL stand-in TV that runs with it, as the other TVs do,
     * so Cast Now picks it.
     */
    public static final String NAME = "Stand-in SmartCast TV";
    static final int PORT = 7345;
    static final String TRUST_STORE = "javax.net.ssl.trustStore";

    private static HttpsServer server;
    private static String address;
    private static Thread advertiser;
    private static final SecureRandom random = new SecureRandom();
    /** The pairing under way: its token and the PIN the TV shows, or 0 and null. */
    private static int pairingToken;
    private static String pin;
    /** Auth tokens of the phones paired with the TV. */
    private static final Set<String> paired = ConcurrentHashMap.newKeySet();
    /** The discovery and resolve listeners answered already. */
    private static final Set<Object> answered = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    private VizioTvStandIn() {
    }

    /** Starts the TV once (its receiver's sync side is the DIAL stand-in's, started with it). */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        TvStandIn.start();
        address = StandInWebSocket.loopbackAddress();
        server = HttpsServer.create(new InetSocketAddress(address, PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
        server.createContext("/", VizioTvStandIn::api);
        server.start();
        advertiser = new Thread(VizioTvStandIn::advertise, "vizio-standin-mdns");
        advertiser.setDaemon(true);
        advertiser.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            if (advertiser != null) {
                advertiser.interrupt();
            }
            paired.clear();
            answered.clear();
            pin = null;
            pairingToken = 0;
            System.clearProperty(TRUST_STORE);
            System.clearProperty(TRUST_STORE + "Password");
            System.clearProperty(TRUST_STORE + "Type");
        }
    }

    /** The PIN the TV shows while a pairing is under way, or null. */
    public static synchronized String pin() {
        return pin;
    }

    /** Answers, on the phone's main thread as its NSD service would call back, each discovery and resolve of the TV's service. */
    private static void advertise() {
        while (!Thread.currentThread().isInterrupted()) {
            // The phone's main thread is there once its application runs.
            Looper looper = Looper.getMainLooper();
            if (looper != null) new Handler(looper).post(() -> {
                if (RuntimeEnvironment.getApplication() == null) {
                    return;
                }
                NsdManager nsd = (NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE);
                ShadowNsdManager shadow = Shadow.extract(nsd);
                NsdServiceInfo found = new NsdServiceInfo();
                found.setServiceName(NAME);
                found.setServiceType(SERVICE_TYPE);
                // Robolectric's lists are null while empty.
                List<NsdManager.DiscoveryListener> discoveries = shadow.getDiscoveryListeners(SERVICE_TYPE);
                for (NsdManager.DiscoveryListener listener : discoveries == null ? List.<NsdManager.DiscoveryListener>of() : discoveries) {
                    if (answered.add(listener)) {
                        listener.onServiceFound(found);
                    }
                }
                List<NsdManager.ResolveListener> resolves = shadow.getResolveListeners(found);
                for (NsdManager.ResolveListener listener : resolves == null ? List.<NsdManager.ResolveListener>of() : resolves) {
                    if (answered.add(listener)) {
                        listener.onServiceResolved(resolved());
                    }
                }
            });
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static NsdServiceInfo resolved() {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(NAME);
        info.setServiceType(SERVICE_TYPE);
        try {
            info.setHost(InetAddress.getByName(address));
        } catch (java.net.UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        info.setPort(PORT);
        info.setAttribute("cid", "standin-vizio-0001");
        info.setAttribute("mdl", "V-STANDIN");
        info.setAttribute("mver", "1.0");
        info.setAttribute("eth", "02:00:00:00:70:01");
        info.setAttribute("wifi", "02:00:00:00:70:02");
        return info;
    }

    private static void api(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String auth = exchange.getRequestHeaders().getFirst("AUTH");
            JsonObject body;
            try (InputStream in = exchange.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            }
            // Every PUT here is matched on path alone, and pairing/start reads nothing from the
            // request body, so the phone's DEVICE_ID does not bind the pairing; pair then checks
            // only token and PIN. A SmartCast TV takes a DEVICE_ID in both steps of its pairing.
            if (method.equals("PUT") && path.equals("/pairing/start")) {
                JsonObject item = new JsonObject();
                synchronized (VizioTvStandIn.class) {
                    pairingToken = 1 + random.nextInt(99999);
                    pin = String.format("%04d", random.nextInt(10000));
                    item.addProperty("PAIRING_REQ_TOKEN", pairingToken);
                }
                item.addProperty("CHALLENGE_TYPE", 1);
                send(exchange, 200, "SUCCESS", item);
            } else if (method.equals("PUT") && path.equals("/pairing/pair")) {
                boolean right;
                synchronized (VizioTvStandIn.class) {
                    right = pin != null && body.has("PAIRING_REQ_TOKEN") && body.get("PAIRING_REQ_TOKEN").getAsInt() == pairingToken
                            && body.has("RESPONSE_VALUE") && pin.equals(body.get("RESPONSE_VALUE").getAsString());
                    if (right) {
                        pin = null;
                        pairingToken = 0;
                    }
                }
                if (right) {
                    JsonObject item = new JsonObject();
                    String token = new BigInteger(64, random).toString(36);
                    paired.add(token);
                    item.addProperty("AUTH_TOKEN", token);
                    send(exchange, 200, "SUCCESS", item);
                } else {
                    send(exchange, 200, "CHALLENGE_INCORRECT", null);
                }
            } else if (method.equals("GET") && path.equals("/pairing/status")) {
                boolean known = auth != null && paired.contains(auth);
                send(exchange, known ? 200 : 403, known ? "SUCCESS" : "INVALID_AUTH", null);
            } else if (method.equals("PUT") && path.equals("/app/launch")) {
                if (auth == null || !paired.contains(auth)) {
                    send(exchange, 403, "INVALID_AUTH", null);
                } else {
                    // Any APP_ID is run, unknown ones too, and NAME_SPACE is never read. A
                    // SmartCast TV picks the app to launch by NAME_SPACE and APP_ID together.
                    JsonObject value = body.has("VALUE") ? body.getAsJsonObject("VALUE") : new JsonObject();
                    TvStandIn.run("vizio:" + (value.has("APP_ID") ? value.get("APP_ID").getAsString() : ""), value.toString());
                    send(exchange, 200, "SUCCESS", null);
                }
            } else {
                send(exchange, 404, "URI_NOT_FOUND", null);
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String result, JsonObject item) throws IOException {
        JsonObject status = new JsonObject();
        status.addProperty("RESULT", result);
        JsonObject answer = new JsonObject();
        answer.add("STATUS", status);
        if (item != null) {
            answer.add("ITEM", item);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A TLS context with a key and self-signed certificate made now, which the phone's platform
     * trust store (the JVM's, {@value #TRUST_STORE}) holds while the TV runs.
     */
    @SuppressWarnings("deprecation")
    private static SSLContext selfSigned() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        X509V3CertificateGenerator certificate = new X509V3CertificateGenerator();
        X500Principal name = new X500Principal("CN=" + address);
        certificate.setSerialNumber(BigInteger.ONE);
        certificate.setIssuerDN(name);
        certificate.setSubjectDN(name);
        certificate.setNotBefore(new Date(System.currentTimeMillis() - 86_400_000L));
        certificate.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000L));
        certificate.setPublicKey(keys.getPublic());
        certificate.setSignatureAlgorithm("SHA256withRSA");
        certificate.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.iPAddress, address)));
        X509Certificate signed = certificate.generate(keys.getPrivate());
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        char[] password = "standin".toCharArray();
        store.setKeyEntry("tv", keys.getPrivate(), password, new Certificate[]{signed});
        // The phone trusts the TV's certificate: a trust store with it is the platform's.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("vizio-standin", signed);
        File trustFile = File.createTempFile("vizio-standin", ".p12");
        trustFile.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trusted.store(out, password);
        }
        System.setProperty(TRUST_STORE, trustFile.getPath());
        System.setProperty(TRUST_STORE + "Password", "standin");
        System.setProperty(TRUST_STORE + "Type", "PKCS12");
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }
}
