/*
 * Runs the Query applet against a StubServer on a free loopback port and checks the lines the
 * server received. With new byte[10] as the secret the answers arrive unasked. Any other secret
 * makes the applet show a SecurityDialog first, and its Yes or No decides whether anything is
 * sent. Every window is disposed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Label;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QueryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    StubServer server;

    // the base address of a stub server with that secret
    String serve(byte[] secret) throws Exception {
        server = new StubServer(0, secret);
        // Port 0 lets the system pick a free port, and the trailing slash is needed because the
        // applet appends its request names directly.
        return "http://localhost:" + server.socket.getLocalPort() + "/app/";
    }

    Host query(String url, String question, String fileName) {
        // The title and message strings are passed as parameters, so the error test can compare
        // the dialog's text with them.
        return new Host(new Query(), "URL", url, "Query", question, "FileName", fileName,
            "WS2", "OK", "WSH", "Address error", "WSI", "Bad address", "WSJ", "I/O error", "WSK", "No server",
            "WSF", "Security", "WSL", "No permission", "WSN", "Server not proven");
    }

    @After
    public void stop() throws Exception {
        if (server != null)
            server.socket.close();
        // Disposing every window keeps a dialog that is still open from turning up in the next
        // test's showing().
        for (Window window : Window.getWindows())
            window.dispose();
    }

    @Test
    public void reportsTheFileLength() throws Exception {
        File file = folder.newFile();
        // 1221 bytes written, so the expected answer is RetQuery=1221.
        Files.write(file.toPath(), new byte[1221]);
        assertTrue(query(serve(new byte[10]), "FL", file.getPath()).returned());
        assertEquals(List.of("query RetQuery=1221"), server.received);
    }

    @Test
    public void reportsWhetherAFolderExists() throws Exception {
        String url = serve(new byte[10]);
        // Two applets share one server and are started one after the other, so the folder's 1 is
        // received before the plain file's 0.
        assertTrue(query(url, "DE", folder.getRoot().getPath()).returned());
        assertTrue(query(url, "DE", folder.newFile().getPath()).returned());
        assertEquals(List.of("query RetQuery=1", "query RetQuery=0"), server.received);
    }

    @Test
    public void goesOnWhenTheUserTrustsAnUnprovenServer() throws Exception {
        Host host = query(serve("another secret".getBytes()), "CD", "");
        Host.click(Host.showing(SecurityDialog.class), "Yes");
        assertTrue(host.returned());
        // The CD answer is expected to be the JVM's working directory.
        assertEquals(List.of("query RetQuery=" + System.getProperty("user.dir")), server.received);
    }

    @Test
    public void reportsNothingWhenTheUserDistrustsAnUnprovenServer() throws Exception {
        Host host = query(serve("another secret".getBytes()), "CD", "");
        Host.click(Host.showing(SecurityDialog.class), "No");
        assertTrue(host.returned());
        // After No, start() still returns but nothing reaches the server.
        assertEquals(List.of(), server.received);
    }

    @Test
    public void showsTheIoErrorWhenTheServerIsDown() throws Exception {
        int port;
        // Binds a free port and closes it again, so the applet's connection to it is refused and
        // takes the I/O error path.
        try (ServerSocket unused = new ServerSocket(0)) {
            port = unused.getLocalPort();
        }
        assertTrue(query("http://localhost:" + port + "/app/", "FE", "").returned());
        InfoDialog dialog = Host.showing(InfoDialog.class);
        assertEquals("I/O error", dialog.getTitle());
        // The message is expected as the InfoDialog's first component.
        assertEquals("No server", ((Label) dialog.getComponent(0)).getText());
    }
}
