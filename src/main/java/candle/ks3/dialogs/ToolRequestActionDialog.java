package candle.ks3.dialogs;

import java.awt.Container;

/**
 * Sends a storage-toolkit action (DELETE, SUBMIT, PURGERESULTS) on the selected requests. The
 * action asks nothing of the user: start() prepares the dialog without showing it, and
 * updateModelFromClient() sends the command, which names the action and every request id.
 */
public class ToolRequestActionDialog extends ToolBaseDialog {

    public ToolRequestActionDialog(Container frame, String originNode, String subject, String action) {
        super(frame, originNode, subject);
        setFacilityName("REQUEST");
        setCommandName(action);
        setSubjectPattern("%^B%");
    }

    public void start() {
        render();
    }
}
