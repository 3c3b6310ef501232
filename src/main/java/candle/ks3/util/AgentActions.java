package candle.ks3.util;

import candle.fw.model.PBasedRequest;
import candle.ks3.resources.Ks3Const;

/** Requests that change an agent's definitions without a dialog. */
public class AgentActions {

    public static void deleteGroup(String group, String node) {
        PBasedRequest request = new PBasedRequest(Ks3Const.DSG_DELETE_QUERY);
        request.setParameter(Ks3Const.GROUP_NAME_COLUMN, group);
        request.setParameter("NODE", node);
        request.write();
    }
}
