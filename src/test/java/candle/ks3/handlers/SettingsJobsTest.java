/*
 * Tests the attribute collection settings, the test command and the interval handlers. Each reads
 * the current settings of the row's node into a dialog; Screen's step reads them and changes one
 * field. On OK, one modify request is written for that node, carrying every field. The tests
 * compare the texts seen, the messages, PBasedRequest.written and the refresh count.
 */
package candle.ks3.handlers;

import static candle.ks3.Screen.click;
import static candle.ks3.Screen.row;
import static candle.ks3.Screen.text;
import static candle.ks3.Screen.type;
import static org.junit.Assert.assertEquals;

import candle.fw.model.PBasedRequest;
import candle.ks3.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Jobs 4 to 6: attribute collection settings, the test command and collection intervals. */
public class SettingsJobsTest {

    @Rule
    public Timeout timeout = Timeout.seconds(60);

    private final List<String> seen = new ArrayList<String>();

    @Test
    public void configureShowsTheNodesSettingsAndSendsTheNewOnes() {
        Screen.reset(d -> {
            seen.add(text(d, "TFStartHour") + ":" + text(d, "TFStartMinute") + " " + text(d, "TFVolumeMasks"));
            type(d, "TFStartHour", "3");
            click(d, "OK");
        });
        Object[] rows = {row("ORIGINNODE=NODEA")};
        new DAConfigHandler().execute(Screen.context(), rows, new Object[0], 0);
        // The second call passes "CONFIG" with no step left, so Screen closes any dialog it opens;
        // it adds nothing to seen or written.
        new DAConfigHandler().execute(Screen.context(), rows, new Object[] {"CONFIG"}, 0);

        assertEquals(Arrays.asList("2:30 WRK*,SYS*"), seen);
        // Only START_HOUR changed; the minute and the masks go back as they were read, 30 and
        // WRK*,SYS*.
        assertEquals(Arrays.asList("KS3_DA_CONFIG_MODIFY START_HOUR=3 START_MINUTE=30 VOLUME_MASKS=WRK*,SYS* NODE=NODEA"),
            PBasedRequest.written);
        assertEquals(1, Screen.refreshes);
    }

    @Test
    public void testCommandOpensTheSettingsOfEachRowsNodeInTurn() {
        // One step per row: NODEA's dialog is cancelled and NODEB's is confirmed, so only NODEB is
        // written.
        Screen.reset(d -> {
            seen.add(text(d, "TFStartHour"));
            click(d, "Cancel");
        }, d -> {
            seen.add(text(d, "TFStartHour"));
            click(d, "OK");
        });
        Object[] rows = {row("ORIGINNODE=NODEA"), row("ORIGINNODE=NODEB")};
        new TestCommand().execute(Screen.context(), rows, new Object[0], 0);

        assertEquals(Arrays.asList("2", "23"), seen);
        assertEquals(Arrays.asList("KS3_DA_CONFIG_MODIFY START_HOUR=23 START_MINUTE=0 VOLUME_MASKS=* NODE=NODEB"),
            PBasedRequest.written);
        // TestCommand writes its change without refreshing the table.
        assertEquals(0, Screen.refreshes);
    }

    @Test
    public void intervalShowsTheNodesIntervalAndRefusesHoursOutOfRange() {
        Screen.reset(d -> {
            seen.add(text(d, "TFIntervalHours") + ":" + text(d, "TFIntervalMinutes"));
            // 25 is refused with a message giving the range 0 to 24, and the dialog stays open so
            // the same step can enter 6.
            type(d, "TFIntervalHours", "25");
            click(d, "OK");
            type(d, "TFIntervalHours", "6");
            click(d, "OK");
        });
        new IntervalHandler().execute(Screen.context(), new Object[] {row("ORIGINNODE=NODEA")}, new Object[0], 0);

        assertEquals(Arrays.asList("1:30"), seen);
        assertEquals(Arrays.asList("Hours: enter a whole number from 0 to 24."), Screen.messages);
        // The minutes go back unchanged, at the 30 read from the node.
        assertEquals(Arrays.asList("KS3_DSG_INTERVAL_MODIFY HOURS=6 MINUTES=30 NODE=NODEA"), PBasedRequest.written);
    }
}
