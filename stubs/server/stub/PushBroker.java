// Stand-in for the maker's push server (which can't be had): a small MQTT 3.1.1 broker (3.1 too,
// which Paho falls back to) on 127.0.0.1 for the app's Paho client (MQTTService).
// - CONNECT: the user name must be the client id "<openId>-ANDROID@jhsj" and the password the
//   authToken the backend issued to that member at login; else CONNACK 4 (bad user name or password)
//   and the connection is closed. A second connection with the same client id closes the first.
// - PINGREQ gets PINGRESP; DISCONNECT closes; a client silent for 1.5 keep-alives is dropped.
// - The app never subscribes: the backend's pushes go to a connected client by its client id as a
//   QoS 0 PUBLISH on the topic <client id>, the payload being the message JSON encrypted with the
//   token that connection authenticated with at CONNECT (Ciphers.encryptMessageData, as the
//   library's EncryptToBase64Util decrypts it). The app keeps its connection and that token when
//   its member logs out and in again, so a later token is not used for it.
// Messages (ChatMessage JSON as MQTTService reads it): CONFLICT {"m8":0,"m2":0} ends the session;
// notice(m8, ...) {"m8", "m4":"JhsjMsg", "m5":openId, "m3": MqttCommMsg JSON {targetId, msgTitle,
// msgContent}}: 8002 a withdrawal (targetId = its orderId), 8003-8005 with targetId "1" logs out.
package stub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

public class PushBroker implements Backend.Pusher {
    public static final String CLIENT_SUFFIX = "-ANDROID@jhsj";
    /** Sent to a member's earlier client when the member logs in again. */
    public static final String CONFLICT = "{\"m8\":0,\"m2\":0}";

    private final Backend backend;
    private final ServerSocket server;
    private final Map<String, Socket> clients = new HashMap<>();
    /** The token each connected client authenticated with. */
    private final Map<Socket, String> tokens = new HashMap<>();

    private PushBroker(Backend backend, int port) throws IOException {
        this.backend = backend;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and becomes the backend's pusher. */
    public static PushBroker start(Backend backend, int port) throws IOException {
        final PushBroker b = new PushBroker(backend, port);
        Thread accept = new Thread("PushBroker accept") {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket s = b.server.accept();
                        new Thread("PushBroker client") {
                            @Override
                            public void run() {
                                b.serve(s);
                            }
                        }.start();
                    }
                } catch (IOException closed) {
                    // stopped
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
        backend.setPusher(b);
        return b;
    }

    public String url() {
        return "tcp://127.0.0.1:" + server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Socket s : new ArrayList<>(clients.values())) close(s);
            clients.clear();
        }
    }

    public synchronized boolean isConnected(String clientId) {
        return clients.containsKey(clientId);
    }

    @Override
    public void push(String clientId, String json) {
        Socket s;
        String token;
        synchronized (this) {
            s = clients.get(clientId);
            token = tokens.get(s);
        }
        if (s == null) return;
        try {
            byte[] topic = clientId.getBytes(StandardCharsets.UTF_8);
            byte[] payload = Ciphers.encryptMessageData(json.getBytes(StandardCharsets.UTF_8), token);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(topic.length >> 8);
            body.write(topic.length);
            body.write(topic);
            body.write(payload);
            send(s, 0x30, body.toByteArray());
        } catch (Exception e) {
            close(s);
        }
    }

    /** A message for the member whose MqttCommMsg is {targetId, msgTitle, msgContent}. */
    public static String notice(int m8, String openId, String targetId, String title, String content) {
        JSONObject msg = new JSONObject(true);
        msg.put("targetId", targetId);
        msg.put("msgTitle", title);
        msg.put("msgContent", content);
        JSONObject chat = new JSONObject(true);
        chat.put("m8", m8);
        chat.put("m4", "JhsjMsg");
        chat.put("m5", openId);
        chat.put("m3", msg.toJSONString());
        return chat.toJSONString();
    }

    /** The platform takes the member's account offline: the app logs out with this message. */
    public static boolean takeOffline(Backend b, String mobile) {
        JSONObject m = b.state.find("members", "mobile", mobile);
        return m != null && b.push(m.getString("openId"), notice(8003, m.getString("openId"), "1",
                "店铺账号提示", "您的店铺账号已被平台下线，请重新登录"));
    }

    private void serve(Socket s) {
        String clientId = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int type = in.read();
                if (type < 0) break;
                int length = 0;
                for (int shift = 0, digit = 0x80; (digit & 0x80) != 0; shift += 7) {
                    digit = in.readUnsignedByte();
                    length |= (digit & 0x7F) << shift;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                switch (type >> 4) {
                    case 1: // CONNECT
                        if (clientId != null) return;
                        clientId = connect(s, body);
                        if (clientId == null) return;
                        break;
                    case 12: // PINGREQ
                        send(s, 0xD0, new byte[0]);
                        break;
                    case 14: // DISCONNECT
                        return;
                    default:
                        if (clientId == null) return;
                }
            }
        } catch (IOException gone) {
            // closed by the client, the broker or the keep-alive timeout
        } finally {
            synchronized (this) {
                if (clientId != null && clients.get(clientId) == s) clients.remove(clientId);
                tokens.remove(s);
            }
            close(s);
        }
    }

    /** Answers CONNECT; returns the accepted client id, or null after refusing it. */
    private String connect(Socket s, byte[] body) throws IOException {
        int[] at = {0};
        readString(body, at); // protocol name: MQTT (3.1.1) or MQIsdp (3.1)
        at[0]++; // protocol level
        int flags = body[at[0]++] & 0xFF;
        int keepAlive = ((body[at[0]] & 0xFF) << 8) | (body[at[0] + 1] & 0xFF);
        at[0] += 2;
        String clientId = readString(body, at);
        if ((flags & 0x04) != 0) { // will topic and message
            readString(body, at);
            readString(body, at);
        }
        String user = (flags & 0x80) != 0 ? readString(body, at) : null;
        String password = (flags & 0x40) != 0 ? readString(body, at) : null;
        String openId = clientId.endsWith(CLIENT_SUFFIX) ? clientId.substring(0, clientId.length() - CLIENT_SUFFIX.length()) : null;
        String token = openId == null ? null : backend.authToken(openId);
        if (token == null || !clientId.equals(user) || !token.equals(password)) {
            send(s, 0x20, new byte[]{0, 4});
            return null;
        }
        if (keepAlive > 0) s.setSoTimeout(keepAlive * 1500);
        Socket earlier;
        synchronized (this) {
            earlier = clients.put(clientId, s);
            tokens.put(s, token);
        }
        if (earlier != null) close(earlier);
        send(s, 0x20, new byte[]{0, 0});
        return clientId;
    }

    private static String readString(byte[] body, int[] at) {
        int n = ((body[at[0]] & 0xFF) << 8) | (body[at[0] + 1] & 0xFF);
        String s = new String(body, at[0] + 2, n, StandardCharsets.UTF_8);
        at[0] += 2 + n;
        return s;
    }

    private static void send(Socket s, int header, byte[] body) throws IOException {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write(header);
        int n = body.length;
        do {
            int digit = n % 128;
            n /= 128;
            packet.write(n > 0 ? digit | 0x80 : digit);
        } while (n > 0);
        packet.write(body);
        synchronized (s) {
            OutputStream out = s.getOutputStream();
            out.write(packet.toByteArray());
            out.flush();
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
