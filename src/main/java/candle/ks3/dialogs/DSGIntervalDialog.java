/*
 * Lets the user change a node's data set group collection interval. loadFieldDef fills the hours
 * and minutes fields from the node's current values. With OK, once each field passes its range
 * rule, the trimmed texts and the node name are sent as the interval modify query.
 */
package candle.ks3.dialogs;

import candle.fw.model.PBasedTable;
import candle.ks3.generic.GDialog;
import candle.ks3.resources.Ks3Bundle;
import candle.ks3.resources.Ks3Const;
import candle.ks3.util.Util;

import java.awt.Container;

/**
 * Shows and changes a node's data set group collection interval, in hours and minutes.
 */
public class DSGIntervalDialog extends GDialog {

    /**
     * Each row maps a query variable to its source: the trimmed text of the named field, or the
     * origin node for "node".
     */
    private static final String[][] intervalQueryParms = {
        {"HOURS", "TFIntervalHours", "S"},
        {"MINUTES", "TFIntervalMinutes", "S"},
        {"NODE", "node", "S"}
    };

    public DSGIntervalDialog(Container frame, Object unused, String originNode) {
        super(frame, OK + CANCEL, true, originNode);
    }

    protected void setDialogParms() {
        super.setDialogParms();
        setValidateAtEnd(true);
        setPermissionPath("KS3/INTERVAL/*/MODIFY");
        setAppBundle(Ks3Bundle.getBundle());
        setMsgBundle(Ks3Bundle.getBundle());
        setOutputQuery(Ks3Const.DSG_INTERVAL_MODIFY_QUERY, intervalQueryParms);
        addPanel("DSG_INTERVAL_SER", null, null);
    }

    /** The fields start with the node's current interval. */
    protected void loadFieldDef() {
        // R[24] accepts whole numbers from 0 through 24, and R[59] from 0 through 59. Text that is
        // not all digits, such as "-1", fails.
        newField("TFIntervalHours").setValidationRule("R[24];");
        newField("TFIntervalMinutes").setValidationRule("R[59];");
        PBasedTable current = Util.readNode(Ks3Const.DSG_INTERVAL_QUERY, getOriginNode());
        if (current.getRowCount() == 0) return;
        newField("TFIntervalHours").setInitText(Util.getValueFromTableRow(current.getRow(0), "HOURS"));
        newField("TFIntervalMinutes").setInitText(Util.getValueFromTableRow(current.getRow(0), "MINUTES"));
    }
}
