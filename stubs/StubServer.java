/*
 * Stand-in for the web application's servlet that the Query and Select applets call; not the real servlet.
 * Settings (system properties): port, default 8099; secret, the shared secret of the handshake,
 * default the same 10-byte placeholder as Tester.Hash (another one tries the mismatch path).
 * Under any base address: hash?Hash=K answers the SHA-1 digest of the secret followed by K;
 * query, file, cancel and exception answer 200 and print what they received;
 * every other path serves the file of that path under the folder the server was started in.
 * Like a servlet that flushes its headers before the body is ready, the body follows a moment later:
 * Tester must read the whole answer, not only what has come with the headers.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer extends Thread {

    final ServerSocket socket;
    final byte[] secret;
    // every line printed, for the tests
    final List<String> received = new CopyOnWriteArrayList<>();

    StubServer(int port, byte[] secret) throws IOException {
        this.secret = secret;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        start();
    }

    public static void main(String[] args) throws IOException {
        String secret = System.getProperty("secret");
        StubServer stub = new StubServer(Integer.getInteger("port", 8099), secret == null ? new byte[10] : secret.getBytes());
        System.out.println("stub servlet on http://localhost:" + stub.socket.getLocalPort() + "/");
    }

    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (Exception e) {
            }
        }
    }

    void answer(Socket client) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
        // request line, then the headers; no request of the applets has a body
        String[] request = in.readLine().split(" ");
        while (!in.readLine().isEmpty()) {
        }
        URI uri = URI.create(request[1]);
        String path = uri.getPath();
        String query = uri.getRawQuery();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = new byte[0];
        String status = "200 OK";
        if (name.equals("hash")) {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(secret);
            md.update(query.substring(query.indexOf('=') + 1).getBytes());
            body = md.digest();
        } else if (name.equals("query") || name.equals("file") || name.equals("cancel") || name.equals("exception")) {
            String line = query == null ? name : name + " " + URLDecoder.decode(query, "UTF-8");
            received.add(line);
            System.out.println(line);
        } else if (new File("." + path).isFile()) {
            body = Files.readAllBytes(new File("." + path).toPath());
        } else {
            status = "404 Not Found";
        }
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes());
        out.flush();
        Thread.sleep(100);
        if (!request[0].equals("HEAD"))
            out.write(body);
    }
}
