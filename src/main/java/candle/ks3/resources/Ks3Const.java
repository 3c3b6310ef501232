package candle.ks3.resources;

/**
 * Column names of the portal's storage tables, the separator of a dialog's subject list and the
 * names of the queries sent to the agents.
 */
public class Ks3Const {

    public static final String ORIGIN_NODE_COLUMN = "ORIGINNODE";
    public static final String GROUP_NAME_COLUMN = "GROUP_NAME";
    public static final String DS_NAME_COLUMN = "DSNAME";
    public static final String DS_NAME2_COLUMN = "DSNAME2";
    public static final String REQUEST_ID_COLUMN = "REQUEST_ID";
    public static final String RESULT_ID_COLUMN = "RESULT_ID";
    public static final String VOLSER_COLUMN = "VOLSER";
    public static final String VERSION_COLUMN = "VERSION";
    public static final String MASK_COLUMN = "MASK";

    /** Joins the names of the selected rows into one subject. */
    public static final String SUBJECT_SEPARATOR = ",";

    // Read requests, one row per node (masks: one row per mask)
    public static final String AGENT_VERSION_QUERY = "KS3_AGENT_VERSION";
    public static final String DSG_MASKS_QUERY = "KS3_DSG_MASKS";
    public static final String DA_CONFIG_QUERY = "KS3_DA_CONFIG";
    public static final String DSG_INTERVAL_QUERY = "KS3_DSG_INTERVAL";

    // Write requests
    public static final String DSG_ADD_QUERY = "KS3_DSG_ADD";
    public static final String DSG_UPDATE_QUERY = "KS3_DSG_UPDATE";
    public static final String DSG_DELETE_QUERY = "KS3_DSG_DELETE";
    public static final String DA_CONFIG_MODIFY_QUERY = "KS3_DA_CONFIG_MODIFY";
    public static final String DSG_INTERVAL_MODIFY_QUERY = "KS3_DSG_INTERVAL_MODIFY";
}
