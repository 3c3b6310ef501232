/*
 * Offers the Delete action for data set groups. isEnabled needs the group-definition modify
 * privilege and, when a row is selected, a first row that is not a dummy row. execute walks the
 * selected rows in order and asks for a yes/no confirmation per group. On Yes it calls
 * AgentActions.deleteGroup with the row's group name and origin node, then reloads the table found
 * in the context. A failure shows an error dialog naming the group.
 */
package candle.ks3.handlers;

import candle.fw.model.PBasedRequest;
import candle.fw.model.PBasedTable;
import candle.fw.pres.ActionHandlerAdapter;
import candle.fw.pres.Context;
import candle.fw.pres.adapters.TableAdapter;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.ks3.resources.Ks3Bundle;
import candle.ks3.resources.Ks3Const;
import candle.ks3.resources.Ks3Ids;
import candle.ks3.util.AgentActions;
import candle.ks3.util.Util;

import java.text.MessageFormat;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
**********************************************************************************
* Class containing code to execute the Delete function for data set groups.
************************************************************************************
*/

public class DeleteGroupHandler extends ActionHandlerAdapter implements Ks3Ids {

  public static final String copyright =
      "\nLicensed Materials - Property of Example Corp.\n" +
      "5698-A46\n" +
      "Copyright Example Corp. 2006 All Rights Reserved\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with\n" +
      "Example Corp.\n";

  static Unit unit = null;
  static {
    unit = new Unit("DeleteGroupHandler", "candle.ks3.handlers",
                    "$Revision: 1.1 $");
  }

  private static final Bundle local_bundle = Ks3Bundle.getBundle();

  /**
   * Determines enabling
   */
  public boolean isEnabled(Hashtable context,
                           Object[] targets,
                           Object[] parms,
                           int index) {
    Function function = null;
    function = unit.entry(entryOf.Public, "isEnabled");
    boolean ret = false;
    ret = Util.canModifyGroupDef();
    if (targets.length > 0) {
      // Only the first target is checked. Example: privilege granted and first row a dummy gives
      // true & !true = false; with an empty array the privilege alone decides.
      ret &= !Util.isDummyRow((PBasedTable.Row) targets[0]);
    }
    function.exitFunction(ret);
    return ret;
  }

  /**
   * Deletes each target group after confirmation and refreshes the table
   */
  public void execute(Hashtable context, Object[] targets, Object[] parms,
                      int index) {
    Function function = null;
    String sGroupName = "";
    String sOriginNode = "";
    Object target = null;
    function = unit.entry(entryOf.Public, "execute");
    // An exception on one row, in the deletion or the refresh, skips every later row; the catch
    // tells the user at which group it stopped and keeps function.exit reachable.
    try {
      for (int i = 0; i < targets.length; i++) {
        target = targets[i];
        sGroupName =
            Util.getValueFromTableRow( (PBasedTable.Row) target,
                                      Ks3Const.GROUP_NAME_COLUMN);
        sOriginNode =
            Util.getValueFromTableRow( (PBasedTable.Row) target,
                                      Ks3Const.ORIGIN_NODE_COLUMN);
        String confirmPrompt;
        String confirmTitle;
        confirmPrompt = local_bundle.getString("DSNG_DELETE_GROUP_PROMPT");
        confirmTitle = local_bundle.getString("DSNG_DELETE_GROUP_TITLE");
        // The prompt is the bundle text followed directly by the group name and "?", so for group
        // PAYROLL it ends in "PAYROLL?"; one dialog appears per row.
        int iOption = JOptionPane.showConfirmDialog(null,
            confirmPrompt + sGroupName + "?",
            confirmTitle, JOptionPane.YES_NO_OPTION);
        // Any answer but Yes, including closing the dialog, skips this row and moves on to the
        // next.
        if (iOption == JOptionPane.YES_OPTION) {
          AgentActions.deleteGroup(sGroupName, sOriginNode);

          // Starting refreshing only applicable table
          Object contextValue = context.get("-4301");
          // The context entry under "-4301" is used only when it is a TableAdapter; otherwise the
          // deletion stands but no refresh happens.
          if (contextValue != null && contextValue instanceof TableAdapter) {
            TableAdapter tableAdapter = (TableAdapter) contextValue;
            Context WSContext = tableAdapter.getContext();
            if (WSContext != null) {
              PBasedRequest modelRequest = WSContext.getModelRequest();
              // Reloads the model with the context's own current request, so the table reflects
              // the removed group before the next row is confirmed.
              WSContext.restoreModel(modelRequest, 0);
            }
          }
        }
      }
    }
    catch (Exception oops) {
      // Possibly need to convert to trace
      oops.printStackTrace();
      // sGroupName holds the last group name read, which is the failing row's unless reading that
      // name itself failed.
      JOptionPane.showMessageDialog(null,
          MessageFormat.format(local_bundle.getString("DSNG_DELETE_GROUP_FAILED"), sGroupName, oops),
          local_bundle.getString("DSNG_DELETE_GROUP_TITLE"), JOptionPane.ERROR_MESSAGE);
    }
    function.exit();
    return;
  } // end execute

  /**
   * Delete function
   */
  public void execute(Hashtable context, Object target, Object[] parms) {
    // Wraps the single target so confirmation, deletion and refresh follow the same path as a
    // multi-row selection.
    Object[] targets = new Object[1];
    targets[0] = target;
    execute(context, targets, parms, 0);
    return;
  }

}
