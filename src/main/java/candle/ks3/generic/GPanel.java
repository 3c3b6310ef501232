package candle.ks3.generic;

import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A panel built from a view: a text resource beside the dialog's class, one line a component.
 * A line holds the component's name, indented two spaces deeper than the panel (P...) that holds
 * it, and for a radio button the name of its radio group. The name's prefix gives the kind: TF
 * text field, TA text area, CB combo box, C check box, R radio button, P panel; the label is the
 * name's text in the dialog's application bundle.
 */
public class GPanel {

    private final String title;
    private final JPanel panel = newPanel();
    private final List<GComponent> components = new ArrayList<GComponent>();

    GPanel(GDialog dialog, String ser, String title) throws IOException {
        this.title = title;
        List<JPanel> open = new ArrayList<JPanel>();
        open.add(panel);
        Map<String, ButtonGroup> groups = new HashMap<String, ButtonGroup>();
        BufferedReader view = new BufferedReader(new InputStreamReader(
            dialog.getClass().getResourceAsStream(ser), StandardCharsets.UTF_8));
        for (String line = view.readLine(); line != null; line = view.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (words[0].length() == 0) continue;
            int depth = (line.length() - line.replaceAll("^ +", "").length()) / 2;
            while (open.size() > depth + 1) open.remove(open.size() - 1);
            String name = words[0];
            String label = name.startsWith("P") ? "" : dialog.appBundle.getString(name);
            JComponent c;
            JComponent shown;
            if (name.startsWith("TF")) c = new JTextField(12);
            else if (name.startsWith("TA")) c = new JTextArea(4, 24);
            else if (name.startsWith("CB")) c = new JComboBox();
            else if (name.startsWith("C")) c = new JCheckBox(label);
            else if (name.startsWith("R")) c = new JRadioButton(label);
            else c = newPanel();
            if (c instanceof AbstractButton || c instanceof JPanel) {
                shown = c;
            } else {
                shown = new JPanel(new FlowLayout(FlowLayout.LEFT));
                shown.add(new JLabel(label));
                shown.add(c instanceof JTextArea ? new JScrollPane(c) : c);
            }
            shown.setAlignmentX(0);
            open.get(depth).add(shown);
            if (c instanceof JPanel) open.add((JPanel) c);
            if (words.length > 1) {
                if (!groups.containsKey(words[1])) groups.put(words[1], new ButtonGroup());
                groups.get(words[1]).add((AbstractButton) c);
            }
            GComponent gc = dialog.newField(name);
            gc.bind(c, dialog);
            components.add(gc);
        }
        view.close();
    }

    private static JPanel newPanel() {
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        p.setBorder(BorderFactory.createEtchedBorder());
        return p;
    }

    public String getTitle() {
        return title;
    }

    public JPanel getPanel() {
        return panel;
    }

    /** @return the exports of the components, in view order, that export something */
    public String export() {
        StringBuilder ret = new StringBuilder();
        for (GComponent gc : components) {
            String value = gc.export();
            if (value.length() == 0) continue;
            if (ret.length() > 0) ret.append(' ');
            ret.append(value);
        }
        return ret.toString();
    }
}
