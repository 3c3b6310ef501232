package candle.fw.pres;

import candle.fw.model.PBasedRequest;
import candle.fw.model.PBasedTable;

/** Stand-in for the portal's workspace context: the request a table's rows come from. */
public class Context {

    private final PBasedRequest modelRequest;

    public Context(PBasedRequest modelRequest) {
        this.modelRequest = modelRequest;
    }

    public PBasedRequest getModelRequest() {
        return modelRequest;
    }

    /** Re-issues the request, as the portal does to reload a table. */
    public void restoreModel(PBasedRequest request, int index) {
        PBasedTable table = request.read();
        System.out.println("refresh " + request.getQueryName() + ": " + table.getRowCount() + " rows");
    }
}
