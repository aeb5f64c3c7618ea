/*
 * Modal dialog that lets the user confirm a target file and mode, then tells the servlet whether
 * to overwrite or append to that file. The constructor builds and shows the window itself, so
 * construction blocks until the dialog is disposed. Browse passes the current field values to a
 * new FileSelect and closes this dialog. Overwrite and Append send one request built from the text
 * fields, then set the applet's closable flag, which releases Select.start(). Button labels come
 * from the Select applet's WS* fields, and clicks are matched by comparing the action command with
 * those same strings.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ReplaceAppend extends Dialog implements ActionListener {

    /**
     * Holds the target file name; it starts as paDefFile and is read when Overwrite or Append is
     * pressed.
     */
    TextField tfFile = new TextField();

    /**
     * Holds the file mode; it starts as paDefType and is sent as the Mode parameter.
     */
    TextField tfMode = new TextField();

    String file;

    String modus;
    /**
     * Base servlet address; actionPerformed extends it in place with +=, so it holds only the base
     * until the first request is built.
     */
    String URL;
    Frame frame;
    String Title;
    String DefType;

    /**
     * Source of the labels and of the closable flag that Select.start() waits on.
     */
    Select applet;

    // origin address
    URL loUrl = null;
    /**
     * Reused by each request this dialog sends; each stream is closed right after the request, and
     * the reply is never read.
     */
    URLConnection loConn = null;
    InputStream loIS = null;

    // Konstruktor
    ReplaceAppend(Frame paFrame,
        Select paApplet,
        String paTitle,
        String paDefType,
        String paURL,
        String paDefFile) {

        // Modal, so the show() at the end of this constructor does not return until the dialog is
        // disposed.
        super(paFrame, paTitle, true);

        URL = paURL;
        file = paDefFile;
        DefType = paDefType;
        Title = paTitle;
        frame = paFrame;
        applet = paApplet;

        Panel loButtonPanel = new Panel(new GridBagLayout());

        // Overwrite
        Button loOverwriteButton = new Button(paApplet.WS4);
        loOverwriteButton.addActionListener(this);
        constrain(loButtonPanel, loOverwriteButton, 0, 0, 1, 1);
        // Empty labels at columns 1 and 3 act as spacers, putting the three buttons in columns 0,
        // 2 and 4 of one row.
        constrain(loButtonPanel, new Label(""), 1, 0, 1, 1);

        // Append
        Button loAppendButton = new Button(paApplet.WS5);
        loAppendButton.addActionListener(this);
        constrain(loButtonPanel, loAppendButton, 2, 0, 1, 1);
        constrain(loButtonPanel, new Label(""), 3, 0, 1, 1);

        // Browse
        Button loBrowseButton = new Button(paApplet.WS6);
        loBrowseButton.addActionListener(this);
        constrain(loButtonPanel, loBrowseButton, 4, 0, 1, 1);

        Panel loAttrPanel = new Panel(new GridBagLayout());

        // first row: file name
        addRow(loAttrPanel, new Label(paApplet.WS7, Label.RIGHT), tfFile);

        // second row: fil mode
        addRow(loAttrPanel, new Label(paApplet.WS8, Label.RIGHT), tfMode);

        // insert default fied values
        tfMode.setText(paDefType);
        tfFile.setText(paDefFile);

        // add

        add(loButtonPanel, BorderLayout.SOUTH);
        add(loAttrPanel, BorderLayout.NORTH);

        // exit
        addWindowListener(new WindowEventHandler(this));

        // size
        pack();
        // The fixed size set after pack() replaces the packed size.
        setSize(250, 130);
        show();
    }

    /*--------------------------------------------------------------------------*/
    /*---------------------------------------------- addRow()-------------------*/
    /*--------------------------------------------------------------------------*/
    void addRow(
        Container pa_Container,
        Component pa_firstCell, // or filler
        Component pa_secondCell) {
        // The container must use a GridBagLayout, otherwise this cast fails.
        GridBagLayout gb = (GridBagLayout) pa_Container.getLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.fill = GridBagConstraints.BOTH;

        pa_Container.add(pa_firstCell);
        gb.setConstraints(pa_firstCell, gbc);

        // REMAINDER ends the row after the second cell, and weightx 1.0 gives that cell the spare
        // width; setConstraints stores a copy, so changing gbc here does not alter the first
        // cell's constraints.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        pa_Container.add(pa_secondCell);
        gb.setConstraints(pa_secondCell, gbc);
    }

    /*--------------------------------------------------------------------------*/
    /*----------------------------------------------- constrain() )-------------*/
    /*--------------------------------------------------------------------------*/
    public void constrain(
        Container target,
        Component component,
        int gridx,
        int gridy,
        int gridwidth,
        int gridheight) {
        // Short form: no fill, centered, zero weights and no insets.
        constrain(target, component, gridx, gridy, gridwidth, gridheight, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 0, 0);
    }

    /*--------------------------------------------------------------------------*/
    /*----------------------------------------------- constrain()---------------*/
    /*--------------------------------------------------------------------------*/
    public void constrain(
        Container target,
        Component component,
        int gridx,
        int gridy,
        int gridwidth,
        int gridheight,
        int fill,
        int anchor,
        double weightx,
        double weighty,
        int top,
        int left,
        int bottom,
        int right) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.fill = fill;
        gbc.anchor = anchor;
        gbc.weightx = weightx;
        gbc.weighty = weighty;

        // Insets are set only when the four values sum to more than zero; otherwise the default
        // zero insets stay, e.g. top 5 and bottom -5 sum to 0 and are dropped.
        if (top + bottom + left + right > 0)
            gbc.insets = new Insets(top, left, bottom, right);

        ((GridBagLayout) target.getLayout()).setConstraints(component, gbc);
        target.add(component);
    }

    /*--------------------------------------------------------------------------*/
    /*------------------------------------------------ actionPerformed()-------*/
    /*--------------------------------------------------------------------------*/
    public void actionPerformed(ActionEvent e) {

        InfoDialog Dialog;

        String loCommand = e.getActionCommand();

        // browse button: start FileDialog
        if (applet.WS6.equals(loCommand)) {
            // The new FileSelect gets whatever is currently typed in the fields, not the original
            // defaults, and false as its last argument.
            FileSelect fileSelect = new FileSelect(frame, applet, Title, tfMode.getText(), URL, tfFile.getText(), false);
            fileSelect.setLocation(200, 200);
            fileSelect.show();
            // This branch does not set applet.closable.
            dispose();
        }
        // Cancel
        else if (applet.WS3.equals(loCommand)) {
            try {

                // Sends the base plus "cancel"; an error only shows a dialog, and closable is set
                // afterwards either way.
                URL += "cancel";
                loUrl = new java.net.URL(URL);
                loConn = loUrl.openConnection();
                loIS = loConn.getInputStream();
                // close i/o stream
                if (loIS != null) {
                    try {
                        loIS.close();
                    } catch (IOException e2) {
                    }
                }
            } catch (MalformedURLException e2) {
                Dialog = new InfoDialog(new Frame(), applet.WSH, applet.WSI, applet.WS2);
                Dialog.setLocation(200, 200);
                Dialog.show();
            } catch (IOException e2) {
                Dialog = new InfoDialog(new Frame(), applet.WSJ, applet.WSK, applet.WS2);
                Dialog.setLocation(200, 200);
                Dialog.show();
            }
            // allow finish of this applet
            applet.closable = true;
            dispose();
        } else if (applet.WS4.equals(loCommand)
            || applet.WS5.equals(loCommand)) {
            file = tfFile.getText();
            modus = tfMode.getText();

            try {
                // Example: file "a b.txt", mode "txt" and Append give
                // file?FileName=a+b.txt&Mode=txt&Append=true, since URLEncoder turns spaces into
                // +.
                URL += "file?";
                URL += "FileName=";
                URL += URLEncoder.encode(file);
                URL += "&";
                URL += "Mode=";
                URL += URLEncoder.encode(modus);
                URL += "&";

                // The outer test admits only WS4 or WS5, and WS4 is checked first, so exactly one
                // Append value is added.
                if (applet.WS4.equals(loCommand)) {
                    URL += "Append=false";
                } else if (applet.WS5.equals(loCommand)) {
                    URL += "Append=true";
                }

                loUrl = new java.net.URL(URL);
                loConn = loUrl.openConnection();

                // Getting the input stream sends the request; nothing is read from the reply.
                loIS = loConn.getInputStream();

                if (loIS != null) {
                    try {
                        loIS.close();
                    } catch (IOException e2) {
                    }
                }
            } catch (MalformedURLException e2) {
                Dialog = new InfoDialog(new Frame(), applet.WSH, applet.WSI, applet.WS2);
                Dialog.setLocation(200, 200);
                Dialog.show();
            } catch (IOException e2) {
                Dialog = new InfoDialog(new Frame(), applet.WSJ, applet.WSK, applet.WS2);
                Dialog.setLocation(200, 200);
                Dialog.show();
            } catch (SecurityException e3) {
                // call servlet to write logfile
                try {
                    // The log request starts again from the applet's URL parameter, because the
                    // URL field already carries the file query.
                    URL = applet.getParameter("URL") + "exception";
                    loUrl = new java.net.URL(URL);
                    loConn = loUrl.openConnection();
                    loIS = loConn.getInputStream();
                    // close i/o stream
                    if (loIS != null) {
                        try {
                            loIS.close();
                        } catch (IOException ie) {
                        }
                    }
                } catch (MalformedURLException ue) {
                } catch (IOException ie2) {
                }

                // information dialog
                Dialog = new InfoDialog(new Frame(), applet.WSF, applet.WSL, applet.WS2);
                Dialog.setLocation(200, 200);
                Dialog.show();

            }

            // allow applet exit
            applet.closable = true;
            dispose();
        }
    }

    /**
     * Handles the window's close box by disposing the dialog, without sending any request.
     */
    static class WindowEventHandler extends WindowAdapter {

        private final ReplaceAppend dialog;

        WindowEventHandler(ReplaceAppend paDialog) {
            super();
            dialog = paDialog;
        }

        public void windowClosing(WindowEvent e) {
            dialog.dispose();
        }
    }
}
