package candle.ks3.dialogs;

import java.awt.Container;

/**
 * Migrates the data sets of the volumes with the HSM command MIGRATE VOLUME.
 */
public class ToolVolMigrationDialog extends ToolBaseDialog {

    public ToolVolMigrationDialog(Container frame, String originNode, String subject) {
        super(frame, originNode, subject);
        setFacilityName("HSM");
        setCommandName("MIGRATE");
        setSubjectPattern("VOLUME(%^B%)");
    }
}
