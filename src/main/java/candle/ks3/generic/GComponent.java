package candle.ks3.generic;

import candle.kjr.resource.Bundle;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * A named field of a GDialog: its Swing component (bound when the panels are built), how it
 * exports its value and the rules that validate it.
 */
public class GComponent {

    /** "%^B%" in a pattern stands for the value. */
    public static final String VALUE_MARK = "%^B%";
    private static final Pattern RULE = Pattern.compile("([LRP])\\[([^\\]]*)\\];?");

    private final String compName;
    private JComponent component;
    private String selectedValue;
    private String validationRule;
    private boolean selectAction;
    private GIExporter exporter;
    private String initText;
    private String initState;

    public GComponent(String compName) {
        this.compName = compName;
    }

    /** Binds the component built from the view, with its initial text and state. */
    void bind(JComponent component, final GDialog dialog) {
        this.component = component;
        if (initText != null) {
            if (component instanceof JComboBox) ((JComboBox) component).setSelectedItem(initText);
            else ((JTextComponent) component).setText(initText);
        }
        if ("Selected".equals(initState)) ((AbstractButton) component).setSelected(true);
        if (selectAction) {
            ((AbstractButton) component).addActionListener(e -> dialog.selectAction(this));
        }
    }

    public String getCompName() {
        return compName;
    }

    public JComponent getComponent() {
        return component;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setValidationRule(String validationRule) {
        this.validationRule = validationRule;
    }

    public void setSelectAction(boolean selectAction) {
        this.selectAction = selectAction;
    }

    public void setExporter(GIExporter exporter) {
        this.exporter = exporter;
    }

    public void setInitText(String initText) {
        this.initText = initText;
    }

    public void setInitState(String initState) {
        this.initState = initState;
    }

    /** @return the text of a text field or area, the chosen item of a combo box, else "" */
    public String getText() {
        if (component instanceof JTextComponent) return ((JTextComponent) component).getText();
        if (component instanceof JComboBox) {
            Object item = ((JComboBox) component).getSelectedItem();
            return item == null ? "" : item.toString();
        }
        return "";
    }

    public boolean isSelected() {
        return component instanceof AbstractButton && ((AbstractButton) component).isSelected();
    }

    /** Clears the selection of a button, also when a radio group holds it. */
    public void deselect() {
        AbstractButton button = (AbstractButton) component;
        ButtonGroup group = ((DefaultButtonModel) button.getModel()).getGroup();
        if (group != null && button.isSelected()) group.clearSelection();
        else button.setSelected(false);
    }

    public void enable() {
        setEnabled(component, true);
    }

    public void disable() {
        setEnabled(component, false);
    }

    /** A panel's state reaches every component inside it. */
    private static void setEnabled(Component c, boolean enabled) {
        c.setEnabled(enabled);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) setEnabled(child, enabled);
        }
    }

    /**
     * The exporter's value when one is set; else, with a selected value, that pattern filled with
     * the text (when there is text), or for a button the pattern when it is selected; else "".
     */
    public String export() {
        if (exporter != null) return exporter.getStringValue(this);
        if (selectedValue == null) return "";
        if (component instanceof AbstractButton) return isSelected() ? patternFill("", selectedValue) : "";
        String value = getText();
        return value.length() == 0 ? "" : patternFill(value, selectedValue);
    }

    /** @return the pattern with each "%^B%" replaced by the value */
    public static String patternFill(String value, String pattern) {
        return pattern.replace(VALUE_MARK, value);
    }

    /**
     * Checks the text against each rule: L[n] at most n characters, R[max] a number from 0 to
     * max, R[min,max] from min to max, P[HHMM12] a 12-hour time hh:mm.
     * @param labels the bundle that holds the field's name as the user sees it
     * @return the message that names the failure, or null when every rule holds
     */
    String validate(Bundle messages, Bundle labels) {
        if (validationRule == null) return null;
        String label = labels.getString(compName);
        String text = getText().trim();
        Matcher rule = RULE.matcher(validationRule);
        while (rule.find()) {
            String[] args = rule.group(2).split(",");
            if (rule.group(1).equals("L")) {
                if (getText().length() > Integer.parseInt(args[0])) {
                    return MessageFormat.format(messages.getString("KS3U004E"), label, args[0]);
                }
            } else if (rule.group(1).equals("R")) {
                String min = args.length > 1 ? args[0] : "0";
                String max = args[args.length - 1];
                if (!text.matches("\\d{1,9}") || Integer.parseInt(text) < Integer.parseInt(min)
                        || Integer.parseInt(text) > Integer.parseInt(max)) {
                    return MessageFormat.format(messages.getString("KS3U005E"), label, min, max);
                }
            } else if (!text.matches("(0?[1-9]|1[0-2]):[0-5][0-9]")) {
                return MessageFormat.format(messages.getString("KS3U006E"), label);
            }
        }
        return null;
    }
}
