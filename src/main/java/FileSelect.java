/*
 * Modal dialog where the user edits a file path and a mode, then tells a server the choice by
 * requesting an address built on the base URL. Browse opens an AWT FileDialog in load or save mode
 * and copies its pick back into the path field, leaving this dialog open. OK on a save whose file
 * already exists hands over to ReplaceAppend with the same frame, applet, title, mode and base
 * URL. Otherwise OK requests file?FileName=..&Mode=..&Append=false and Cancel requests cancel.
 * After either request, whether it succeeded or an InfoDialog reported the error, applet.closable
 * is set true and the dialog is disposed.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URLEncoder;

public class FileSelect extends Dialog implements ActionListener {

    TextField tfFile = new TextField(30);

    TextField tfMode = new TextField(30);

    Frame frame;
    Select applet;
    String Title;
    String URL;
    // true: choose a file to open, false: to save
    boolean open;

    public FileSelect(Frame paFrame,
        Select paApplet,
        String paTitle,
        String paDefType,
        String paURL,
        String paDefFile,
        boolean paOpen) {
        // Modal, so a show() on this dialog blocks its caller until one of the dispose() calls in
        // actionPerformed.
        super(paFrame, paTitle, true);

        frame = paFrame;
        applet = paApplet;
        Title = paTitle;
        URL = paURL;
        open = paOpen;

        // file and mode
        Panel loAttrPanel = new Panel(new GridLayout(2, 2));
        // GridLayout fills row by row, so each label must be added just before its field to stand
        // beside it.
        loAttrPanel.add(new Label(paApplet.WS7, Label.RIGHT));
        loAttrPanel.add(tfFile);
        loAttrPanel.add(new Label(paApplet.WS8, Label.RIGHT));
        loAttrPanel.add(tfMode);
        tfFile.setText(paDefFile);
        tfMode.setText(paDefType);
        add("North", loAttrPanel);

        // OK, Browse, Cancel
        Panel loButtonPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 15, 15));
        // A Button's action command defaults to its label, so actionPerformed tells the buttons
        // apart by comparing against these same applet strings.
        String[] loLabels = { paApplet.WS1, paApplet.WS6, paApplet.WS3 };
        for (int i = 0; i < loLabels.length; i++) {
            Button loButton = new Button(loLabels[i]);
            loButton.addActionListener(this);
            loButtonPanel.add(loButton);
        }
        add("South", loButtonPanel);
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        String loCommand = e.getActionCommand();
        String loFile = tfFile.getText();

        // browse button: start FileDialog
        if (applet.WS6.equals(loCommand)) {
            FileDialog loDialog = new FileDialog(frame, Title, open ? FileDialog.LOAD : FileDialog.SAVE);
            // Splits the typed path so the native dialog opens in its folder with the name
            // preselected.
            loDialog.setDirectory(new File(loFile).getParent());
            loDialog.setFile(new File(loFile).getName());
            loDialog.show();
            // A null file means the native dialog was cancelled, so the typed path is kept as it
            // was.
            if (loDialog.getFile() != null)
                tfFile.setText(loDialog.getDirectory() + loDialog.getFile());
            return;
        }
        // existing file to save: ask overwrite or append
        if (applet.WS1.equals(loCommand) && !open && new File(loFile).exists()) {
            dispose();
            new ReplaceAppend(frame, applet, Title, tfMode.getText(), URL, loFile);
            return;
        }

        String loURL = URL;
        if (applet.WS1.equals(loCommand)) {
            // Both values are URL-encoded, so a path such as "other file.txt" survives as one
            // query parameter.
            loURL += "file?FileName=" + URLEncoder.encode(loFile);
            loURL += "&Mode=" + URLEncoder.encode(tfMode.getText()) + "&Append=false";
        } else if (applet.WS3.equals(loCommand)) {
            loURL += "cancel";
        } else {
            return;
        }
        try {
            // Only making the request matters; the answer body is closed unread.
            InputStream loIS = new java.net.URL(loURL).openConnection().getInputStream();
            loIS.close();
        } catch (MalformedURLException e2) {
            // Both error branches fall through to the lines below, so the applet is still marked
            // closable and this dialog still closes.
            InfoDialog Dialog = new InfoDialog(new Frame(), applet.WSH, applet.WSI, applet.WS2);
            Dialog.setLocation(200, 200);
            Dialog.show();
        } catch (IOException e2) {
            InfoDialog Dialog = new InfoDialog(new Frame(), applet.WSJ, applet.WSK, applet.WS2);
            Dialog.setLocation(200, 200);
            Dialog.show();
        }
        // allow applet exit
        applet.closable = true;
        dispose();
    }
}
