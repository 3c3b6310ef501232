/*
 * Runs the group handlers from start to end. Each execute opens a GDialog or a message box, Screen
 * runs the next queued step on it from its own thread, and the test then checks what it recorded.
 * The checks cover the field texts the steps saw, the messages in order, the requests in
 * PBasedRequest.written and the number of table refreshes. Steps that click OK on bad input depend
 * on the dialog staying open after its message, so the same step can fix the field and click
 * again.
 */
package candle.ks3.handlers;

import static candle.ks3.Screen.click;
import static candle.ks3.Screen.row;
import static candle.ks3.Screen.text;
import static candle.ks3.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import candle.fw.model.PBasedRequest;
import candle.ks3.Screen;
import candle.ks3.generic.GDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Jobs 1 to 3: add, edit or view, and delete a data set group. */
public class GroupJobsTest {

    @Rule
    public Timeout timeout = Timeout.seconds(60);

    /**
     * Filled on Screen's thread in the order the dialogs showed, and read only after execute
     * returns.
     */
    private final List<String> seen = new ArrayList<String>();

    @Test
    public void addSendsTheNewGroupToTheRowsNodeAndRefreshes() {
        // One step clicks OK three times: with no name, then with no masks, each refused with a
        // message, and then with valid input.
        Screen.reset(d -> {
            seen.add(text(d, "TFGroupName") + "|" + text(d, "TAMasks"));
            click(d, "OK");
            type(d, "TFGroupName", "NEWGROUP");
            click(d, "OK");
            // The masks are typed one per line with leading blanks and a trailing newline; the
            // request expects them trimmed and joined by commas, as A.**,B.*.X.
            type(d, "TAMasks", "A.**\n  B.*.X\n");
            click(d, "OK");
        });
        new AddGroupHandler().execute(Screen.context(), new Object[] {row("ORIGINNODE=NODEA")}, new Object[0], 0);

        assertEquals(Arrays.asList("|"), seen);
        assertEquals(Arrays.asList("Enter a name for the group.", "Enter at least one data set name mask."), Screen.messages);
        assertEquals(Arrays.asList("KS3_DSG_ADD GROUP_NAME=NEWGROUP MASKS=A.**,B.*.X NODE=NODEA"), PBasedRequest.written);
        // One refresh, after the one add that was sent.
        assertEquals(1, Screen.refreshes);
    }

    @Test
    public void editOpensADialogPerRowWithTheGroupsMasksFromItsNode() {
        // One step per selected row. The first edits PAYROLL on NODEA; the second only reads
        // BACKUPS on NODEB and cancels, so one update is written.
        Screen.reset(d -> {
            seen.add(text(d, "TAMasks"));
            type(d, "TAMasks", "PAY.**");
            click(d, "OK");
        }, d -> {
            seen.add(text(d, "TFGroupName") + ":" + text(d, "TAMasks"));
            click(d, "Cancel");
        });
        Object[] rows = {row("ORIGINNODE=NODEA", "GROUP_NAME=PAYROLL"), row("ORIGINNODE=NODEB", "GROUP_NAME=BACKUPS")};
        new EditGroupHandler().execute(Screen.context(), rows, new Object[0], 0);

        // Each dialog shows the masks read from its own row's node, one per line and ending in a
        // newline.
        assertEquals(Arrays.asList("PAY.**\nHR.PAY.*\n", "BACKUPS:SYS1.BKUP.**\n"), seen);
        assertEquals(Arrays.asList("KS3_DSG_UPDATE GROUP_NAME=PAYROLL MASKS=PAY.** NODE=NODEA"), PBasedRequest.written);
    }

    @Test
    public void withoutTheModifyPermissionTheGroupOnlyShows() {
        // An array, so the step running on Screen's thread can hand the states back to the test.
        final boolean[] states = new boolean[2];
        Screen.reset(d -> {
            states[0] = Screen.button(d, "OK").isEnabled();
            states[1] = ((JTextField) d.getGComponent("TFGroupName").getComponent()).isEditable();
            click(d, "Cancel");
        });
        System.setProperty("ks3.permissions", "KS3/DS_GROUP/*/VIEW");
        // Uses the execute overload without an index, with a single row as the target.
        new EditGroupHandler().execute(Screen.context(), row("ORIGINNODE=NODEA", "GROUP_NAME=TEST"), new Object[0]);

        // With view permission only, OK is disabled and the name field is read-only, so nothing
        // can be sent.
        assertFalse(states[0]);
        assertFalse(states[1]);
        assertEquals(Collections.emptyList(), PBasedRequest.written);
    }

    @Test
    public void deleteAsksAndSendsOnlyOnYes() {
        Screen.reset();
        Object[] rows = {row("ORIGINNODE=NODEA", "GROUP_NAME=PAYROLL")};
        new DeleteGroupHandler().execute(Screen.context(), rows, new Object[0], 0);
        // The second run is answered No. The question shows both times, but only the first run
        // sends the delete and refreshes.
        Screen.answer = JOptionPane.NO_OPTION;
        new DeleteGroupHandler().execute(Screen.context(), rows, new Object[0], 0);

        assertEquals(Arrays.asList("Delete the data set group PAYROLL?", "Delete the data set group PAYROLL?"), Screen.messages);
        assertEquals(Arrays.asList("KS3_DSG_DELETE GROUP_NAME=PAYROLL NODE=NODEA"), PBasedRequest.written);
        assertEquals(1, Screen.refreshes);
    }
}
