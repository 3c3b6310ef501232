package candle.fw.pres;

import java.util.Hashtable;

/**
 * Stand-in for the portal's base of menu action handlers: enabled, unchanged and doing nothing
 * unless a handler says otherwise.
 */
public abstract class ActionHandlerAdapter {

    public boolean isEnabled(Hashtable context, Object[] targets, Object[] parms, int index) {
        return true;
    }

    public abstract void execute(Hashtable context, Object[] targets, Object[] parms, int index);

    public ActionAdapter adjustAction(Hashtable context, Object[] targets, Object[] parms, ActionAdapter act) {
        return act;
    }

    public ActionAdapter adjustAction(Hashtable context, Object target, Object[] parms, ActionAdapter act) {
        return act;
    }
}
