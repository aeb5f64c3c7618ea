/*
 * Modal yes/no dialog that tells the user what kind of file operation an applet is attempting and
 * records the answer in ok. The constructor stacks one text line per row in a GridBagLayout panel,
 * places the buttons in a second panel below, and packs without showing. Callers show it, and
 * because it is modal, show() waits until a button disposes it. Query.test() uses mode 5 and reads
 * ok afterwards.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SecurityDialog extends Dialog implements ActionListener {

    protected Button button;

    protected Label label;

    protected String Title;
    protected String Datei;
    protected String Name;
    protected String Action;

    /**
     * Stays false until Yes is pressed, so a dialog closed any other way reads as a refusal.
     */
    public boolean ok;

    public SecurityDialog(Frame paFrame,
        String paTitle,
        String paText,
        String paFile,
        int paMode) {
        // true makes the dialog modal, which blocks the caller's show() until dispose().
        super(paFrame, paTitle, true);

        Panel loText = new Panel(new GridBagLayout());
        // paMode selects the first line: 1 download, 2 upload, 3 execute, 4 delete, 5 file
        // information; any other value adds no first line.
        if (paMode == 1)
            addRow(loText, new Label("An applet tries to download the file", Label.LEFT), new Label(""));
        if (paMode == 2)
            addRow(loText, new Label("An applet tries to upload the file", Label.LEFT), new Label(""));
        if (paMode == 3)
            addRow(loText, new Label("An applet tries to execute the file", Label.LEFT), new Label(""));
        if (paMode == 4)
            addRow(loText, new Label("An applet tries to delete the file", Label.LEFT), new Label(""));
        if (paMode == 5)
            addRow(loText, new Label("An applet tries to get some file information", Label.LEFT), new Label(""));

        // Every mode except 5 shows paFile on its own row.
        if (paMode != 5)
            addRow(loText, new Label(paFile, Label.LEFT), new Label(""));
        addRow(loText, new Label("Do you agree?", Label.LEFT), new Label(""));

        Panel c = new Panel(new GridBagLayout());
        Button loOkButton = new Button("Yes");
        loOkButton.addActionListener(this);
        // Yes and No sit in columns 0 and 1 of one row, centered with no fill or insets.
        constrain(c, loOkButton, 0, 0, 1, 1);

        Button loCancelButton = new Button("No");
        loCancelButton.addActionListener(this);
        constrain(c, loCancelButton, 1, 0, 1, 1);

        add(c, BorderLayout.SOUTH);
        add(loText, BorderLayout.NORTH);
        pack();

    }

    /*--------------------------------------------------------------------------*/
    /*---------------------------------------------- addRow()-------------------*/
    /*--------------------------------------------------------------------------*/
    void addRow(
        Container pa_Container,
        Component pa_firstCell, // or filler
        Component pa_secondCell) {
        // Each call adds one row: the first cell with default constraints, then the second cell
        // with REMAINDER width so the next call starts a new row; the empty Label passed as the
        // second cell here takes the spare width.
        GridBagLayout gb = (GridBagLayout) pa_Container.getLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.fill = GridBagConstraints.BOTH;

        pa_Container.add(pa_firstCell);
        gb.setConstraints(pa_firstCell, gbc);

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
        // Defaults: no fill, centered, zero weights and no insets.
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

        // A sum of zero or less keeps the default zero insets; for example, all four set to 0
        // leaves gbc.insets untouched.
        if (top + bottom + left + right > 0)
            gbc.insets = new Insets(top, left, bottom, right);

        ((GridBagLayout) target.getLayout()).setConstraints(component, gbc);
        target.add(component);
    }

    public void actionPerformed(ActionEvent e) {
        String loCommand = e.getActionCommand();
        // These literals must match the button labels above, since the action command defaults to
        // a button's label.
        if ("Yes".equals(loCommand)) {
            ok = true;
            dispose();
        }
        if ("No".equals(loCommand)) {
            ok = false;
            dispose();
        }
    }
}
