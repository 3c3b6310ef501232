/*
 * Sets up a DSS CONVERTV command over the volumes, each placed in DYNAM(...). Its option panel
 * chooses the direction of the conversion.
 */
package candle.ks3.dialogs;

import java.awt.Container;

/**
 * Converts the volumes to or from SMS management with the DSS command CONVERTV.
 */
public class ToolVolConvertDialog extends ToolBaseDialog {

    public ToolVolConvertDialog(Container frame, String originNode, String subject) {
        super(frame, originNode, subject);
        setFacilityName("DSS");
        setCommandName("CONVERTV");
        setSubjectPattern("DYNAM(%^B%)");
        setOptionPanelSer("TOOL_VOLCONVERT_OPTIONS_SER");
    }

    protected void loadFieldDef() {
        super.loadFieldDef();
        // To-SMS starts selected. Each radio button exports its keyword, SMS or NONSMS, only while
        // it is selected.
        newField("RToSms").setInitState("Selected");
        newField("RToSms").setSelectedValue("SMS");
        newField("RToNonSms").setSelectedValue("NONSMS");
    }
}
