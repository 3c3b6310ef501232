package candle.ks3.generic;

import candle.fw.model.PBasedRequest;
import candle.fw.pres.EditEvent;
import candle.kjr.resource.Bundle;
import candle.ks3.util.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A dialog built from panel views. The constructor only stores its arguments; render() runs
 * setDialogParms(), loadFieldDef() and setupPanels(), where the panels are built and each field of
 * newField(...) is bound to the component of its name, then adds the buttons; layout(true) shows
 * it. OK validates, sends the output query (updateModelFromClient) and closes.
 */
public class GDialog extends JDialog {

    public static final int OK = 1;
    public static final int CANCEL = 2;
    public static final int APPLY = 4;
    public static final int TEST = 8;
    private static final String[] BUTTON_KEYS = {"GDIALOG_OK", "GDIALOG_CANCEL", "GDIALOG_APPLY", "GDIALOG_TEST"};
    /** The tab icons have no art yet. */
    private static final ImageIcon BLANK_ICON = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

    protected Bundle appBundle;
    protected Bundle msgBundle;
    private String originNode;
    private int buttons;
    private boolean validateAtEnd;
    private String permissionPath;
    private String outputQuery;
    private String[][] outputParms;
    private JTabbedPane tabbedPane;
    private final List<String[]> panelDefs = new ArrayList<String[]>();
    private final List<GPanel> panels = new ArrayList<GPanel>();
    private final Map<String, GComponent> fields = new LinkedHashMap<String, GComponent>();

    public GDialog() {
    }

    /**
     * @param buttons the sum of the buttons wanted: OK 1, Cancel 2, Apply 4, Test 8
     * @param originNode the node whose agent the output query goes to
     */
    public GDialog(Container frame, int buttons, boolean modal, String originNode) {
        super(frame instanceof Window ? (Window) frame : null);
        setModal(modal);
        this.buttons = buttons;
        this.originNode = originNode;
    }

    public void start() {
        render();
        layout(true);
    }

    public void render() {
        setDialogParms();
        loadFieldDef();
        setupPanels();
        setupButtons();
    }

    /** Packs and centres the dialog, and shows it when asked to. */
    public void layout(boolean show) {
        pack();
        setLocationRelativeTo(getOwner());
        if (show) setVisible(true);
    }

    protected void setDialogParms() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    protected void loadFieldDef() {
    }

