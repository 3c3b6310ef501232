package candle.fw.pres.adapters;

import candle.fw.pres.Context;

/** Stand-in for the portal's table view: it knows the Context its rows came from. */
public class TableAdapter {

    private final Context context;

    public TableAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
