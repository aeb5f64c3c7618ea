/*
 * Shows a non-modal message window with a text label in the center and one button below it;
 * pressing that button closes and releases the window. Query, ReplaceAppend and Tester use it to
 * report failed requests.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InfoDialog extends Dialog implements ActionListener {

    protected Button button;

    protected Label label;

    protected String OK;

    public InfoDialog(Frame paFrame,
        String paTitle,
        String paText,
        String paOk) {
        super(paFrame,paTitle,false);
        
        OK=paOk;
        setLayout(new BorderLayout(15, 15));

        label = new Label(paText);
        add("Center", label);

        button = new Button(paOk);
        button.addActionListener(this);

        Container c = new Panel();
        c.setLayout(new FlowLayout(FlowLayout.CENTER,15,15));
        
        c.add(button);
        add("South", c);
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        String loCommand = e.getActionCommand();
        // The button's action command defaults to its label, which is paOk, so this matches clicks
        // on that button.
        if (OK.equals(loCommand)) {
            dispose();
        }
    }
}
