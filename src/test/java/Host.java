/*
 * Applet stub for the tests. It takes alternating name and value strings as the parameters and
 * runs init and start on the AWT event thread from a separate thread, so that a test can meanwhile
 * find and drive the dialogs these calls open. Document base, code base and applet context are
 * null, so the applet under test gets nothing but its parameters.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

// hands an applet its params and starts it on the event thread, as javaws does; drives its dialogs by their buttons
class Host implements AppletStub {

    final Map<String, String> params = new HashMap<>();
    final Thread started;

    Host(Applet applet, String... nameValues) {
        // Reads the arguments two at a time; an odd count throws on the last name.
        for (int i = 0; i < nameValues.length; i += 2)
            params.put(nameValues[i], nameValues[i + 1]);
        applet.setStub(this);
        started = new Thread(() -> {
            try {
                // invokeAndWait keeps this thread alive until start() returns, which is what
                // returned() watches.
                EventQueue.invokeAndWait(() -> {
                    applet.init();
                    applet.start();
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        started.start();
    }

    // start() has returned
    boolean returned() throws InterruptedException {
        // Waits at most 10 seconds, and false means start() is still blocked.
        started.join(10000);
        return !started.isAlive();
    }

    static <W extends Window> W showing(Class<W> type) throws InterruptedException {
        // Polls 100 times at 100 ms, so a dialog gets about 10 seconds to appear before the test
        // fails.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows())
                if (type.isInstance(window) && window.isShowing())
                    return type.cast(window);
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getName() + " showing");
    }

    static void click(Container container, String label) throws Exception {
        for (Component component : container.getComponents()) {
            if (component instanceof Button && label.equals(((Button) component).getLabel())) {
                // Posted with invokeLater so the handler runs on the event thread; click returns
                // before the handler has run.
                EventQueue.invokeLater(() -> component.dispatchEvent(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, label)));
                return;
            }
            // Buttons inside nested panels are found by recursing into every container.
            if (component instanceof Container)
                click((Container) component, label);
        }
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return null;
    }

    public URL getCodeBase() {
        return null;
    }

    public String getParameter(String name) {
        return params.get(name);
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }
}
