package candle.ks3.dialogs;

import candle.fw.model.PBasedRequest;
import candle.fw.model.PBasedTable;
import candle.ks3.generic.GComponent;
import candle.ks3.generic.GDialog;
import candle.ks3.resources.Ks3Bundle;
import candle.ks3.resources.Ks3Const;
import candle.ks3.util.Util;

import java.awt.Container;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JTextField;

/**
 * Adds a data set group to a node, or shows and changes one: the group's name and its data set
 * name masks, one a line. OK sends the group to the node and refreshes the group table.
 */
public class DSGEditDialog extends GDialog {

    private static final String[][] groupQueryParms = {
        {Ks3Const.GROUP_NAME_COLUMN, "TFGroupName", "S"},
        {"MASKS", "dialog", "S"},
        {"NODE", "node", "S"}
    };

    private String groupName;
    private Hashtable context;
    private GComponent gcTFGroupName;
    private GComponent gcTAMasks;

    /**
     * @param groupName the group to show, null for a new group
     * @param context the handler's context, whose table is refreshed after OK
     */
    public DSGEditDialog(Container frame, Object unused, String groupName, String originNode, Hashtable context) {
        super(frame, OK + CANCEL, true, originNode);
        this.groupName = groupName;
        this.context = context;
    }

    protected void setDialogParms() {
        super.setDialogParms();
        setValidateAtEnd(true);
        setPermissionPath("KS3/DS_GROUP/*/MODIFY");
        setAppBundle(Ks3Bundle.getBundle());
        setMsgBundle(Ks3Bundle.getBundle());
        setOutputQuery(groupName == null ? Ks3Const.DSG_ADD_QUERY : Ks3Const.DSG_UPDATE_QUERY, groupQueryParms);
        addPanel("DSG_EDIT_SER", null, null);
    }

    /** An existing group shows its name and the masks its node holds now. */
    protected void loadFieldDef() {
        gcTFGroupName = newField("TFGroupName");
        gcTAMasks = newField("TAMasks");
        if (groupName == null) return;
        gcTFGroupName.setInitText(groupName);
        PBasedRequest request = new PBasedRequest(Ks3Const.DSG_MASKS_QUERY);
        request.setParameter(Ks3Const.ORIGIN_NODE_COLUMN, getOriginNode());
        request.setParameter(Ks3Const.GROUP_NAME_COLUMN, groupName);
        PBasedTable masks = request.read();
        String text = "";
        for (int i = 0; i < masks.getRowCount(); i++) {
            text += Util.getValueFromTableRow(masks.getRow(i), Ks3Const.MASK_COLUMN) + "\n";
        }
        gcTAMasks.setInitText(text);
    }

    protected void setupPanels() {
        super.setupPanels();
        ((JTextField) gcTFGroupName.getComponent()).setEditable(groupName == null);
    }

    /** A group needs a name and at least one mask. */
    public boolean validateDialog() {
        if (gcTFGroupName.getText().trim().length() == 0) {
            msgAlert("KS3U010E");
            return false;
        }
        if (export().length() == 0) {
            msgAlert("KS3U011E");
            return false;
        }
        return true;
    }

    /** @return the masks joined by SUBJECT_SEPARATOR */
    public String export() {
        String ret = "";
        StringTokenizer st = new StringTokenizer(gcTAMasks.getText());
        while (st.hasMoreTokens()) {
            ret += (ret.length() == 0 ? "" : Ks3Const.SUBJECT_SEPARATOR) + st.nextToken();
        }
        return ret;
    }

    public void updateModelFromClient() {
        super.updateModelFromClient();
        Util.refreshTable(context);
    }
}
