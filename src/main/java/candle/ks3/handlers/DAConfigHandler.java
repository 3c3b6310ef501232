package candle.ks3.handlers;

import candle.fw.model.PBasedTable;
import candle.fw.pres.ActionHandlerAdapter;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.ks3.dialogs.DAdbConfigDialog;
import candle.ks3.generic.GDialog;
import candle.ks3.resources.Ks3Bundle;
import candle.ks3.resources.Ks3Const;
import candle.ks3.resources.Ks3Ids;
import candle.ks3.util.Util;

import java.util.Hashtable;

/**
* Class containing code to execute the Configure function for DASD-ONLY agents.
*/
public class DAConfigHandler extends ActionHandlerAdapter implements Ks3Ids {

public static final String copyright =
  "\nLicensed Materials - Property of Example Corp.\n" +
  "5698-A46\n" +
  "Copyright Example Corp. 2006 All Rights Reserved\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with\n" +
  "Example Corp.\n";

  static Unit unit=null;
  static {
    unit = new Unit("DAConfigHandler","candle.ks3.handlers",
                       "$Revision: 1.1 $");
  }

  private static final Bundle local_bundle=Ks3Bundle.getBundle();

 /**
  * Determines enabling
  */
  public boolean isEnabled(Hashtable context, Object[] targets, Object[] parms,
                           int index) {
    Function function=null;
    function = unit.entry(entryOf.Public,"isEnabled");
    boolean ret = false;
    ret = Util.hasPermission("KS3/DS_ATR/*/VIEW");
    if (ret) {
      // Reads targets[0] without a length check, so callers must supply at least one target
      // whenever the permission is granted; the version lookup is skipped when permission is
      // denied.
      String sOriginNode =
        Util.getValueFromTableRow((PBasedTable.Row) targets[0],
                    Ks3Const.ORIGIN_NODE_COLUMN);
      // only agents of version 2 or later support this function
      int agentVersion = Util.getAgentVersionNum(sOriginNode);
      // Example: a node reporting version 1 disables the action even with permission; version 2 or
      // 3 enables it.
      ret = (agentVersion >= 2);
    }
    function.exitFunction(ret);
    return ret;
  }

 /**
  * Opens the configuration dialog for the first target's origin node
  */
  public void execute(Hashtable context, Object[] targets, Object[] parms, int index) {
    // uses only target information
    Function function=null;
    String sOriginNode = "";
    function = unit.entry(entryOf.Public,"execute");
    if (parms.length == 0) {
      function.print("Error: No parameter, exit without dialog.");
      // The trace function is closed before the early return so entry and exit stay paired.
      function.exit();
      return;
    }
    try {
        sOriginNode = Util.getValueFromTableRow((PBasedTable.Row)targets[0], Ks3Const.ORIGIN_NODE_COLUMN);
        GDialog theDialog = null;
        theDialog = new DAdbConfigDialog(null, null, sOriginNode, context);
        // Calls start(), whereas the group handlers call render() and then layout(true).
        theDialog.start();
    }
    catch (Exception oops) {
      // Possibly need to convert to trace
      oops.printStackTrace();
    }
    function.exit();
    return;
  }  // end execute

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
