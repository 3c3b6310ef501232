/*
 * Tests the enabling rules of the action handlers through isEnabled, and the labels set by
 * adjustAction. The rules depend on the current user's permissions, on the version of the agent on
 * the row's node, and on group placeholder rows. Screen.reset grants every permission before each
 * test. The tests then set ks3.permissions to the group VIEW path alone and expect the items that
 * change data or run tools to turn off.
 */
package candle.ks3.handlers;

import static candle.ks3.Screen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import candle.fw.pres.ActionAdapter;
import candle.fw.pres.ActionHandlerAdapter;
import candle.ks3.Screen;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

/** The handlers' enabling rules: the user's permissions, the agent's version, dummy rows. */
public class EnablingTest {

    /**
     * Passed as the handlers' parameters on every call, together with an empty context and index
     * 0.
     */
    private static final Object[] PARM = {"TOOL_DSBACKUP_ID"};

    @Before
    public void setUp() {
        Screen.reset();
    }

    private static boolean enabled(ActionHandlerAdapter handler, Object... targets) {
        return handler.isEnabled(new Hashtable(), targets, PARM, 0);
    }

    @Test
    public void groupItemsFollowTheGroupPermissionsAndSkipTheDummyRow() {
        Object group = row("ORIGINNODE=NODEA", "GROUP_NAME=PAYROLL");
        // An empty GROUP_NAME makes the row the placeholder that Util.isDummyRow detects. Edit is
        // off on it, and so is delete even when a real group is selected beside it.
        Object dummy = row("ORIGINNODE=NODEA", "GROUP_NAME=");
        assertTrue(enabled(new AddGroupHandler()));
        assertTrue(enabled(new EditGroupHandler(), group));
        assertFalse(enabled(new EditGroupHandler(), dummy));
        assertFalse(enabled(new DeleteGroupHandler(), dummy, group));
        assertEquals("Edit", new EditGroupHandler().adjustAction(null, new Object[] {group}, PARM, new ActionAdapter("Edit")).getText());

        // With view permission only, add and delete turn off. Edit stays on, and its label becomes
        // "View Group...".
        System.setProperty("ks3.permissions", "KS3/DS_GROUP/*/VIEW");
        assertFalse(enabled(new AddGroupHandler()));
        assertFalse(enabled(new DeleteGroupHandler(), group));
        assertTrue(enabled(new EditGroupHandler(), group));
        assertEquals("View Group...", new EditGroupHandler().adjustAction(null, group, PARM, new ActionAdapter("Edit")).getText());
    }

    @Test
    public void toolsNeedTheToolkitPermissionAndAnAgentOfVersionTwo() {
        // The row's ORIGINNODE picks the node whose agent version is read: NODEA is expected to
        // qualify, OLDNODE and UNKNOWN not. A node whose agent reports nothing counts as version
        // 0.
        assertTrue(enabled(new ToolDSHandler(), row("ORIGINNODE=NODEA")));
        assertFalse(enabled(new ToolVolHandler(), row("ORIGINNODE=OLDNODE")));
        assertFalse(enabled(new ToolDSHandler(), row("ORIGINNODE=UNKNOWN")));
        assertTrue(enabled(new DAConfigHandler(), row("ORIGINNODE=NODEB")));

        System.setProperty("ks3.permissions", "KS3/DS_GROUP/*/VIEW");
        assertFalse(enabled(new ToolVolHandler(), row("ORIGINNODE=NODEA")));
        assertFalse(enabled(new ToolRequestHandler(), row("ORIGINNODE=NODEA")));
        assertFalse(enabled(new DAConfigHandler(), row("ORIGINNODE=NODEA")));
        assertFalse(enabled(new IntervalHandler(), row("ORIGINNODE=NODEA")));
        // TestCommand stays on with view permission only, while DAConfigHandler on the same node
        // turns off.
        assertTrue(enabled(new TestCommand(), row("ORIGINNODE=NODEA")));
    }
}