    protected void setupPanels() {
        setTitle(appBundle.getString(getClass().getSimpleName()));
        JPanel body = new JPanel();
        body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
        for (String[] def : panelDefs) {
            try {
                GPanel gp = new GPanel(this, def[0], def[1]);
                panels.add(gp);
                if (tabbedPane != null) tabbedPane.addTab(def[1], def[2] == null ? null : BLANK_ICON, gp.getPanel());
                else body.add(gp.getPanel());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        getContentPane().add(tabbedPane != null ? tabbedPane : body, BorderLayout.CENTER);
    }

    /** Without the permission of setPermissionPath the dialog only shows: OK and Apply are off. */
    private void setupButtons() {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        boolean permitted = permissionPath == null || Util.hasPermission(permissionPath);
        for (int i = 0; i < BUTTON_KEYS.length; i++) {
            final int flag = 1 << i;
            if ((buttons & flag) == 0) continue;
            JButton button = new JButton(appBundle.getString(BUTTON_KEYS[i]));
            button.setEnabled(permitted || flag == CANCEL || flag == TEST);
            button.addActionListener(e -> buttonPressed(flag));
            row.add(button);
        }
        getContentPane().add(row, BorderLayout.SOUTH);
    }

    private void buttonPressed(int flag) {
        if (flag == TEST) {
            editTest(new EditEvent(this));
        } else if (flag == CANCEL) {
            dispose();
        } else if ((!validateAtEnd || validateAllComponents()) && validateDialog()) {
            updateModelFromClient();
            if (flag == OK) dispose();
        }
    }

    /** @return the field of that name, made when it is not there yet */
    public GComponent newField(String name) {
        if (!fields.containsKey(name)) fields.put(name, new GComponent(name));
        return fields.get(name);
    }

    public GComponent getGComponent(String name) {
        return fields.get(name);
    }

    public void setTabbedPanel() {
        tabbedPane = new JTabbedPane();
    }

    /** Adds the panel of a view, as a tab when the dialog is tabbed. */
    public void addPanel(String ser, String title, String icon) {
        panelDefs.add(new String[] {ser, title, icon});
    }

    public GPanel findPanelByTitle(String title) {
        for (GPanel gp : panels) {
            if (title.equals(gp.getTitle())) return gp;
        }
        return null;
    }

    /** Called when a field set to select actions is chosen. */
    public void selectAction(GComponent gc) {
    }

    /** Called by the Test button. */
    public void editTest(EditEvent event) {
    }

    /**
     * Checks every enabled field against its rules; the first failure is named in a message and
     * its field brought forward.
     */
    public boolean validateAllComponents() {
        for (GComponent gc : fields.values()) {
            JComponent c = gc.getComponent();
            if (c == null || !c.isEnabled()) continue;
            String failure = gc.validate(msgBundle, appBundle);
            if (failure != null) {
                bringForward(c);
                msgAlert(failure);
                c.requestFocusInWindow();
                return false;
            }
        }
        return true;
    }

    /** The checks that span fields; a dialog that has some overrides it. */
    public boolean validateDialog() {
        return true;
    }

    /** Shows the message bundle's text of that id, or the text itself when it is no id. */
    public void msgAlert(String text) {
        try {
            text = msgBundle.getString(text);
        } catch (MissingResourceException e) {
            // not an id: the text is shown as it is
        }
        JTextArea message = new JTextArea(text);
        message.setLineWrap(true);
        message.setEditable(false);
        message.setOpaque(false);
        message.setSize(400, 1);
        JOptionPane.showMessageDialog(this, message);
    }

    /** Selects the tab that holds the component. */
    public void bringForward(Component c) {
        for (int i = 0; tabbedPane != null && i < tabbedPane.getTabCount(); i++) {
            if (SwingUtilities.isDescendingFrom(c, tabbedPane.getComponentAt(i))) tabbedPane.setSelectedIndex(i);
        }
    }

    /**
     * @param parms one row a parameter: {variable, source, type}; the source "dialog" is export(),
     *     "node" the origin node, another the text of the field of that name
     */
    public void setOutputQuery(String name, String[][] parms) {
        outputQuery = name;
        outputParms = parms;
    }

    public void updateModelFromClient() {
        sendOutputQuery(export());
    }

    /** Sends the output query to the origin node, with this value for the "dialog" source. */
    protected void sendOutputQuery(String dialogValue) {
        PBasedRequest request = new PBasedRequest(outputQuery);
        for (String[] parm : outputParms) {
            String source = parm[1];
            request.setParameter(parm[0], source.equals("dialog") ? dialogValue
                : source.equals("node") ? originNode : getGComponent(source).getText().trim());
        }
        request.write();
    }

    /** @return the exports of the panels, joined */
    public String export() {
        String ret = "";
        for (GPanel gp : panels) ret += gp.export();
        return ret;
    }

    /** @return the node whose agent the dialog reads from and sends to */
    protected String getOriginNode() {
        return originNode;
    }

    public void setAppBundle(Bundle appBundle) {
        this.appBundle = appBundle;
    }

    public void setMsgBundle(Bundle msgBundle) {
        this.msgBundle = msgBundle;
    }

    public void setPermissionPath(String permissionPath) {
        this.permissionPath = permissionPath;
    }

    /** No dialog here asks before it drops changes, so this setting changes nothing. */
    public void setCheckDirty(boolean checkDirty) {
    }

    public boolean isValidateAtEnd() {
        return validateAtEnd;
    }

    public void setValidateAtEnd(boolean validateAtEnd) {
        this.validateAtEnd = validateAtEnd;
    }
}
