package standins.cast;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Locale;
import java.util.function.Function;

/**
 * Stand-in helper for the websocket servers of the stand-in TVs (webOS SSAP, Samsung MSF): a plain
 * websocket server (RFC 6455, unfragmented text frames, ping and close) on a loopback address. Each
 * connection is handed to the handler that the server's function gives for its path; a path
 * without one is refused with 404. A server may answer plain HTTP requests on the same port too.
 */
final class StandInWebSocket {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** What a server does with the text messages of one connection. */
    interface Handler {
        void onText(StandInWebSocket socket, String text) throws IOException;

        default void onClose(StandInWebSocket socket) {
        }
    }

    /** What a server answers to a plain HTTP request (no websocket upgrade). */
    interface Http {
        /** The answer: its status, then its JSON body (may be empty). */
        String[] answer(String method, String path, String body) throws IOException;
    }

    /** The path (with its query) that the client asked for. */
    final String path;
    private final Socket socket;
    private final OutputStream out;

    private StandInWebSocket(Socket socket, String path) throws IOException {
        this.socket = socket;
        this.path = path;
        this.out = socket.getOutputStream();
    }

    /** Listens on the address; each connection's path picks its handler (null: refused). */
    static ServerSocket serve(InetSocketAddress address, Function<String, Handler> handlers) throws IOException {
        return serve(address, handlers, null);
    }

    /** As above, with plain HTTP requests answered by http (null: 404). */
    static ServerSocket serve(InetSocketAddress address, Function<String, Handler> handlers, Http http) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(address);
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> run(socket, handlers, http), "standin-websocket");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-websocket-accept");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    private static void run(Socket socket, Function<String, Handler> handlers, Http http) {
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String[] request = line(in).split(" ");
            String key = null;
            int length = 0;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                String name = colon > 0 ? header.substring(0, colon).trim() : "";
                if (name.equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = header.substring(colon + 1).trim();
                } else if (name.equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(header.substring(colon + 1).trim());
                }
            }
            OutputStream out = socket.getOutputStream();
            if (key == null && http != null && request.length > 1) {
                byte[] body = new byte[length];
                in.readFully(body);
                String[] answer = http.answer(request[0], request[1], new String(body, StandardCharsets.UTF_8));
                byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
                out.write(("HTTP/1.1 " + answer[0] + " Stand-in\r\nContent-Type: application/json; charset=utf-8\r\n"
                        + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(bytes);
                out.flush();
                return;
            }
            // Any request with a Sec-WebSocket-Key is upgraded. The Upgrade, Connection and
            // Sec-WebSocket-Version headers, which a full websocket server checks, are not read
            // here.
            Handler handler = request.length > 1 && key != null ? handlers.apply(request[1]) : null;
            if (handler == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept(key) + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            StandInWebSocket webSocket = new StandInWebSocket(socket, request[1]);
            try {
                webSocket.read(in, handler);
            } finally {
                handler.onClose(webSocket);
            }
        } catch (IOException e) {
            // The phone went away.
        }
    }

    private void read(DataInputStream in, Handler handler) throws IOException {
        while (true) {
            int first = in.readUnsignedByte();
            int second = in.readUnsignedByte();
            long length = second & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            // A frame without the mask bit is taken as it comes, XORed with zeros. Under RFC 6455
            // a server instead closes the connection when a client frame is unmasked.
            if ((second & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            // Only the opcode is read and the FIN bit is ignored. A fragmented text message
            // therefore reaches the handler as its first frame alone, and continuation and binary
            // frames are dropped, whereas a full websocket server joins the fragments.
            switch (first & 0x0f) {
                case 0x1:
                    handler.onText(this, new String(payload, StandardCharsets.UTF_8));
                    break;
                case 0x8:
                    frame(0x8, payload);
                    return;
                case 0x9:
                    frame(0xA, payload);
                    break;
                default:
                    break;
            }
        }
    }

    /** Sends a text message to the phone. */
    void send(String text) throws IOException {
        frame(0x1, text.getBytes(StandardCharsets.UTF_8));
    }

    void close() {
        try {
            frame(0x8, new byte[0]);
            socket.close();
        } catch (IOException e) {
            // Already gone.
        }
    }

    private synchronized void frame(int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        } else {
            frame.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) ((long) payload.length >> shift) & 0xff);
            }
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static String line(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static String accept(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A free loopback address of its own (127.a.b.c) for a TV whose protocol has fixed ports. */
    static String loopbackAddress() {
        java.util.Random random = new java.util.Random();
        return String.format(Locale.US, "127.%d.%d.%d", 1 + random.nextInt(254), random.nextInt(256), 1 + random.nextInt(254));
    }

    /** Binds a TV's servers and sockets at an address. */
    interface Binding {
        void bind(String address) throws IOException;
    }

    /** A loopback address of the TV's own at which the binding succeeds: another while its ports are taken there (20 tries at most). */
    static String ownAddress(Binding binding) throws IOException {
        for (int tries = 0; ; tries++) {
            String address = loopbackAddress();
            try {
                binding.bind(address);
                return address;
            } catch (BindException e) {
                if (tries == 20) {
                    throw e;
                }
            }
        }
    }
}
