/*
 * Handshake that checks the servlet before the applets go on. test() sends a random key as a URL
 * parameter, reads the whole reply and compares it with a SHA digest of the Hash bytes followed by
 * that key. A mismatch is handed to the caller's ICallback to decide. init() must run first,
 * because the error dialogs shown on a malformed URL or an I/O failure take their texts from the
 * static fields it sets.
 */
import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class Tester {

    // shared secret mixed into the digest (placeholder)
    private final static byte[] Hash = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
    // labels
    private static String errorTitle;
    private static String errorMessage;
    private static String ioErrorTitle;
    private static String ioErrorMessage;
    private static String okLabel;

    private static final SecureRandom random = new SecureRandom();

    private static byte[] getKey() {
        // 32 bytes, each 97 plus 0 to 24, so every byte is a lowercase ASCII letter from a to y
        // and can go into the URL without encoding.
        byte[] key = new byte[32];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) (97 + random.nextInt(25));
        }
        return (key);
    }

    public static void init(String title, String message, String okStr, String ioTitle, String ioMessage) {
        errorTitle = title;
        errorMessage = message;
        okLabel = okStr;
        ioErrorTitle = ioTitle;
        ioErrorMessage = ioMessage;
    }

    // tests URL of applet and servlet, returns boolean
    // callback asks the user when the server response does not match the digest
    public static boolean test(String paURL, ICallback callback) {
        byte[] answer = null;
        byte[] digest = null;
        InputStream loIS;
        URL loUrl = null;
        URLConnection loConn = null;

        try {
            // url call
            paURL += "hash?";
            paURL += "Hash=";
            byte[] key = getKey();
            paURL += new String(key);
            loUrl = new URL(paURL);
            loConn = loUrl.openConnection();
            // With doOutput set, an HTTP connection sends a POST; the output stream is flushed and
            // closed with an empty body.
            loConn.setDoOutput(true);
            loConn.setDoInput(true);
            loConn.setUseCaches(false);

            // send/close outputStream
            loConn.getOutputStream().flush();
            loConn.getOutputStream().close();

            // get inputStream from servlet
            loIS = loConn.getInputStream();

            // close i/o stream
            if (loIS != null) {
                try {
                    // read server response
                    answer = loIS.readAllBytes();
                    // calculate digest
                    MessageDigest md;
                    try {
                        md = MessageDigest.getInstance("SHA");
                        md.reset();
                        md.update(Hash, 0, Hash.length);
                        md.update(key, 0, key.length);
                        // SHA gives a 20-byte digest, so the reply must be exactly those 20 raw
                        // bytes to match.
                        digest = md.digest();
                    } catch (NoSuchAlgorithmException e) {
                        System.out.println("No such algorithm");
                    }
                    loIS.close();
                } catch (IOException e) {
                    loIS.close();
                    // The exception is rethrown to the outer catch, which shows the I/O error
                    // dialog.
                    throw e;
                }
            }
        } catch (MalformedURLException e) {
            InfoDialog Dialog = new InfoDialog(new Frame(), errorTitle, errorMessage, okLabel);
            Dialog.setLocation(200, 200);
            Dialog.show();
        } catch (IOException e) {
            InfoDialog Dialog = new InfoDialog(new Frame(), ioErrorTitle, ioErrorMessage, okLabel);
            Dialog.setLocation(200, 200);
            Dialog.show();
        }
        // Outcomes: no reply or no digest returns false, a matching reply returns true, and a
        // different reply returns whatever callback.test() returns.
        if (answer != null) {
            if (digest != null) {
                // invoke callback, if programmatially manipulated server response is received
                if (!MessageDigest.isEqual(answer, digest))
                    return (callback.test());
                return (true);
            }
        }
        return (false);
    }

}
