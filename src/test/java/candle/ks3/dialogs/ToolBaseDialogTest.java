/*
 * Tests the data set backup tool dialog with Screen, which answers message boxes from a thread of
 * its own and keeps their text. Each test starts from a new dialog on node NODEA with subject
 * "A.B" and renders it before use. It then types into fields and clicks radio buttons and check
 * boxes by their names, and checks either the exported command or the results of validation. The
 * last test swaps in a dialog with a subject long enough that updateModelFromClient splits the
 * command over several write requests, which it reads back from PBasedRequest.written.
 */
package candle.ks3.dialogs;

import static candle.ks3.Screen.click;
import static candle.ks3.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import candle.fw.model.PBasedRequest;
import candle.ks3.Screen;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Job 11: the tool dialog's schedule, its refusals and the command too long for one request. */
public class ToolBaseDialogTest {

    /**
     * Fails any test that runs longer than 60 seconds, for example one stuck on a dialog or
     * message box that never closes.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(60);

    private ToolBaseDialog dialog;

    @Before
    public void setUp() {
        // Clears the messages and writes left by earlier tests, grants every permission and queues
        // no dialog steps, so any GDialog that shows is closed.
        Screen.reset();
        dialog = new ToolDSBackupDialog(null, "NODEA", "A.B");
        dialog.render();
    }

    /**
     * "none" stands for an export with no SCHEDULE clause at all, which is what the export holds
     * before any interval is typed.
     */
    private String schedule() {
        Matcher m = Pattern.compile("<SCHEDULE>(.*)</SCHEDULE>").matcher(dialog.export());
        return m.find() ? m.group(1) : "none";
    }

    /**
     * On a combo that is not editable, an item equal to none of its entries leaves the selection
     * as it was, so the items passed here must match the entries exactly.
     */
    private void choose(String combo, Object item) {
        ((JComboBox) dialog.getGComponent(combo).getComponent()).setSelectedItem(item);
    }

    @Test
    public void eachScheduleModeExportsItsClause() {
        type(dialog, "TFActionName", "nightly");
        assertEquals("none", schedule());
        // The action name is exported in the META clause, next to the fixed USER value.
        assertTrue(dialog.export(), dialog.export().contains("<META><USER>U1lTQURNSU4=</USER><ACTIONNAME>nightly</ACTIONNAME></META>"));
        type(dialog, "TFS_InDay", "1");
        type(dialog, "TFS_InMin", "5");
        // One day and five minutes give IN:001:00:05: the day count is padded to three digits, and
        // the hour field, left empty, comes out as 00.
        assertEquals("IN:001:00:05", schedule());

        click(dialog, "RS_At");
        choose("CBS_Month", "June");
        choose("CBS_Day", "3");
        JComboBox years = (JComboBox) dialog.getGComponent("CBS_Year").getComponent();
        // Picks the last year in the list; the expected clause assumes that is the current year
        // plus five, and uses its last two digits.
        choose("CBS_Year", years.getItemAt(years.getItemCount() - 1));
        type(dialog, "TFS_Time", "1:05");
        // With PM chosen, "1:05" is turned into 13:05, so the clause reads AT:yy.06.03:13:05.
        click(dialog, "RS_StartPm");
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 5).substring(2);
        assertEquals("AT:" + year + ".06.03:13:05", schedule());

        click(dialog, "RS_At1");
        click(dialog, "CS_Mon");
        click(dialog, "CS_Fri");
        type(dialog, "TFS_Time1", "12:30");
        // Weekly mode with Monday and Friday checked gives the day code D15, and "12:30" becomes
        // 00:30, since 12 mod 12 is 0.
        assertEquals("AT:D15:00:30", schedule());
        click(dialog, "CS_Every");
        // Checking Every changes the same weekly clause from AT to EV.
        assertEquals("EV:D15:00:30", schedule());
        assertTrue(dialog.validateAllComponents() && dialog.validateDialog());
    }

    @Test
    public void badValuesAreRefusedWithAMessage() {
        // Pads to 65 characters, one more than the 64 allowed by the expected message. Each
        // refusal below adds one message, in order, to the list checked at the end.
        type(dialog, "TFActionName", String.format("%65s", "x"));
        assertFalse(dialog.validateAllComponents());
        type(dialog, "TFActionName", "");
        type(dialog, "TFS_InHour", "24");
        assertFalse(dialog.validateAllComponents());
        click(dialog, "RS_At");
        // 13:00 is refused because the time is read on the 12-hour clock.
        type(dialog, "TFS_Time", "13:00");
        assertFalse(dialog.validateAllComponents());
        type(dialog, "TFS_Time", "12:59");
        choose("CBS_Year", "2005");
        assertFalse(dialog.validateAllComponents());
        choose("CBS_Year", "2027");
        choose("CBS_Month", "February");
        choose("CBS_Day", "30");
        // 30 February passes each field's own check, but validateDialog rejects the date as a
        // whole.
        assertTrue(dialog.validateAllComponents());
        assertFalse(dialog.validateDialog());
        click(dialog, "RS_At1");
        // Weekly mode with no weekday checked is refused by the dialog-level check as well.
        assertFalse(dialog.validateDialog());

        assertEquals(Arrays.asList("Action name: enter at most 64 characters.",
            "Hours: enter a whole number from 0 to 23.",
            "Time (hh:mm): enter a time from 1:00 to 12:59, as hh:mm.",
            "Year: enter a whole number from 2006 to 2099.",
            "The date chosen does not exist.",
            "Choose at least one day of the week."), Screen.messages);
    }

    @Test
    public void aCommandTooLongForOneRequestGoesOutInSegments() {
        // 200 copies of a 16-character name joined by commas make a subject of 200×16+199 = 3399
        // characters, enough to push the command past one request.
        dialog = new ToolDSBackupDialog(null, "NODEA", String.join(",", Collections.nCopies(200, "PAY.MONTHLY.DATA")));
        dialog.render();
        String command = dialog.export();
        dialog.updateModelFromClient();

        String sent = "";
        String id = null;
        for (int i = 0; i < PBasedRequest.written.size(); i++) {
            // Each write must carry the same ID and a SER counting up from 1. Its piece of the
            // command must be shorter than COMMAND_MAX_LENGTH.
            Matcher m = Pattern.compile("KS3_TK_MODIFY COMMAND=##\\(ID=\"(.*?)\" SER=\"" + (i + 1) + "\"(.*?)\\)(.*) NODE=NODEA")
                .matcher(PBasedRequest.written.get(i));
            assertTrue(PBasedRequest.written.get(i), m.matches());
            assertTrue(m.group(3).length() < ToolBaseDialog.COMMAND_MAX_LENGTH);
            if (id == null) id = m.group(1);
            assertEquals(id, m.group(1));
            sent += m.group(3);
        }
        assertTrue(PBasedRequest.written.size() > 1);
        assertTrue(PBasedRequest.written.get(0).contains("REQ=\"START\""));
        assertTrue(PBasedRequest.written.get(PBasedRequest.written.size() - 1).contains("REQ=\"END\""));
        // Joined in order of writing, the pieces must rebuild the export exactly.
        assertEquals(command, sent);
    }
}
