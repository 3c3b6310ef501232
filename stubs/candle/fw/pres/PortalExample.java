package candle.fw.pres;

import candle.fw.model.PBasedRequest;
import candle.fw.model.PBasedTable;
import candle.fw.pres.adapters.TableAdapter;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Example that does the portal's part, so a job can be started by hand:
 *   PortalExample HANDLER PARM ROW...
 * HANDLER is a class of candle.ks3.handlers (or a full class name), PARM is parms[0] ("-" for no
 * parms), and each ROW is one selected row, "COLUMN=value,COLUMN=value". The context holds, under
 * "-4301", a TableAdapter whose Context re-issues the table's request (KS3_TABLE). It prints the
 * menu text after adjustAction and isEnabled's answer, then calls execute when enabled.
 */
public class PortalExample {

    public static void main(String[] args) throws Exception {
        String name = args[0].indexOf('.') < 0 ? "candle.ks3.handlers." + args[0] : args[0];
        ActionHandlerAdapter handler = (ActionHandlerAdapter) Class.forName(name).getDeclaredConstructor().newInstance();
        Object[] parms = args[1].equals("-") ? new Object[0] : new Object[] {args[1]};
        Object[] targets = new Object[args.length - 2];
        for (int i = 2; i < args.length; i++) {
            Map<String, String> values = new HashMap<String, String>();
            for (String pair : args[i].split(",")) {
                int eq = pair.indexOf('=');
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            targets[i - 2] = new PBasedTable.Row(values);
        }
        Hashtable context = new Hashtable();
        context.put("-4301", new TableAdapter(new Context(new PBasedRequest("KS3_TABLE"))));

        System.out.println("menu text: " + handler.adjustAction(context, targets, parms, new ActionAdapter(args[0])).getText());
        boolean enabled = handler.isEnabled(context, targets, parms, 0);
        System.out.println("enabled: " + enabled);
        if (enabled) handler.execute(context, targets, parms, 0);
        System.exit(0);
    }
}
