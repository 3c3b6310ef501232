package candle.ks3.dialogs;

import java.awt.Container;

/**
 * Recalls the migrated data sets with the HSM command RECALL.
 */
public class ToolDSRecallDialog extends ToolBaseDialog {

    public ToolDSRecallDialog(Container frame, String originNode, String subject) {
        super(frame, originNode, subject);
        setFacilityName("HSM");
        setCommandName("RECALL");
        setSubjectPattern("%^B%");
    }
}
