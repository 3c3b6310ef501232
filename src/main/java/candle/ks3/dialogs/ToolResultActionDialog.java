package candle.ks3.dialogs;

import java.awt.Container;

/**
 * Sends a storage-toolkit action (DELETE, REMOVEDETAIL, CANCEL) on the selected results, each
 * named request_id.result_id, as ToolRequestActionDialog does for requests.
 */
public class ToolResultActionDialog extends ToolRequestActionDialog {

    public ToolResultActionDialog(Container frame, String originNode, String subject, String action) {
        super(frame, originNode, subject, action);
        setFacilityName("RESULT");
    }
}
