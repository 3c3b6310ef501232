package candle.ks3.dialogs;

import java.awt.Container;

/**
 * Releases the unused space of every data set on the volumes with the DSS command
 * RELEASE.
 */
public class ToolVolSpaceRelDialog extends ToolBaseDialog {

    public ToolVolSpaceRelDialog(Container frame, String originNode, String subject) {
        super(frame, originNode, subject);
        setFacilityName("DSS");
        setCommandName("RELEASE");
        setSubjectPattern("INCLUDE(**) DYNAM(%^B%)");
    }
}
