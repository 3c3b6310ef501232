/*
 * Provides a test action that is always enabled. For the origin node of each selected row it opens
 * a DAdbConfigDialog with a null context, through render() and layout(true). The array form of
 * isEnabled forwards only targets[0] to the single-target form, and the single-target execute
 * wraps its target for the array form.
 */
package candle.ks3.handlers;

import candle.fw.model.PBasedTable;
import candle.fw.pres.ActionHandlerAdapter;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.ks3.dialogs.DAdbConfigDialog;
import candle.ks3.resources.Ks3Const;
import candle.ks3.util.Util;

import java.util.Hashtable;

/**
 * Handlers to test things.
 */

public class TestCommand extends ActionHandlerAdapter {


  public static String revisionNumber="$Revision: 1.2 $";
  static Unit unit=null;
  static {
    // Registers its trace unit under the package name "candle" rather than the full handler
    // package used by the other handlers.
    unit = new Unit("TestCommand","candle",revisionNumber);
  }


 /**
  * Determines enabling
  */
  public boolean isEnabled(Hashtable context, Object target, Object[] parms) {
    Function function=null;
    function = unit.entry(entryOf.Public,"isEnabled");
    function.exitFunction(true);
    return true;
  }

  public boolean isEnabled(Hashtable context, Object[] targets, Object[] parms, int index) {
      // Reads targets[0], so the array needs at least one element; the result is then always true.
      return isEnabled(context, targets[0], parms);
  }


 /**
  * Opens the configuration dialog for each target's origin node
  */
  public void execute(Hashtable context,
                        Object[] targets, Object[] parms, int index) {
    // uses only target information
    Function function=null;
    String sOriginNode = "";
    Object target = null;
    function = unit.entry(entryOf.Public,"execute");
    try {
      for(int i=0; i<targets.length; i++) {
        target = targets[i];
        sOriginNode =
          Util.getValueFromTableRow((PBasedTable.Row)target, 
                    Ks3Const.ORIGIN_NODE_COLUMN);
        // Unlike DAConfigHandler, this opens one dialog per row and needs no parameters.
        DAdbConfigDialog editDialog = new DAdbConfigDialog(null, null, sOriginNode, null);
        editDialog.render();
        editDialog.layout(true);
      }
    }
    catch (Exception oops) {
      oops.printStackTrace();
    }
    function.exit();
    return;
  }

 /**
  * Single-target form of execute
  */
  public void execute(Hashtable context,
                        Object target, Object[] parms) {
    Object[] targets = new Object[1];
    targets[0] = target;
    execute(context,targets,parms,0);
    return;
  }


}
