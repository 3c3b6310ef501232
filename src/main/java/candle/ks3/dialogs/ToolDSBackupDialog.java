package candle.ks3.dialogs;

import java.awt.Container;

/**
 * Backs up the data sets with the HSM command BACKDS.
 */
public class ToolDSBackupDialog extends ToolBaseDialog {

    public ToolDSBackupDialog(Container frame, String originNode, String subject) {
        super(frame, originNode, subject);
        setFacilityName("HSM");
        setCommandName("BACKDS");
        setSubjectPattern("%^B%");
    }
}
