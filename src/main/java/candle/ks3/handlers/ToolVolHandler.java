package candle.ks3.handlers;

import candle.fw.model.PBasedTable;
import candle.fw.pres.ActionHandlerAdapter;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.ks3.dialogs.ToolVolBackupDialog;
import candle.ks3.dialogs.ToolVolConvertDialog;
import candle.ks3.dialogs.ToolVolMigrationDialog;
import candle.ks3.dialogs.ToolVolSpaceRelDialog;
import candle.ks3.generic.GDialog;
import candle.ks3.resources.Ks3Bundle;
import candle.ks3.resources.Ks3Const;
import candle.ks3.resources.Ks3Ids;
import candle.ks3.util.Util;

import java.util.Hashtable;

/**
 * The <CODE>ToolVolHandler</CODE> class opens the migrate, backup, convert
 * and space release volume tool dialogs.
 */                   
public class ToolVolHandler extends ActionHandlerAdapter implements Ks3Ids {

	public static final String copyright = "\nLicensed Materials - Property of Examplesoft\n5698-A46\nCopyright Examplesoft 2006 All Rights Reserved\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with\n" + "Examplesoft.\n";
	
	static Unit unit = null;

	static {
		unit = new Unit("ToolVolHandler", "candle.ks3.handlers", "$Revision: 1.1 $");
	}
    
	private static final Bundle local_bundle = Ks3Bundle.getBundle();

	/**
	 *  Determines if table right click menu item is enabled.
	 *  <br>
	 *  The menu item is enabled only when the tool kit may be viewed and
	 *  the agent of the origin node is recent enough.
	 * <li> override: ActionHandlerAdapter.isEnabled
	 *
	 * @param context - Hashtable of context associated with this action
	 * @param targets - subjects on which the action is to be performed
	 * @param parms - list of parms specified in the action
	 * @param index - index of the target
	 * @return true if the menu item is enabled
	 */
	public boolean isEnabled(Hashtable context, Object[] targets, Object[] parms, int index) {
		Function function = null;

		function = unit.entry(entryOf.Public, "isEnabled");

        boolean ret = Util.canViewToolKit();
        
        // The version check runs only when tool kit access is granted.
        if (ret) {
            // The option is enabled only when the agent version number is at least 2
            String sOriginNode = Util.getValueFromTableRow((PBasedTable.Row)targets[0], Ks3Const.ORIGIN_NODE_COLUMN);            
            // Only the first selected row's origin node is checked, so the method expects at least
            // one target. Other selected rows are not checked, even if they come from other nodes.
            ret = (Util.getAgentVersionNum(sOriginNode) >= 2);
        }
        
		function.exitFunction(ret);
		return ret;
	}

	/**
	 * Call the action specific method
	 * <li> override: ActionHandlerAdapter.execute
	 *
	 * @param context - Hashtable of context for the node component
	 * @param targets - subjects on which the action will be performed
	 * @param parms - arguments from the action request
	 * @param index - index of the target
	 */
	public void execute(Hashtable context, Object[] targets, Object[] parms, int index) {
		Function function = null;
		function = unit.entry(entryOf.Public, "execute");
              
        // parms[0] picks the dialog class. An empty array ends the call before any row is read.
        if (parms.length == 0) {
            function.print("Error: No parameter, exit without dialog.");
            function.exit();
            return;
        }                      
        
        try {
            // Get volser(s)
            String sVolser = "";
            Object target = null;
            // Joins the volsers of all selected rows with SUBJECT_SEPARATOR. For example, volsers
            // A and B give "A", the separator, then "B". Every target must be a PBasedTable.Row.
            // The origin node is taken from the first row only. With no targets, targets[0] throws
            // into the catch block and no dialog opens.
            for (int i = 0; i < targets.length; i ++) {
                if (i != 0) sVolser += Ks3Const.SUBJECT_SEPARATOR;
                target = targets[i]; 
                sVolser += Util.getValueFromTableRow((PBasedTable.Row)target, Ks3Const.VOLSER_COLUMN);                
            }
            
            // Get origin node
            String sOriginNode = Util.getValueFromTableRow((PBasedTable.Row)targets[0], Ks3Const.ORIGIN_NODE_COLUMN);
            
            // Create the tool dialog
            GDialog theDialog = null;   
            String sParm1 = (String)parms[0];                                

            // Each parameter opens its own dialog class, and no action word is passed. An
            // unmatched value leaves theDialog null.
            if (sParm1.equals("TOOL_VOLMIGRATE_ID"))                                    
                theDialog = new ToolVolMigrationDialog(null, sOriginNode, sVolser);
            else if (sParm1.equals("TOOL_VOLBACKUP_ID"))
                theDialog = new ToolVolBackupDialog(null, sOriginNode, sVolser);
            else if (sParm1.equals("TOOL_VOLCONVERT_ID"))
                theDialog = new ToolVolConvertDialog(null, sOriginNode, sVolser);
            else if (sParm1.equals("TOOL_VOLRELEASE_ID"))
                theDialog = new ToolVolSpaceRelDialog(null, sOriginNode, sVolser);
            
            if (theDialog == null) {
                function.print("Error: Incorrect parameter, exit without dialog.");
                function.exit();
                return;
            }               
            
            // Unlike the request and result handlers, no model update or table refresh follows,
            // and the context is never read.
            theDialog.start();
        }
        catch (Exception oops) {
            // Any failure, such as a target that is not a row or a non-String parameter, is only
            // printed. The trace exit below still runs.
            oops.printStackTrace();
        }

        function.exit();
	}
    
    /**
     * Call the execute as if there is only one element in targets
     * <li> override: ActionHandlerAdapter.execute
     *
     * @param context - Hashtable of context for the node component
     * @param target - subject on which the action will be performed
     * @param parms - arguments from the action request
     */
    public void execute(Hashtable context, Object target, Object[] parms) {
        // Wraps the single target in an array with index 0, so the same parameter checks and
        // dialog choice apply.
        Object[] targets=new Object[1];
        targets[0]=target;
        
        execute(context,targets,parms,0);
    }


}
