/*
 * Offers the Add action for data set groups. isEnabled depends on the group-definition modify
 * privilege alone. execute opens a DSGEditDialog with no group name for the origin node of each
 * selected row. The single-target execute wraps its target into a one-element array and reuses the
 * array form, so both entry points share one loop. Each method opens a trace Function from the
 * shared static unit and closes it before returning.
 */
package candle.ks3.handlers;

import candle.fw.model.PBasedTable;
import candle.fw.pres.ActionHandlerAdapter;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.ks3.dialogs.DSGEditDialog;
import candle.ks3.resources.Ks3Const;
import candle.ks3.util.Util;

import java.util.Hashtable;

/**
**********************************************************************************
* Class containing code to execute the Add function for data set groups.
************************************************************************************
*/

public class AddGroupHandler extends ActionHandlerAdapter {


public static final String copyright =
  "\nLicensed Materials - Property of Example Corp.\n" +
  "5698-A46\n" +
  "Copyright Example Corp. 2006 All Rights Reserved\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with\n" +
  "Example Corp.\n";

  public static String revisionNumber="$Revision: 1.1 $";
  /**
   * Trace unit shared by all instances, built once in the static block from the class name,
   * package and revision string.
   */
  static Unit unit=null;
  static {
    unit = new Unit("AddGroupHandler","candle.ks3.handlers",revisionNumber);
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
    // No target is inspected, so unlike Edit and Delete there is no dummy-row check and Add stays
    // enabled for a placeholder row.
    ret = Util.canModifyGroupDef();
    function.exitFunction(ret);
    return ret;
  }

 /**
  * Opens the group edit dialog for a new group on each target's origin node
  */
  public void execute(Hashtable context, Object[] targets, Object[] parms, int index) {
    Function function=null;
    String sOriginNode = "";
    Object target = null;
    function = unit.entry(entryOf.Public,"execute");
    try {
      for(int i=0; i<targets.length; i++) {
        target = targets[i];
        // Only the origin node is read from the row; the group-name argument of the dialog gets
        // null here, where the Edit handler passes the row's group name.
        sOriginNode =
          Util.getValueFromTableRow((PBasedTable.Row)target, Ks3Const.ORIGIN_NODE_COLUMN);
        DSGEditDialog editGroupDialog = new DSGEditDialog(null, null, null, sOriginNode, context);
        editGroupDialog.render();
        editGroupDialog.layout(true);
      }
    }
    catch (Exception oops) {
      // A failure on one row ends the loop, so later rows get no dialog; the exception is only
      // printed and the trace exit below still runs.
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
