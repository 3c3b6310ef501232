package candle.ks3.util;

import candle.fw.model.PBasedRequest;
import candle.fw.model.PBasedTable;
import candle.fw.model.UserManager;
import candle.fw.pres.Context;
import candle.fw.pres.adapters.TableAdapter;
import candle.ks3.resources.Ks3Const;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Hashtable;

/**
 * Helpers of the storage extension: the current user's permissions, table rows, the agents'
 * data and time formats.
 */
public class Util {

    public static boolean hasPermission(String path) {
        return UserManager.getCurrentUser().hasPermission(path);
    }

    public static boolean canModifyGroupDef() {
        return hasPermission("KS3/DS_GROUP/*/MODIFY");
    }

    public static boolean canViewGroupDef() {
        return hasPermission("KS3/DS_GROUP/*/VIEW");
    }

    public static boolean canViewInterval() {
        return hasPermission("KS3/INTERVAL/*/VIEW");
    }

    public static boolean canViewToolKit() {
        return hasPermission("KS3/TOOLKIT/*/VIEW");
    }

    /** @return the row's value of the column without padding, "" when the row has none */
    public static String getValueFromTableRow(PBasedTable.Row row, String column) {
        String value = row.getValue(column);
        return value == null ? "" : value.trim();
    }

    /** A group table without groups holds one placeholder row, which names no group. */
    public static boolean isDummyRow(PBasedTable.Row row) {
        return getValueFromTableRow(row, Ks3Const.GROUP_NAME_COLUMN).length() == 0;
    }

    /** @return the version the node's agent reports, 0 when it reports none */
    public static int getAgentVersionNum(String node) {
        PBasedTable table = readNode(Ks3Const.AGENT_VERSION_QUERY, node);
        if (table.getRowCount() == 0) return 0;
        return Integer.parseInt(getValueFromTableRow(table.getRow(0), Ks3Const.VERSION_COLUMN));
    }

    /** Asks the node's agent for the rows of a query. */
    public static PBasedTable readNode(String query, String node) {
        PBasedRequest request = new PBasedRequest(query);
        request.setParameter(Ks3Const.ORIGIN_NODE_COLUMN, node);
        return request.read();
    }

    /**
     * Converts a 12-hour "h:mm" time to 24 hours: "1:05" pm gives "13:05", "12:30" am "00:30".
     */
    public static String to24Hour(String time, boolean pm, String separator) {
        int colon = time.indexOf(':');
        int hour = Integer.parseInt(time.substring(0, colon).trim()) % 12 + (pm ? 12 : 0);
        return (hour < 10 ? "0" : "") + hour + separator + time.substring(colon + 1).trim();
    }

    public static String utf8Base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Re-issues the request of the table kept in the context under "-4301", if there is one. */
    public static void refreshTable(Hashtable context) {
        Object value = context == null ? null : context.get("-4301");
        if (value instanceof TableAdapter) {
            Context tableContext = ((TableAdapter) value).getContext();
            if (tableContext != null) tableContext.restoreModel(tableContext.getModelRequest(), 0);
        }
    }
}
