package candle.ks3.dialogs;

import java.awt.Container;

/**
 * Backs up the volumes with the HSM command BACKVOL.
 */
public class ToolVolBackupDialog extends ToolBaseDialog {

    public ToolVolBackupDialog(Container frame, String originNode, String subject) {
        super(frame, originNode, subject);
        setFacilityName("HSM");
        setCommandName("BACKVOL");
        setSubjectPattern("VOLUMES(%^B%)");
    }
}
