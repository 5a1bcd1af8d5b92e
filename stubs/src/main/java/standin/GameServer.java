// Stand-in for the SDK's game server (HTTP): the SMS region list, the monthly licence check, the
// XML POST (ranking upload, menu update, subscription and account requests) and the SMS charge
// status. It listens on 127.0.0.1 only; the emulator JVM reaches it as its HTTP proxy
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so the SDK's fixed URLs arrive here in
// absolute form. The region list is the data file standin/regionlist.txt; ranking uploads are
// accepted and kept; every licence, subscription, account or activation request is refused.
// Each answer (status line, headers, body) goes out in ONE write: the SDK reads available() once.
//   java -cp stubs.jar standin.GameServer [port]    (port 0 or none = a free port; prints it)
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public final class GameServer implements Runnable {

    private final ServerSocket socket;

    /** The ranking uploads accepted: the XML document of each. */
    private final Vector rankings = new Vector();

    private GameServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) in a daemon thread. */
    public static GameServer start(int port) throws IOException {
        GameServer s = new GameServer(port);
        Thread t = new Thread(s, "game server stand-in");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("gameserver.port", "0"));
        GameServer s = new GameServer(port);
        System.out.println("listening on 127.0.0.1:" + s.port());
        s.run();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public synchronized String[] rankings() {
        String[] copy = new String[rankings.size()];
        rankings.copyInto(copy);
        return copy;
    }

    public void run() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                Thread t = new Thread() {
                    public void run() {
                        serve(client);
                    }
                };
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                System.out.println("game server stand-in: " + e);
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String head = readHead(in);
            String[] line = head.substring(0, head.indexOf("\r\n")).split(" ");
            String method = line[0];
            String target = line[1];
            int length = 0;
            String[] headers = head.split("\r\n");
            for (int i = 1; i < headers.length; i++) {
                if (headers[i].toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(headers[i].substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            for (int n = 0; n < length;) {
                int r = in.read(body, n, length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            String text = new String(body, "UTF-8");
            System.out.println("game server stand-in: " + method + " " + target + (length > 0 ? " " + text : ""));
            OutputStream out = client.getOutputStream();
            out.write(answer(method, path(target), text));
            out.flush();
        } catch (Exception e) {
            System.out.println("game server stand-in: " + e);
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // gone already
            }
        }
    }

    /** The path of an absolute-form (proxy) or origin-form request target, without the query. */
    private static String path(String target) {
        if (target.startsWith("http://")) {
            int slash = target.indexOf('/', 7);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        return target.indexOf('?') < 0 ? target : target.substring(0, target.indexOf('?'));
    }

    /** The request line and headers, up to the empty line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("request ends in its head");
            }
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString("ISO-8859-1");
    }

    private byte[] answer(String method, String path, String body) throws IOException {
        if (method.equals("GET") && path.equals("/smspayment/regionlist")) {
            return response("200 OK", "text/plain; charset=utf-8", regionList());
        }
        if (method.equals("GET") && path.equals("/smspayment/monthly")) {
            // the licence check: no purchase code ever has a licence here
            return response("200 OK", "text/plain", "404 no licence\n".getBytes("UTF-8"));
        }
        if (method.equals("GET") && path.equals("/sms/sms_charge_988832.php")) {
            return response("200 OK", "text/plain", "refused\n".getBytes("UTF-8"));
        }
        if (method.equals("POST") && body.startsWith("xml=<hotdog>")) {
            String[] refused = { "register", "redemption_info", "redemption_confirm", "payment",
                    "subscription_state", "subscription_activate" };
            StringBuffer no = new StringBuffer();
            for (int i = 0; i < refused.length; i++) {
                if (body.indexOf("<method>" + refused[i] + "</method>") >= 0) {
                    no.append("<refused>").append(refused[i]).append("</refused>");
                }
            }
            if (no.length() > 0) {
                return xml("<hotdog>" + no + "</hotdog>");
            }
            if (body.indexOf("<method>menu</method>") >= 0) {
                return xml("<update><menu><item>none</item></menu></update>");
            }
            synchronized (this) {
                rankings.addElement(body.substring(4));
            }
            return xml("<hotdog></hotdog>");
        }
        return response("404 Not Found", "text/plain", ("no " + path + " here\n").getBytes("UTF-8"));
    }

    private static byte[] xml(String doc) throws IOException {
        return response("200 OK", "text/xml; charset=utf-8", doc.getBytes("UTF-8"));
    }

    private static byte[] regionList() throws IOException {
        InputStream in = GameServer.class.getResourceAsStream("regionlist.txt");
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            data.write(buf, 0, n);
        }
        in.close();
        return data.toByteArray();
    }

    /** Status line, headers and body as one block of bytes, to be sent in a single write. */
    private static byte[] response(String status, String type, byte[] body) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        all.write(body);
        return all.toByteArray();
    }
}
