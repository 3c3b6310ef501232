package candle.ks3.handlers;

import candle.fw.model.PBasedTable;
import candle.fw.pres.ActionHandlerAdapter;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.ks3.dialogs.ToolDSBackupDialog;
import candle.ks3.dialogs.ToolDSCopyMoveDialog;
import candle.ks3.dialogs.ToolDSMigrationDialog;
import candle.ks3.dialogs.ToolDSRecallDialog;
import candle.ks3.dialogs.ToolDSRecoverDialog;
import candle.ks3.dialogs.ToolDSSpaceRelDialog;
import candle.ks3.generic.GDialog;
import candle.ks3.resources.Ks3Bundle;
import candle.ks3.resources.Ks3Const;
import candle.ks3.resources.Ks3Ids;
import candle.ks3.util.Util;

import java.util.Hashtable;


/**
 * Class containing code to execute the Tools functions for data sets.
 * Class containing code to execute the Backup, Recall, Recover, Release, Move
 * and Migrate/Delete functions for data sets.  Selected dataset names
 * are taken from the target rows; parm1 selects the function. 
 */
public class ToolDSHandler extends ActionHandlerAdapter implements Ks3Ids {

public static final String copyright =
  "\nLicensed Materials - Property of Example Corp.\n" +
  "5698-A46\n" +
  "Copyright Example Corp. 2006 All Rights Reserved\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with\n" +
  "Example Corp.\n";


  static Unit unit=null;
  static {
    unit = new Unit("ToolDSHandler","candle.ks3.handlers",
                       "$Revision: 1.1 $");
  }

  private static final Bundle local_bundle=Ks3Bundle.getBundle();

 /**
  * Determines enabling
  */
  public boolean isEnabled(Hashtable context, Object[] targets, Object[] parms, int index) {
    Function function=null;
    function = unit.entry(entryOf.Public,"isEnabled");
    boolean ret = false;
    // The version check runs only when the toolkit privilege is granted; it reads the first
    // target, so at least one row must be selected then.
    ret = Util.canViewToolKit();
    if (ret) {
      String sOriginNode =
        Util.getValueFromTableRow((PBasedTable.Row)targets[0], 
                    Ks3Const.ORIGIN_NODE_COLUMN);
      int agentVersion=Util.getAgentVersionNum(sOriginNode);
      // Only agents reporting version 2 or later enable these tools.
      ret = (agentVersion >= 2);
    }
    function.exitFunction(ret);
    return ret;
  }

 /**
  * Executes the request using a dialog according to the type
  * provided in the parm
  */
  public void execute(Hashtable context, Object[] targets, Object[] parms, int index) {
    //
    // uses only target information
    Function function=null;
    // backup, migrate, release and recall might be multi-selected
    // generates a list of selected datasets 
    String sParm1;
    String sOriginNode;
    String sDSName = "";
    String thisDSN = null;
    Object target = null;
    function = unit.entry(entryOf.Public,"execute");
    // Without parms there is no function selector, so the call ends before any dialog is built.
    if (parms.length == 0) {
      function.print("Error: No parameter, exit without dialog.");
      function.exit();
      return;
    }
    try {
      // need to combine the DS names for the selected rows into one string
      for(int i=0; i<targets.length; i++) {
        // The separator goes before every name but the first, e.g. rows A, B, C give A +
        // SUBJECT_SEPARATOR + B + SUBJECT_SEPARATOR + C.
        if (i != 0) sDSName = sDSName + Ks3Const.SUBJECT_SEPARATOR;
	    target = targets[i];
        thisDSN =
          Util.getValueFromTableRow((PBasedTable.Row)target, 
                    Ks3Const.DS_NAME_COLUMN);
        // if the first name column is empty, try the second one
        if ((thisDSN == null || thisDSN.length() == 0))
        {
            // Used when the first name column is null or empty; the second column's value is
            // appended as read, so the joined list holds one entry per row.
            thisDSN =
            Util.getValueFromTableRow((PBasedTable.Row)target, 
                        Ks3Const.DS_NAME2_COLUMN);
        }
        sDSName = sDSName + thisDSN;
      }
      // The origin node comes from the first row only; all selected data sets go to the dialog for
      // that single node.
      sOriginNode =
          Util.getValueFromTableRow((PBasedTable.Row)targets[0], 
                    Ks3Const.ORIGIN_NODE_COLUMN);
      GDialog theDialog = null;
      // parms[0] must be a String; any other type throws a ClassCastException that the catch
      // absorbs, and no dialog opens.
      sParm1 = (String)parms[0];
      if (sParm1.equals("TOOL_DSMIGRATE_ID")) {
            theDialog = new ToolDSMigrationDialog(null, sOriginNode, sDSName);
      }
      else if (sParm1.equals("TOOL_DSBACKUP_ID")) {
        // backup processing
          theDialog = new ToolDSBackupDialog(null, sOriginNode, sDSName);
      }
      else if (sParm1.equals("TOOL_DSRECALL_ID")) {
          theDialog = new ToolDSRecallDialog(null, sOriginNode, sDSName);
      }
      else if (sParm1.equals("TOOL_DSRECOVER_ID")) {
        // recover processing, only a single data set name
        if (targets.length != 1)
          singleRowOnly();
        else
          theDialog = new ToolDSRecoverDialog(null, sOriginNode, sDSName);
      }
      else if (sParm1.equals("TOOL_DSMOVECOPY_ID")) {
        theDialog = new ToolDSCopyMoveDialog(null, sOriginNode, sDSName);
      }
      else if (sParm1.equals("TOOL_DSRELEASE_ID")) {
        theDialog = new ToolDSSpaceRelDialog(null, sOriginNode, sDSName);
      }
      // Reached for an unrecognised selector and also for Recover with several rows, where
      // singleRowOnly has already shown its message.
      if (theDialog == null) {
        // No dataset or processing. 
        function.print("Dialog was not created due to incorrect"+
                               " parameter or non-supported actions.");
        function.exit();
        return;
      }
      theDialog.start();
    }
    catch (Exception oops) {
      // Possibly need to convert to trace
      oops.printStackTrace();
    }
    function.exit();
    return;
  }   // end execute

  /**
   * Single-target form of execute
   */
  public void execute(Hashtable context, Object target, Object[] parms) {
      Object[] targets = new Object[1];
      targets[0] = target;
      execute(context,targets,parms,0);
      return;
  }



  /**
   * Shows the KS3U001E bundle message in a box with no parent window; called when Recover is
   * requested for more than one data set.
   */
  public void singleRowOnly() {
   String msg = local_bundle.getString("KS3U001E");
   javax.swing.JOptionPane.showMessageDialog (null, msg);
  }


}
