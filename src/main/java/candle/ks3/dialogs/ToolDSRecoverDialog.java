package candle.ks3.dialogs;

import java.awt.Container;

/**
 * Recovers a data set from its backup with the HSM command RECOVER.
 */
public class ToolDSRecoverDialog extends ToolBaseDialog {

    public ToolDSRecoverDialog(Container frame, String originNode, String subject) {
        super(frame, originNode, subject);
        setFacilityName("HSM");
        setCommandName("RECOVER");
        setSubjectPattern("%^B%");
    }
}
