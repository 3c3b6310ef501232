package candle.ks3.dialogs;

import candle.fw.model.PBasedTable;
import candle.ks3.generic.GDialog;
import candle.ks3.resources.Ks3Bundle;
import candle.ks3.resources.Ks3Const;
import candle.ks3.util.Util;

import java.awt.Container;
import java.util.Hashtable;

/**
 * Shows and changes a node's data set attribute collection settings: the daily start time and
 * the volume masks it covers. OK sends them to the node and refreshes the context's table.
 */
public class DAdbConfigDialog extends GDialog {

    private static final String[][] configQueryParms = {
        {"START_HOUR", "TFStartHour", "S"},
        {"START_MINUTE", "TFStartMinute", "S"},
        {"VOLUME_MASKS", "TFVolumeMasks", "S"},
        {"NODE", "node", "S"}
    };

    private Hashtable context;

    /** @param context the handler's context, whose table is refreshed after OK; may be null */
    public DAdbConfigDialog(Container frame, Object unused, String originNode, Hashtable context) {
        super(frame, OK + CANCEL, true, originNode);
        this.context = context;
    }

    protected void setDialogParms() {
        super.setDialogParms();
        setValidateAtEnd(true);
        setPermissionPath("KS3/DS_ATR/*/MODIFY");
        setAppBundle(Ks3Bundle.getBundle());
        setMsgBundle(Ks3Bundle.getBundle());
        setOutputQuery(Ks3Const.DA_CONFIG_MODIFY_QUERY, configQueryParms);
        addPanel("DA_CONFIG_SER", null, null);
    }

    /** The fields start with the node's current settings. */
    protected void loadFieldDef() {
        newField("TFStartHour").setValidationRule("R[23];");
        newField("TFStartMinute").setValidationRule("R[59];");
        PBasedTable current = Util.readNode(Ks3Const.DA_CONFIG_QUERY, getOriginNode());
        if (current.getRowCount() == 0) return;
        newField("TFStartHour").setInitText(Util.getValueFromTableRow(current.getRow(0), "START_HOUR"));
        newField("TFStartMinute").setInitText(Util.getValueFromTableRow(current.getRow(0), "START_MINUTE"));
        newField("TFVolumeMasks").setInitText(Util.getValueFromTableRow(current.getRow(0), "VOLUME_MASKS"));
    }

    public void updateModelFromClient() {
        super.updateModelFromClient();
        Util.refreshTable(context);
    }
}
