/*
 * Tests the tool handlers. The parameter names the tool, and the selected rows give the subject
 * values. Each sends one KS3_TK_MODIFY request whose command wraps the values in a STORAGE-TOOLKIT
 * header placed before the tool's own command text. The sent helper builds that expected request,
 * so each test gives only the values, the command and the node.
 */
package candle.ks3.handlers;

import static candle.ks3.Screen.click;
import static candle.ks3.Screen.row;
import static org.junit.Assert.assertEquals;

import candle.fw.model.PBasedRequest;
import candle.ks3.Screen;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Jobs 7 to 10: the data set and volume tools, and the toolkit request and result actions. */
public class ToolJobsTest {

    @Rule
    public Timeout timeout = Timeout.seconds(60);

    /** @return the request of the tool command on those subject values */
    private static String sent(String values, String command, String node) {
        // The values fill the %SUB01% slot named by the command, and the command text follows the
        // closing header tag with no space.
        return "KS3_TK_MODIFY COMMAND=<STORAGE-TOOLKIT> <META><USER>U1lTQURNSU4=</USER></META><EXPAND><SUBSTITUTE NAME=\"%SUB01%\">"
            + values + "</SUBSTITUTE></EXPAND></STORAGE-TOOLKIT>" + command + " NODE=" + node;
    }

    @Test
    public void dataSetToolSendsItsCommandOnEverySelectedName() {
        Screen.reset(d -> {
            // Choosing Delete adds DELETE to the end of the migrate command.
            click(d, "RDelete");
            click(d, "OK");
        });
        // The second row's DSNAME is empty, so its DSNAME2, PAY.OLD, is used instead.
        Object[] rows = {row("ORIGINNODE=NODEA", "DSNAME=PAY.MASTER"), row("ORIGINNODE=NODEA", "DSNAME=", "DSNAME2=PAY.OLD")};
        new ToolDSHandler().execute(Screen.context(), rows, new Object[] {"TOOL_DSMIGRATE_ID"}, 0);

        assertEquals(Arrays.asList(sent("<VALUE>PAY.MASTER</VALUE><VALUE>PAY.OLD</VALUE>",
            "HSM MIGRATE DATASETNAME(%SUB01%) DELETE", "NODEA")), PBasedRequest.written);
    }

    @Test
    public void recoverTakesOneDataSetOnly() {
        Screen.reset();
        Object[] rows = {row("ORIGINNODE=NODEA", "DSNAME=A"), row("ORIGINNODE=NODEA", "DSNAME=B")};
        // Recover on two rows is refused with a message and writes nothing.
        new ToolDSHandler().execute(Screen.context(), rows, new Object[] {"TOOL_DSRECOVER_ID"}, 0);

        assertEquals(Arrays.asList("Recover works on one data set: select a single row."), Screen.messages);
        assertEquals(Collections.emptyList(), PBasedRequest.written);
    }

    @Test
    public void volumeToolSendsItsCommandOnEverySelectedVolser() {
        Screen.reset(d -> {
            // The convert-to-non-SMS choice ends the command with NONSMS.
            click(d, "RToNonSms");
            click(d, "OK");
        });
        Object[] rows = {row("ORIGINNODE=NODEB", "VOLSER=WRK001"), row("ORIGINNODE=NODEB", "VOLSER=WRK002")};
        new ToolVolHandler().execute(Screen.context(), rows, new Object[] {"TOOL_VOLCONVERT_ID"}, 0);

        assertEquals(Arrays.asList(sent("<VALUE>WRK001</VALUE><VALUE>WRK002</VALUE>",
            "DSS CONVERTV DYNAM(%SUB01%) NONSMS", "NODEB")), PBasedRequest.written);
    }

    @Test
    public void requestActionSendsOnceForEveryIdAndDeleteRefreshes() {
        Screen.reset();
        Object[] rows = {row("ORIGINNODE=NODEA", "REQUEST_ID=12"), row("ORIGINNODE=NODEA", "REQUEST_ID=15")};
        // TOOL_RDELETE sends both ids in one request and refreshes once; TOOL_RUNKNOWN writes
        // nothing and does not refresh.
        new ToolRequestHandler().execute(Screen.context(), rows, new Object[] {"TOOL_RDELETE"}, 0);
        new ToolRequestHandler().execute(Screen.context(), rows, new Object[] {"TOOL_RUNKNOWN"}, 0);

        assertEquals(Arrays.asList(sent("<VALUE>12</VALUE><VALUE>15</VALUE>", "REQUEST DELETE %SUB01% ", "NODEA")),
            PBasedRequest.written);
        assertEquals(1, Screen.refreshes);
    }

    @Test
    public void resultActionNamesEachRequestAndResultAndCancelRefreshes() {
        Screen.reset();
        // Each result row is named as REQUEST_ID.RESULT_ID, here 12.3 and 15.1.
        Object[] rows = {row("ORIGINNODE=NODEA", "REQUEST_ID=12", "RESULT_ID=3"),
            row("ORIGINNODE=NODEA", "REQUEST_ID=15", "RESULT_ID=1")};
        new ToolResultHandler().execute(Screen.context(), rows, new Object[] {"TOOL_SCANCEL"}, 0);

        assertEquals(Arrays.asList(sent("<VALUE>12.3</VALUE><VALUE>15.1</VALUE>", "RESULT CANCEL %SUB01% ", "NODEA")),
            PBasedRequest.written);
        // Cancelling results refreshes the table once.
        assertEquals(1, Screen.refreshes);
    }
}
