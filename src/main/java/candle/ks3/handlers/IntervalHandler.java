/*
 * Offers the interval action. isEnabled depends only on the interval view privilege. execute
 * writes each parameter to the trace and then opens a DSGIntervalDialog for the origin node of
 * every selected row. The parameters are traced but do not steer the dialog. The single-target
 * form wraps its target and reuses the array form.
 */
package candle.ks3.handlers;

import candle.fw.model.PBasedTable;
import candle.fw.pres.ActionHandlerAdapter;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.ks3.dialogs.DSGIntervalDialog;
import candle.ks3.resources.Ks3Const;
import candle.ks3.util.Util;

import java.util.Hashtable;

/**
 * Handler to modify intervals.
 */
public class IntervalHandler extends ActionHandlerAdapter {

public static final String copyright =
  "\nLicensed Materials - Property of Example Corp.\n" +
  "5698-A46\n" +
  "Copyright Example Corp. 2006 All Rights Reserved\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with\n" +
  "Example Corp.\n";

  static Unit unit=null;
  static {
    unit = new Unit("IntervalHandler","candle.ks3.handlers",
                       "$Revision: 1.1 $");
  }


 /**
  * Determines enabling
  */
  public boolean isEnabled(Hashtable context,
                           Object[] targets,
                           Object[] parms,
                           int index) {
    Function function=null;
    function = unit.entry(entryOf.Public,"isEnabled");
    boolean ret = false;
    // No target is inspected, so neither the agent version nor dummy rows affect enabling.
    ret = Util.canViewInterval();
    function.exitFunction(ret);
    return ret;
  }

 /**
  * Opens the interval dialog for each target's origin node
  */
  public void execute(Hashtable context,
        Object[] targets, Object[] parms, int index) {
    // uses only target information
    Function function=null;
    String sOriginNode = null;
    Object target = null;
    function = unit.entry(entryOf.Public,"execute");
    try {
      // trace the parms
      for(int i=0; i<parms.length; i++) {
        // Example: parms {"A", "B"} produce the trace lines " Parm:A" and " Parm:B".
        function.print(" Parm:"+parms[i]);
      }
      for(int i=0; i<targets.length; i++) {
        target = targets[i];
        sOriginNode =
          Util.getValueFromTableRow((PBasedTable.Row)target, 
                    Ks3Const.ORIGIN_NODE_COLUMN);
        // create and activate the dialog
        DSGIntervalDialog editDialog = new DSGIntervalDialog(null, null, sOriginNode);
        // The dialog receives only the origin node; the context is not passed on, unlike the group
        // edit dialogs.
        editDialog.render();
        editDialog.layout(true);
      }
    }
    catch (Exception oops) {
      // An exception stops the loop, leaving later rows without a dialog; the trace exit below
      // still runs.
      oops.printStackTrace();
    }
    function.exit();
    return;
  }

 /**
  * Single-target form of execute
  */
  public void execute(Hashtable context, Object target, Object[] parms) {
      Object[] targets = new Object[1];
      targets[0] = target;
      execute(context,targets,parms,0);
      return;
  }

}
