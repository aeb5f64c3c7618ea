/*
 * Applet that answers one file query about the local machine and reports the answer to a servlet.
 * start() reads its page parameters, runs the Tester handshake, computes a result for the query
 * code and sends it as a URL parameter. When Tester finds a reply that does not match its digest,
 * it calls back test(), which asks the user through a modal SecurityDialog whether to go on.
 * Failures are reported in InfoDialog windows whose texts come from the WS* parameters.
 */
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.net.URLEncoder;

public class Query extends Applet implements ICallback {
    public String text;

    public String WSH;
    public String WSI;
    public String WSJ;
    public String WSK;
    public String WSF;
    public String WSL;
    public String WSD;
    public String WS2;
    public String WSN;
    public String FileName;

    public String getAppletInfo() {
        return "Query\n";
    }

    public void paint(Graphics paGraphic) {
        // The background is reset on every repaint; the text baseline sits at the font ascent, so
        // the text starts at the top edge.
        setBackground(new Color(153, 185, 200));
        FontMetrics fontMetrics = paGraphic.getFontMetrics();
        if (text != null)
            paGraphic.drawString(text, 0, fontMetrics.getAscent());
    }

    public void init() {
        super.init();
    }

    // implementation of callback interface, start security dialog
    public boolean test() {
        Frame frame = new Frame();
        // Mode 5 shows the generic file information question and leaves out the file name row, so
        // FileName is passed but not displayed.
        SecurityDialog dialog = new SecurityDialog(frame, WSF, WSN, FileName, 5);
        dialog.setLocation(200, 200);
        dialog.show();
        // do not allow applet to come back until SecurityDialog is gone
        while (dialog.isVisible()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
        // ok is false unless the user pressed Yes; Tester returns this value as the outcome of the
        // handshake.
        return (dialog.ok);
    }

    public void start() {
        text = "Query";
        repaint();

        // string will hold the results
        String RetQuery = "0";
        InputStream loIS;

        // parameter
        String URL = getParameter("URL");
        FileName = getParameter("FileName");
        String Query = getParameter("Query");
        WSH = getParameter("WSH");
        WSI = getParameter("WSI");
        WSJ = getParameter("WSJ");
        WSK = getParameter("WSK");
        WSF = getParameter("WSF");
        WSL = getParameter("WSL");
        WSD = getParameter("WSD");
        WS2 = getParameter("WS2");
        WSN = getParameter("WSN");

        java.net.URL loUrl = null;
        URLConnection loConn = null;
        InputStream loIS2 = null;
        java.net.URL loUrl2 = null;
        URLConnection loConn2 = null;

        // check privileges for fileio
        try {
            // Class.forName throws when the Microsoft security classes are absent, and the
            // Throwable catch then skips the assertion, so start() goes on without it.
            if (Class.forName("com.ms.security.PolicyEngine") != null) {
                PolicyEngine.assertPermission(PermissionID.FILEIO);
            }
        } catch (Throwable e) {
        }

        // Tester gets the same labels used below: WSH and WSI for a malformed URL, WSJ and WSK for
        // I/O errors, and WS2 for the button.
        Tester.init(WSH, WSI, WS2, WSJ, WSK);
        // A failed or refused handshake ends start() here, before any file is examined or any
        // result is sent.
        if (!Tester.test(URL, this))
            return;

        try {
            // A Query code other than FL, FE, DE and CD leaves the answer at "0", which is also
            // the reply for a missing file or directory.
            RetQuery = "0";

            // file length
            if (Query.equals("FL")) {
                File Datei = new File(FileName);
                if ((Datei != null) && (Datei.exists())) {
                    // For a 2048-byte file the servlet receives RetQuery=2048.
                    RetQuery = String.valueOf(Datei.length());
                }
            }

            // file exists
            if (Query.equals("FE")) {
                File Datei = new File(FileName);
                if ((Datei != null) && (Datei.exists())) {
                    RetQuery = "1";
                }
            }

            // directory exists
            if (Query.equals("DE")) {
                File Datei = new File(FileName);
                if ((Datei != null) && (Datei.exists()) && (Datei.isDirectory())) {
                    RetQuery = "1";
                }
            }

            // current directory
            if (Query.equals("CD")) {
                RetQuery = System.getProperty("user.dir");
            }

            // url call
            URL = URL + "query?";
            // The servlet path is appended directly to the base, so a base ending in /app/ with
            // answer 1 gives /app/query?RetQuery=1.
            URL = URL + "RetQuery=";
            URL = URL + URLEncoder.encode(RetQuery);
            // write to servlet
            loUrl = new java.net.URL(URL);
            loConn = loUrl.openConnection();
            // Opening the input stream sends the request; the reply body is never read, only
            // closed.
            loIS = loConn.getInputStream();
            // close i/o stream
            if (loIS != null) {
                try {
                    loIS.close();
                } catch (IOException e) {
                }
            }
        } catch (MalformedURLException e) {
            InfoDialog Dialog = new InfoDialog(new Frame(), WSH, WSI, WS2);
            Dialog.setLocation(200, 200);
            Dialog.show();
        } catch (IOException e) {
            InfoDialog Dialog = new InfoDialog(new Frame(), WSJ, WSK, WS2);
            Dialog.setLocation(200, 200);
            Dialog.show();
        } catch (SecurityException e) {
            // call servlet to write logfile
            try {
                // url call
                URL = getParameter("URL") + "exception";
                // write to servlet
                loUrl2 = new java.net.URL(URL);
                // A SecurityException from the file checks or the connection is logged by
                // requesting the base URL plus "exception"; failures of that request are ignored,
                // and the dialog below is shown anyway.
                loConn2 = loUrl2.openConnection();
                loIS2 = loConn2.getInputStream();
                // close i/o stream
                if (loIS2 != null) {
                    try {
                        loIS2.close();
                    } catch (IOException ie) {
                    }
                }
            } catch (MalformedURLException ue) {
            } catch (IOException ie2) {
            }

            // information dialog
            InfoDialog Dialog = new InfoDialog(new Frame(), WSF, WSL, WS2);
            Dialog.setLocation(200, 200);
            Dialog.show();

        }
    }

}
