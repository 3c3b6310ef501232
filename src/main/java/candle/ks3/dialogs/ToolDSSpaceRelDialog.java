package candle.ks3.dialogs;

import java.awt.Container;

/**
 * Releases the unused space of the data sets with the DSS command RELEASE.
 */
public class ToolDSSpaceRelDialog extends ToolBaseDialog {

    public ToolDSSpaceRelDialog(Container frame, String originNode, String subject) {
        super(frame, originNode, subject);
        setFacilityName("DSS");
        setCommandName("RELEASE");
        setSubjectPattern("INCLUDE(%^B%)");
    }
}
