package candle.ks3.dialogs;

import java.awt.Container;

/**
 * Copies the data sets, or moves them (COPY with DELETE), with the DSS command COPY, to the
 * target volume when one is given.
 */
public class ToolDSCopyMoveDialog extends ToolBaseDialog {

    public ToolDSCopyMoveDialog(Container frame, String originNode, String subject) {
        super(frame, originNode, subject);
        setFacilityName("DSS");
        setCommandName("COPY");
        setSubjectPattern("DATASET(INCLUDE(%^B%))");
        setOptionPanelSer("TOOL_DSCOPYMOVE_OPTIONS_SER");
    }

    protected void loadFieldDef() {
        super.loadFieldDef();
        newField("RCopy").setInitState("Selected");
        newField("RMove").setSelectedValue("DELETE");
        newField("TFTargetVolume").setSelectedValue("OUTDYNAM(%^B%)");
    }
}
