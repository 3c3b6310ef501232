package candle.ks3.handlers;

import candle.fw.model.PBasedRequest;
import candle.fw.model.PBasedTable;
import candle.fw.pres.ActionHandlerAdapter;
import candle.fw.pres.Context;
import candle.fw.pres.adapters.TableAdapter;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.ks3.dialogs.ToolResultActionDialog;
import candle.ks3.generic.GDialog;
import candle.ks3.resources.Ks3Bundle;
import candle.ks3.resources.Ks3Const;
import candle.ks3.resources.Ks3Ids;
import candle.ks3.util.Util;

import java.util.Hashtable;

/**
 * The <CODE>ToolResultHandler</CODE> class handles the "Delete" 
 * "Remove" "Cancel" actions on tool results.
 */                   
public class ToolResultHandler extends ActionHandlerAdapter implements Ks3Ids {

	public static final String copyright = "\nLicensed Materials - Property of Examplesoft\n5698-A46\nCopyright Examplesoft 2006 All Rights Reserved\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with\n" + "Examplesoft.\n";
	
	static Unit unit = null;

	static {
		unit = new Unit("ToolResultHandler", "candle.ks3.handlers", "$Revision: 1.1 $");
	}
    
	private static final Bundle local_bundle = Ks3Bundle.getBundle();

	/**
	 *  Determines if table right click menu item is enabled.
	 *  <br>
	 *  The menu item is enabled only when the tool kit may be viewed.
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

        // Only tool kit access is checked. The selected rows, parameters and context are not read,
        // so a selection of several rows is enabled the same as a single row.
        boolean ret = Util.canViewToolKit();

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
              
        // parms[0] names the action. An empty array ends the call before any row is read, and no
        // dialog opens.
        if (parms.length == 0) {
            function.print("Error: No parameter, exit without dialog.");
            function.exit();
            return;
        }                      
        
        try {
            // Get qualifier(s) as request_id.result_id
            String sResult = "";
            Object target = null;
            // Builds one request_id.result_id qualifier per selected row, joined by
            // SUBJECT_SEPARATOR. For example, request 12 result 3 and request 15 result 1 give
            // "12.3", the separator, then "15.1". Every target must be a PBasedTable.Row. The
            // origin node below comes from the first row only. With no targets, targets[0] throws
            // into the catch block and no dialog opens.
            for (int i = 0; i < targets.length; i ++) {
                if (i != 0) sResult += Ks3Const.SUBJECT_SEPARATOR;
                target = targets[i]; 
                sResult += Util.getValueFromTableRow((PBasedTable.Row)target, Ks3Const.REQUEST_ID_COLUMN);                
                sResult += "." + Util.getValueFromTableRow((PBasedTable.Row)target, Ks3Const.RESULT_ID_COLUMN);
            }
            
            // Get origin node
            String sOriginNode = Util.getValueFromTableRow((PBasedTable.Row)targets[0], Ks3Const.ORIGIN_NODE_COLUMN);
            
            // Create the action dialog
            GDialog theDialog = null;   
            String sParm1 = (String)parms[0];                                

            // Each menu parameter maps to the action word the dialog sends. TOOL_SREMOVE sends
            // REMOVEDETAIL. Any other value leaves theDialog null.
            if (sParm1.equals("TOOL_SDELETE"))                                    
                theDialog = new ToolResultActionDialog(null, sOriginNode, sResult, "DELETE");
            else if (sParm1.equals("TOOL_SREMOVE"))
                theDialog = new ToolResultActionDialog(null, sOriginNode, sResult, "REMOVEDETAIL");
            else if (sParm1.equals("TOOL_SCANCEL"))
                theDialog = new ToolResultActionDialog(null, sOriginNode, sResult, "CANCEL");
            
            if (theDialog == null) {
                function.print("Error: Incorrect parameter, exit without action.");
                function.exit();
                return;
            }               
            
            if (function.isTracing(classOf.Detail)) {
                function.print("Performing " + sParm1 + " on " + sResult);
            }
            // The model update follows start(), and the table refresh below comes after both.
            theDialog.start();
            theDialog.updateModelFromClient();
            
            
            // Delete and cancel refresh the table; remove does not. The one-second pause comes
            // before the re-read. An interrupt during it lands in the catch block and skips the
            // refresh.
            if (sParm1.equals("TOOL_SDELETE") || sParm1.equals("TOOL_SCANCEL")) {
            	Thread.sleep(1000);
                // Get TableAdapter and refresh the table
                Object contextValue = context.get("-4301");
                // The refresh needs a TableAdapter stored in the context under "-4301". Without
                // it, or without its Context, the call ends with no refresh and no message.
                if (contextValue != null && contextValue instanceof TableAdapter) {
                    
                    TableAdapter tableAdapter = (TableAdapter)contextValue;
                    Context WSContext = tableAdapter.getContext();
                    if (WSContext != null) {
                    	PBasedRequest modelRequest = WSContext.getModelRequest();
                    	// Re-issues the Context's current model request so the result rows are
                    	// reloaded.
                    	WSContext.restoreModel(modelRequest, 0);
                    }
                }                                    
            }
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
