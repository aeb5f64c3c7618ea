/*
 * Runs Select against a StubServer with Modus S or O and a default file, drives FileSelect and
 * ReplaceAppend by their button labels, and checks the single line each path sends. A new server
 * is made for each test and closed afterwards, and every window is disposed so that showing()
 * finds only the current test's dialogs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SelectTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    StubServer server;

    /**
     * DefPath gets a trailing separator, and the labels OK, Cancel and Append are the ones the
     * tests click by text.
     */
    Host select(String modus, File defFile) throws Exception {
        server = new StubServer(0, new byte[10]);
        return new Host(new Select(), "URL", "http://localhost:" + server.socket.getLocalPort() + "/app/",
            "Modus", modus, "DefPath", defFile.getParent() + File.separator, "DefFile", defFile.getName(),
            "DefType", "text", "Title", "Choose", "WS1", "OK", "WS2", "Close", "WS3", "Cancel", "WS4", "Overwrite",
            "WS5", "Append", "WS6", "Browse", "WS7", "File", "WS8", "Mode", "WSD", "Select",
            "WSH", "Address error", "WSI", "Bad address", "WSJ", "I/O error", "WSK", "No server");
    }

    @After
    public void stop() throws Exception {
        server.socket.close();
        for (Window window : Window.getWindows())
            window.dispose();
    }

    @Test
    public void appendsToAnExistingFileToSave() throws Exception {
        File file = folder.newFile();
        // newFile creates the file, so OK while saving goes to ReplaceAppend instead of sending,
        // and Append then sends Append=true.
        Host host = select("S", file);
        Host.click(Host.showing(FileSelect.class), "OK");
        Host.click(Host.showing(ReplaceAppend.class), "Append");
        assertTrue(host.returned());
        assertEquals(List.of("file FileName=" + file + "&Mode=text&Append=true"), server.received);
    }

    @Test
    public void reportsTheFileToOpenAndItsMode() throws Exception {
        Host host = select("O", folder.newFile());
        FileSelect dialog = Host.showing(FileSelect.class);
        File other = folder.newFile("other file.txt");
        // The fields are changed before OK, so the request must carry the edited path and mode,
        // not the defaults.
        dialog.tfFile.setText(other.getPath());
        dialog.tfMode.setText("binary");
        Host.click(dialog, "OK");
        assertTrue(host.returned());
        assertEquals(List.of("file FileName=" + other + "&Mode=binary&Append=false"), server.received);
    }

    @Test
    public void reportsCancel() throws Exception {
        // new.txt is never created, and Cancel sends a bare "cancel" with no query.
        Host host = select("S", new File(folder.getRoot(), "new.txt"));
        Host.click(Host.showing(FileSelect.class), "Cancel");
        assertTrue(host.returned());
        assertEquals(List.of("cancel"), server.received);
    }
}
