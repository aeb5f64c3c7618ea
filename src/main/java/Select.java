/*
 * Applet that starts a file selection. start() reads its page parameters, shows a FileSelect
 * dialog for the default path and file, then blocks until closable is set. ReplaceAppend reads the
 * WS* labels from its public fields and sets closable when it finishes a request.
 */
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

public class Select extends Applet {

    public String text;

    public String WSH;
    public String WSI;
    public String WSJ;
    public String WSK;
    public String WSF;
    public String WSL;

    public String WS1;
    public String WS2;
    public String WS3;
    public String WS4;
    public String WS5;
    public String WS6;
    public String WS7;
    public String WS8;
    public String WSD;
    public String Service;

    /**
     * volatile because ReplaceAppend writes it from the AWT event thread while start() polls it.
     */
    public volatile boolean closable = false;

    // applet info
    public String getAppletInfo() {
        return "FileName\n";
    }

    // draw applet
    public void paint(Graphics paGraphic) {
        setBackground(new Color(153, 185, 200));
        FontMetrics fontMetrics = paGraphic.getFontMetrics();
        if (text != null)
            paGraphic.drawString(text, 0, fontMetrics.getAscent());

    }

    // init
    public void init() {
        super.init();
    }

    public void start() {
        String URL;
        String DefFile;
        String Modus;
        String Title;
        String DefPath;
        String DefType;

        try {
            // Throws when the Microsoft security classes are absent; the Throwable catch then
            // skips the SYSTEM assertion and start() goes on.
            if (Class.forName("com.ms.security.PolicyEngine") != null) {
                PolicyEngine.assertPermission(PermissionID.SYSTEM);
            }
        } catch (Throwable e) {
        }

        URL = getParameter("URL");
        DefFile = getParameter("DefFile");
        DefPath = getParameter("DefPath");
        Modus = getParameter("Modus");
        Title = getParameter("Title");
        DefType = getParameter("DefType");
        Service = getParameter("Service");
        WSH = getParameter("WSH");
        WSI = getParameter("WSI");
        WSJ = getParameter("WSJ");
        WSK = getParameter("WSK");
        WSF = getParameter("WSF");
        WSL = getParameter("WSL");

        WS1 = getParameter("WS1");
        WS2 = getParameter("WS2");
        WS3 = getParameter("WS3");
        WS4 = getParameter("WS4");
        WS5 = getParameter("WS5");
        WS6 = getParameter("WS6");
        WS7 = getParameter("WS7");
        WS8 = getParameter("WS8");
        WSD = getParameter("WSD");

        // The WSD parameter is the text drawn by paint().
        text = WSD;
        repaint();

        Frame f = new Frame();

        // Null parts count as empty, e.g. DefPath "/data/" and DefFile "out.csv" give
        // "/data/out.csv", and both null give "".
        String loFileName = (DefPath == null ? "" : DefPath) + (DefFile == null ? "" : DefFile);
        // Modus "O" passes true as FileSelect's last argument; any other value, including null,
        // passes false.
        if ("O".equals(Modus)) {
            FileSelect fileSelect = new FileSelect(f, this, Title, DefType, URL, loFileName, true);
            fileSelect.setLocation(200, 200);
            fileSelect.show();
        } else {
            FileSelect fileSelect = new FileSelect(f, this, Title, DefType, URL, loFileName, false);
            fileSelect.setLocation(200, 200);
            fileSelect.show();
        }

        // wait until applet exit is allowed 
        while (!closable) {
            // Polls every 500 ms; an interrupt is ignored and the loop keeps waiting.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
    }
}
