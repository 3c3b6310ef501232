/*
 * Sets up an HSM MIGRATE command over the data sets, each placed in DATASETNAME(...). Its option
 * panel chooses between a plain migration and DELETE.
 */
package candle.ks3.dialogs;

import java.awt.Container;

/**
 * Migrates the data sets, or deletes them, with the HSM command MIGRATE.
 */
public class ToolDSMigrationDialog extends ToolBaseDialog {

    public ToolDSMigrationDialog(Container frame, String originNode, String subject) {
        super(frame, originNode, subject);
        setFacilityName("HSM");
        setCommandName("MIGRATE");
        setSubjectPattern("DATASETNAME(%^B%)");
        setOptionPanelSer("TOOL_DSMIGRATE_OPTIONS_SER");
    }

    protected void loadFieldDef() {
        super.loadFieldDef();
        // Migrate starts selected and exports nothing. Delete exports DELETE only while it is
        // selected.
        newField("RMigrate").setInitState("Selected");
        newField("RDelete").setSelectedValue("DELETE");
    }
}
