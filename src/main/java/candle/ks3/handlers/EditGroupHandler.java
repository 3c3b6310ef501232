/*
 * Offers the Edit action for data set groups, which doubles as a view action for users who may
 * only read group definitions. isEnabled needs the view privilege and a non-dummy first row.
 * execute opens a DSGEditDialog carrying each selected row's group name and origin node. The two
 * adjustAction overloads relabel the menu entry with the view-only text when the modify privilege
 * is missing.
 */
package candle.ks3.handlers;

import candle.fw.model.PBasedTable;
import candle.fw.pres.ActionAdapter;
import candle.fw.pres.ActionHandlerAdapter;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.ks3.dialogs.DSGEditDialog;
import candle.ks3.resources.Ks3Bundle;
import candle.ks3.resources.Ks3Const;
import candle.ks3.resources.Ks3Ids;
import candle.ks3.util.Util;

import java.util.Hashtable;

/**
**********************************************************************************
* Class containing code to execute the Edit function for data set groups.
************************************************************************************
*/

public class EditGroupHandler extends ActionHandlerAdapter implements Ks3Ids {


public static final String copyright =
  "\nLicensed Materials - Property of Example Corp.\n" +
  "5698-A46\n" +
  "Copyright Example Corp. 2006 All Rights Reserved\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with\n" +
  "Example Corp.\n";

  static Unit unit=null;
  static {
    unit = new Unit("EditGroupHandler","candle.ks3.handlers",
                       "$Revision: 1.1 $");
  }

  private static final Bundle local_bundle=Ks3Bundle.getBundle();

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
    // Enabling tests the view privilege rather than the modify one, so a read-only user still
    // reaches the dialog while adjustAction changes its menu text.
    ret = Util.canViewGroupDef();
    if (targets.length > 0) {
      // Example: view privilege granted and first row a dummy gives false; with no targets the
      // privilege alone decides.
      ret &= !Util.isDummyRow((PBasedTable.Row) targets[0]);
    }
    function.exitFunction(ret);
    return ret;
  }

 /**
  * Opens the group edit dialog for each target group
  */
  public void execute(Hashtable context, Object[] targets, Object[] parms, int index) {
    Function function=null;
    String sGroupName = "";
    String sOriginNode = "";
    Object target = null;
    function = unit.entry(entryOf.Public,"execute");
    try {
      for(int i=0; i<targets.length; i++) {
        target = targets[i];
        sGroupName =
          Util.getValueFromTableRow((PBasedTable.Row)target,
                    Ks3Const.GROUP_NAME_COLUMN);
        sOriginNode =
          Util.getValueFromTableRow((PBasedTable.Row)target,
                    Ks3Const.ORIGIN_NODE_COLUMN);
        // Passes the group name where the Add handler passes null, tying the dialog to the
        // existing group.
        DSGEditDialog editGroupDialog = new DSGEditDialog(null, null, sGroupName, sOriginNode, context);
        editGroupDialog.render();
        editGroupDialog.layout(true);
      }
    }
    catch (Exception oops) {
      // Possibly need to convert to trace
      oops.printStackTrace();
    }
    // Reached after a failure too, because the catch only prints the exception; rows after the
    // failing one get no dialog.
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


  // Without the privilege to modify group definitions, the menu shows
  // the view-only text instead
    public ActionAdapter adjustAction(java.util.Hashtable context, Object[] targets, Object[] parms, ActionAdapter act) {

        if (!Util.canModifyGroupDef()) {
            act.setText(local_bundle.getString("DSNG_VIEWGROUP_ID_MENUTEXT"));
            return act;
        } else {
            // With the modify privilege the action is left to the base class's default adjustment.
            return super.adjustAction(context, targets, parms, act);
        }
    }

    /**
     * Single-target overload with the same rule; each call checks the privilege again, so the
     * label follows the privilege at the time of that call.
     */
    public ActionAdapter adjustAction(java.util.Hashtable context, Object target, Object[] parms, ActionAdapter act) {

        if (!Util.canModifyGroupDef()) {
            act.setText(local_bundle.getString("DSNG_VIEWGROUP_ID_MENUTEXT"));
            return act;
        } else {
            return super.adjustAction(context, target, parms, act);
        }

    }


}
