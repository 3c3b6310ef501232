/*
 * Builds a tabbed dialog that turns its general, scheduler and optional options panels into one
 * tagged command string and sends it through the KS3_TK_MODIFY output query. loadFieldDef creates
 * the schedule fields and maps the date combos to the locale's field order. setupPanels fills
 * those combos and groups the three schedule radios, and selectAction keeps only the chosen
 * radio's panel enabled. validateDialog checks the weekday or calendar-date choice, getStringValue
 * renders the schedule as AT:, AT:D, EV:D or IN: text, and export joins the META, optional EXPAND,
 * facility, command, subject and option parts. updateModelFromClient sends the result whole or as
 * segments from splitParm.
 */
package candle.ks3.dialogs;

import candle.fw.model.UserManager;
import candle.fw.pres.EditEvent;
import candle.fw.resources.KfwIds;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.ks3.generic.GComponent;
import candle.ks3.generic.GDialog;
import candle.ks3.generic.GIExporter;
import candle.ks3.generic.GPanel;
import candle.ks3.resources.Ks3Bundle;
import candle.ks3.resources.Ks3Const;
import candle.ks3.resources.Ks3Ids;
import candle.ks3.util.Util;

import java.awt.Container;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Title: ToolBaseDialog.java
 * Description: A generic dialog for tool tasks, with general, option and schedule panels.
 */

public class ToolBaseDialog extends GDialog implements KfwIds, Ks3Ids, GIExporter {

    public static final String copyright =
        "\nLicensed Materials - Property of Example Vendor" +
        "\n5698-A46" +
        "\nCopyright Example Vendor 2006 All Rights Reserved" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with" +
        "\nExample Vendor." +
        "\n";

    // Debug
    static Unit unit = null;
    static {
        // Builds the trace unit from which each traced method below gets its Function through
        // unit.entry.
        final String _unit = "ToolDSBaseDialog";
        final String _pkg = "candle.ks3.dialogs";
        final String _cvsid = "$Revision: 1.1 $";
        unit = new Unit(_unit, _pkg, _cvsid);
    }

    /**
     * Placeholder put in the command's subject slot when expansion is on; getExpandString lists
     * the real subject values under this same name.
     */
    protected static final String SUB_PARM_NAME = "%SUB01%";
    protected static final String COMMAND_VAR = "COMMAND";
    protected static final String NODE_VAR = "NODE";
    protected static final String COMMAND_QUERY_NAME = "KS3_TK_MODIFY";
    /** The most characters the COMMAND parameter of one request takes. */
    protected static final int COMMAND_MAX_LENGTH = 2048;
    /**
     * Button flags OR-ed together and passed to the superclass constructor.
     */
    protected static final int buttons = OK | CANCEL | TEST;

    protected String subject;
    protected String subjectPattern;
    protected String originNode;
    protected String optionPanelSer;
    protected String facilityName;
    protected String commandName;
    protected boolean useExpand = true;

    // Schedule GUI fields
    private GComponent gcTFActionName;
    private GComponent gcTAActionDescription;
    private GComponent gcRAt;
    private GComponent gcTFTime;
    private GComponent gcRStartAm;
    private GComponent gcRStartPm;
    // Schedule: combo boxes aligned to locale-specific date field order.
    private GComponent gcCBMonth;
    private GComponent gcCBDay;
    private GComponent gcCBYear;
    private GComponent gcRAt1;
    private GComponent gcTFTime1;
    private GComponent gcRStartAm1;
    private GComponent gcRStartPm1;
    private GComponent gcCEvery;
    private GComponent gcRIn;
    private GComponent gcTFInHour;
    private GComponent gcTFInMin;
    private GComponent gcTFInDay;
    /**
     * Filled at indexes 1 to 7, Monday to Sunday; slot 0 stays null, so every loop starts at 1 and
     * the index is the weekday digit exported after AT:D or EV:D.
     */
    private GComponent gcCDays[] = new GComponent[8];
    /**
     * Holds the three date combos in creation order; gcCBMonth, gcCBDay and gcCBYear point into it
     * by locale position.
     */
    private GComponent gcCBDateParts[] = new GComponent[3];

    /**
     * Binds COMMAND and NODE as the two parameters of the output query registered in
     * setDialogParms.
     */
    protected static final String[][] commandQueryParms = {
        {COMMAND_VAR, "dialog", "S"},
        {NODE_VAR, "node", "S"}
    };

    public ToolBaseDialog() {
        super();
    }

    /**
     * Creates the dialog for the given node and subject.
     *
     * @param frame Container
     * @param originNode The node where the action is to be performed.
     * @param subject The subject that gets filled into SUB01 variable
     */
    public ToolBaseDialog(Container frame, String originNode, String subject) {
        super(frame, buttons, true, originNode);
        // Nulls become empty strings, so export never concatenates the text "null" and
        // getExpandString never tokenizes a null subject.
        if (subject == null) subject = "";
        if (originNode == null) originNode = "";
        if (subjectPattern == null) subjectPattern = "";
        if (facilityName == null) facilityName = "";
        if (commandName == null) commandName = "";

        this.subject = subject;
        this.originNode = originNode;
    }

    protected void setDialogParms() {
        super.setDialogParms();
        setCheckDirty(false);
        setValidateAtEnd(true);
        setPermissionPath("KFW/ACTION/*/MODIFY");
        setAppBundle(Ks3Bundle.getBundle());
        setMsgBundle(Ks3Bundle.getBundle());

        setOutputQuery(COMMAND_QUERY_NAME, commandQueryParms);
        setTabbedPanel();
        // The options tab is added only if optionPanelSer is set by the time this runs; export
        // finds it again by the same bundle title, so without it no option text is appended.
        if (optionPanelSer != null) {
            addPanel(optionPanelSer, appBundle.getString("TOOL_OPTIONS_TAB_TITLE"),"ks3:TOOL_OPTIONS_TAB_ICON");
        }
        addPanel("TOOL_ACTION_PROPERTY_SER", appBundle.getString("TOOL_GENERAL_TAB_TITLE"),"ks3:TOOL_GENERAL_TAB_ICON");
        addPanel("SCHEDULER_PANEL_SER", appBundle.getString("TOOL_SCHEDULER_TAB_TITLE"),"ks3:TOOL_SCHEDULER_TAB_ICON");
    }

    protected void loadFieldDef() {
        gcTFActionName = newField("TFActionName");
        gcTFActionName.setSelectedValue("<ACTIONNAME>%^B%</ACTIONNAME>");
        gcTFActionName.setValidationRule("L[64];");

        gcTAActionDescription = newField("TAActionDescription");
        gcTAActionDescription.setSelectedValue("<DESCRIPTION>%^B%</DESCRIPTION>");
        gcTAActionDescription.setValidationRule("L[255];");

        gcRAt = newField("RS_At");
        gcRAt.setSelectAction(true);
        gcRAt.setExporter(this);

        gcTFTime = newField("TFS_Time");
        gcTFTime.setValidationRule("P[HHMM12];");
        gcTFTime.setInitText("01:00");
        gcTFTime.setSelectedValue("");

        gcRStartAm = newField("RS_StartAm");
        gcRStartAm.setInitState("Selected");

        gcRStartPm = newField("RS_StartPm");

        gcCBDateParts[0] = newField("CBS_Month");
        gcCBDateParts[1] = newField("CBS_Day");
        gcCBDateParts[2] = newField("CBS_Year");
        // Locale-specific field positions
        // Default values reflect the typical US arrangement.
        int monPos =0;
        int dayPos = 1;
        int yearPos = 2;
        // Without a SimpleDateFormat instance, the month, day, year default order is kept.
        DateFormat dfDefault = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
        if (dfDefault instanceof SimpleDateFormat) {
            String datePattern = ((SimpleDateFormat)dfDefault).toPattern();
            int monIndex = datePattern.indexOf("MM");
            int dayIndex = datePattern.indexOf("dd");
            int yearIndex = datePattern.indexOf("yy");
            // Each position ends up as the count of the other two fields that come earlier in the
            // pattern, so the three positions always form a permutation of 0 to 2. For dd.MM.yyyy,
            // month index 3 follows day index 0, giving monPos 1, dayPos 0 and yearPos 2. A
            // pattern missing any of MM, dd or yy, such as one with a single d, keeps the default
            // order.
            if (monIndex != -1 && dayIndex != -1 && yearIndex != -1) {
                if (monIndex > dayIndex) {
                    monPos++;
                    dayPos--;
                }
                if (monIndex > yearIndex) {
                    monPos++;
                    yearPos--;
                }
                if (dayIndex > yearIndex) {
                    dayPos++;
                    yearPos--;
                }
            }
        }
        // Roles map onto fields by creation order, so in the dd.MM.yyyy example the field created
        // as CBS_Day carries the month.
        gcCBMonth = gcCBDateParts[monPos];
        gcCBDay = gcCBDateParts[dayPos];
        gcCBYear = gcCBDateParts[yearPos];
        // ( Day 1-31; year  2006 -2099)
        gcCBDay.setValidationRule("R[1,31]");
        gcCBYear.setValidationRule("R[2006,2099]");

        gcRAt1 = newField("RS_At1");
        gcRAt1.setSelectAction(true);
        gcRAt1.setExporter(this);

        gcTFTime1 = newField("TFS_Time1");
        gcTFTime1.setValidationRule("P[HHMM12];");
        gcTFTime1.setInitText("01:00");
        gcTFTime1.setSelectedValue("");

        gcRStartAm1 = newField("RS_StartAm1");
        gcRStartAm1.setInitState("Selected");

        gcRStartPm1 = newField("RS_StartPm1");
        gcCEvery = newField("CS_Every");

        gcRIn = newField("RS_In");
        gcRIn.setSelectAction(true);
        gcRIn.setExporter(this);
        // In starts selected, matching the selectAction(gcRIn) call in setupPanels.
        gcRIn.setInitState("Selected");

        gcTFInHour = newField("TFS_InHour");
        gcTFInHour.setValidationRule("R[23];");
        gcTFInHour.setInitText("0");
        gcTFInHour.setSelectedValue("");

        gcTFInMin = newField("TFS_InMin");
        gcTFInMin.setValidationRule("R[59];");
        gcTFInMin.setInitText("0");
        gcTFInMin.setSelectedValue("");

        gcTFInDay = newField("TFS_InDay");
        gcTFInDay.setValidationRule("R[999];");
        gcTFInDay.setInitText("0");
        gcTFInDay.setSelectedValue("");

        gcCDays[1] = newField("CS_Mon");
        gcCDays[2] = newField("CS_Tue");
        gcCDays[3] = newField("CS_Wed");
        gcCDays[4] = newField("CS_Thur");
        gcCDays[5] = newField("CS_Fri");
        gcCDays[6] = newField("CS_Sat");
        gcCDays[7] = newField("CS_Sun");
    }

    protected void setupPanels() {
        Function traceFn = null;
        traceFn = unit.entry(entryOf.Public, "setupPanels()");
        super.setupPanels();
        // Allow wrapping
        ((JTextArea)gcTAActionDescription.getComponent()).setLineWrap(true);
        ((JTextArea)gcTAActionDescription.getComponent()).setWrapStyleWord(true);

        // The casts assume a JTextArea and JRadioButtons; a component of any other type throws
        // ClassCastException. One group makes the three radios mutually exclusive, and selecting
        // In first leaves the date and weekday panels disabled.
        ButtonGroup atIn = new ButtonGroup();
        atIn.add((JRadioButton)gcRAt.getComponent());
        atIn.add((JRadioButton)gcRAt1.getComponent());
        atIn.add((JRadioButton)gcRIn.getComponent());
        selectAction(gcRIn);

        // Try to set up schedule date : local date, month number, day of month, year
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        int thisYear = cal.get(Calendar.YEAR);
        int thisMonth = cal.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based and so matches the month combo index directly, while DATE
        // is one-based, hence thisDay-1 for the day combo.
        int thisDay = cal.get(Calendar.DATE);

        // Fill in the combo boxes with month names and sensible year data
        try {
            // Month names come from the bundle keys NAME_MONTH1 to NAME_MONTH12. The year list
            // holds six years from the current one; the model selects its first item, so the year
            // starts at this year.
            String [] allMonths = new String[12];
            String [] allDays = new String[31];
            String [] allYears = new String[6];
            for (int i = 1; i <= 12; i++) {
                String monthName = "NAME_MONTH" + i;
                allMonths[i-1] = appBundle.getString(monthName);
            }
            for (int i = 1; i <= 31; i++) {
                allDays[i-1] = String.valueOf(i);
            }
            for (int i = 0; i < 6; i++) {
                allYears[i] = String.valueOf(i + thisYear);
            }
            ((JComboBox)gcCBMonth.getComponent()).setModel(new DefaultComboBoxModel(allMonths));
            ((JComboBox)gcCBMonth.getComponent()).setSelectedIndex(thisMonth);
            ((JComboBox)gcCBDay.getComponent()).setModel(new DefaultComboBoxModel(allDays));
            ((JComboBox)gcCBDay.getComponent()).setEditable(true);
            ((JComboBox)gcCBDay.getComponent()).setSelectedIndex(thisDay-1);
            ((JComboBox)gcCBYear.getComponent()).setModel(new DefaultComboBoxModel(allYears));
            ((JComboBox)gcCBYear.getComponent()).setEditable(true);
        }
        catch (Exception x) {
            // Any exception, such as a failed bundle lookup, skips the remaining combo setup and
            // is only printed to the trace.
            traceFn.print("ERROR: Setting up schedule panel, exception: " + x);
        }
    }

    public void selectAction(GComponent gc) {
        super.selectAction(gc);
        // Only the chosen radio's panel is enabled; the other two are disabled and their radios
        // deselected, so the exported schedule reflects a single mode.
        if (gc.getCompName().equals("RS_At"))
        {
            enableAtDate();
            disableAtDay();
            disableInTime();
        }
        else if (gc.getCompName().equals("RS_At1"))
        {
            enableAtDay();
            disableAtDate();
            disableInTime();
        }
        else if (gc.getCompName().equals("RS_In"))
        {
            enableInTime();
            disableAtDate();
            disableAtDay();
        }
    }
    /**
     * Disables the date panel when it exists and clears the At radio but leaves it clickable, so
     * the user can pick it again.
     */
    protected void disableAtDate() {
        GComponent gc = getGComponent("PS_AtDate");
        if (gc != null) gc.disable();
        gcRAt.enable();
        gcRAt.deselect();
    }
    protected void enableAtDate() {
        GComponent gc = getGComponent("PS_AtDate");
        if (gc != null) gc.enable();
    }
    protected void disableAtDay() {
        GComponent gc = getGComponent("PS_AtDay");
        if (gc != null) gc.disable();
        gcRAt1.enable();
        gcRAt1.deselect();
    }
    protected void enableAtDay() {
        GComponent gc = getGComponent("PS_AtDay");
        if (gc != null) gc.enable();
    }
    protected void disableInTime() {
        GComponent gc = getGComponent("PS_In");
        if (gc != null) gc.disable();
        gcRIn.enable();
        gcRIn.deselect();
    }
    protected void enableInTime() {
        GComponent gc = getGComponent("PS_In");
        if (gc != null) gc.enable();
    }

    public void editTest(EditEvent event) {
        Function traceFn = null;
        traceFn = unit.entry(entryOf.Public, "editTest(EditEvent)");
        super.editTest(event);
        // The Test button validates like OK but shows the exported command in an alert instead of
        // sending it.
        if (isValidateAtEnd() && !validateAllComponents()) {
            traceFn.print("ValidateAll failed.");
            return;
        }
        if (validateDialog()) {
            String command = this.export();
            msgAlert(command);
        }
        traceFn.exit();
    }

    public String getSubject() {
        return subject;
    }

    public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getOptionPanelSer() {
        return optionPanelSer;
    }

    public void setOptionPanelSer(String optionPanelSer) {
        this.optionPanelSer = optionPanelSer;
    }

    public String getSubjectPattern() {
        return subjectPattern;
    }

    public void setSubjectPattern(String subjectPattern) {
        this.subjectPattern = subjectPattern;
    }

    public boolean isUseExpand() {
        return useExpand;
    }

    public void setUseExpand(boolean useExpand) {
        this.useExpand = useExpand;
    }

    /**
     * split string into many parts preceded with header format ##(ID="IIII" SER="N")
     * @param parm String
     * @param maxLength int
     * @return String[]
     */
    public String[] splitParm(String parm, int maxLength) {
        Function traceFn = null;
        traceFn = unit.entry(entryOf.Public, "splitParm(String, int)");
        ArrayList result = new ArrayList();
        // Keeps a tenth of the limit free for the header, so 2048 becomes 1844 characters of
        // payload per segment.
        maxLength = maxLength - maxLength/10; // sub 10%
        int seq = 1;
        String id = this.genID();
        // For a 4000-character command the loop emits two 1844-character pieces, SER 1 with REQ
        // START and SER 2 with no REQ, and the final 312 characters go out as SER 3 with REQ END.
        // A parm of at most 1844 characters yields a single END segment, and all segments share
        // one id.
        while (parm.length() > maxLength) {
            String header = "##(ID=\"" + id + "\" SER=\"" + seq;
            if (seq == 1) {
                header += "\" REQ=\"START\")";
            } else {
                header += "\")";
            }
            if (traceFn.isTracing(classOf.Detail)) {
                traceFn.print("Add segment, header: " + header);
            }
            result.add(header + parm.substring(0, maxLength));
            parm = parm.substring(maxLength);
            seq++;
        }
        String header = "##(ID=\"" + id + "\" SER=\"" + seq + "\" REQ=\"END\")";
        result.add(header + parm);
        if (traceFn.isTracing(classOf.Detail)) {
            traceFn.print("Add last segment, header: " + header);
        }
        String[] ret = (String[]) result.toArray(new String[0]);
        return (String[])traceFn.exitFunction(ret);
    }

    /**
     * Sends the command; one too long for a single request goes out as splitParm's segments, a
     * request each, in order.
     */
    public void updateModelFromClient() {
        String command = export();
        // Since splitting happens only above 2048 characters, any split yields at least two
        // segments, the first marked START and the last END.
        if (command.length() <= COMMAND_MAX_LENGTH) {
            sendOutputQuery(command);
            return;
        }
        String[] segments = splitParm(command, COMMAND_MAX_LENGTH);
        for (int i = 0; i < segments.length; i++) {
            sendOutputQuery(segments[i]);
        }
    }

    /**
     * generate id
     * @return String
     */
    public String genID() {
        String ipAddr = "";
        try {
            InetAddress thisIp = InetAddress.getLocalHost();
            ipAddr = thisIp.getHostAddress();
        } catch (Exception e) {
        }
        // The id is the local host address followed by a random long, which may carry a minus
        // sign; if the address lookup fails, the id is just the random number.
        Random ran = new Random();
        return ipAddr + String.valueOf(ran.nextLong());
    }

    /**
     * helper - while edit
     * @return boolean
     */
    public boolean validateDialog() {
        if (!super.validateDialog())
            return false;
        // If at certain days and weekdays any one must be selected
        if (gcRAt1.isSelected()) {
            // With the weekday option chosen, at least one of the seven day boxes must be checked;
            // otherwise the first day box is brought into view and KS3U003E is shown.
            boolean foundOne = false;
            for (int i = 1; i < gcCDays.length; i++) {
                if (gcCDays[i].isSelected()) {
                    foundOne = true;
                    break;
                }
            }
            if (!foundOne) {
            	JComponent jc = gcCDays[1].getComponent();
                if (!jc.isShowing()) bringForward(jc);
                msgAlert("KS3U003E");
                return false;
            }
            // Returns without the date check, because the radio group lets only one of At1 and At
            // be selected.
            return true;
        }
        // At a certain time, a calendar date must be valid
        if (gcRAt.isSelected()) {
            // Rebuilds the choice as month/day/year and parses it strictly with the US short
            // format, so an impossible date such as 2/30/2007, or non-numeric text typed into the
            // editable day or year combo, fails with KS3U008E.
            DateFormat dfUS = SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
            dfUS.setLenient(false);
            int month = ((JComboBox)gcCBMonth.getComponent()).getSelectedIndex() + 1;
            String theDate = String.valueOf(month) + "/";
            theDate += (String)((JComboBox)gcCBDay.getComponent()).getSelectedItem() + "/";
            theDate += (String)((JComboBox)gcCBYear.getComponent()).getSelectedItem();
            try {
                dfUS.parse(theDate);
            } catch (ParseException e) {
                JComponent jc = gcCBDay.getComponent();
                if (!jc.isShowing()) bringForward(jc);
                msgAlert("KS3U008E");
                return false;
            }
        }
        // All validation passed
        return true;
    }

    /**
     * helper - while export
     * @param gc GComponent
     * @return String
     */
    public String getStringValue(GComponent gc)    {
        String ret = "";
        String temp = "";

        // Used as the exporter of the three schedule radios; any unselected radio, or any other
        // component, yields an empty string.
        if (gc.getCompName().equals("RS_At")) { // AT:
            if (gc.isSelected())
            {
                ret = "AT:";
                // year
                temp = (String)((JComboBox)gcCBYear.getComponent()).getSelectedItem();
                // A four-digit year keeps its last two digits and one-digit months and days get a
                // leading zero, so 2007, March, 5 becomes AT:07.03.05 followed by the 24-hour
                // time.
                temp = temp.trim();
                if (temp.length() == 4) temp = temp.substring(2);
                ret += temp;
                // month
                int month = ((JComboBox)gcCBMonth.getComponent()).getSelectedIndex() + 1;
                temp = String.valueOf(month);
                if (temp.length() == 1) temp = "0" + temp;
                ret += "." + temp;
                // day
                temp = (String)((JComboBox)gcCBDay.getComponent()).getSelectedItem();
                temp = temp.trim();
                if (temp.length() == 1) temp = "0" + temp;
                ret += "." + temp;
                // time
                ret += ":" + Util.to24Hour(gcTFTime.getText().trim(), gcRStartPm.isSelected(), ":");
            }
        }
        else if (gc.getCompName().equals("RS_At1")) { // AT:D or EV:D followed by weekday numbers and time
            // EV:D is used when Every is checked, otherwise AT:D; the checked weekday indexes
            // follow, so Monday and Friday give AT:D15 and then the time.
            if (gc.isSelected())
            {
                if (gcCEvery.isSelected())
                    ret = "EV:D";
                else
                    ret = "AT:D";
                for (int i = 1; i < 8; i++) {
                    if (gcCDays[i].isSelected())
                        ret += i;
                }
                ret += ":" + Util.to24Hour(gcTFTime1.getText().trim(), gcRStartPm1.isSelected(), ":");
                return ret;
            }
        }
        else if (gc.getCompName().equals("RS_In")) { // IN:
            if (gc.isSelected())
            {
                // Integer.parseInt throws NumberFormatException on any non-numeric text in these
                // fields.
                int days = Integer.parseInt(gcTFInDay.getText().trim());
                int hours = Integer.parseInt(gcTFInHour.getText().trim());
                int mins = Integer.parseInt(gcTFInMin.getText().trim());
                // All three at zero exports nothing; otherwise days take three digits and hours
                // and minutes two, so 2 days 5 hours gives IN:002:05:00.
                if (!(days == 0 && hours == 0 && mins == 0))
                {
                    DecimalFormat df3 = new DecimalFormat("000");
                    DecimalFormat df2 = new DecimalFormat("00");
                    ret = "IN:" + df3.format(days) + ":" + df2.format(hours) + ":" + df2.format(mins);
                }
            }
        }

        return ret;
    }

    /**
     * export dialog parameters into string
     * @return String
     */
    public String export() {
        String ret = "";
        ret += "<STORAGE-TOOLKIT> ";
        ret += getMetaString();
        // With expansion on, the subject slot holds the %SUB01% placeholder and the real subjects
        // go into the EXPAND block; with it off, the subject is filled into the pattern directly
        // and no EXPAND block is written.
        if (isUseExpand()) ret += getExpandString();
        ret += "</STORAGE-TOOLKIT>";
        ret += getFacilityName() + " ";
        ret += getCommandName() + " ";
        ret += GComponent.patternFill(isUseExpand() ? SUB_PARM_NAME : subject, subjectPattern) + " ";
        GPanel gp = findPanelByTitle(appBundle.getString("TOOL_OPTIONS_TAB_TITLE"));
        // The options tab is found by its bundle title, so this part appears only if
        // setDialogParms added that tab.
        if (gp != null) {
            ret += gp.export();
        }
        return ret;
    }

    /**
     * Builds the META block with the current user, general panel and schedule data.
     * @return String
     */
    protected String getMetaString() {
        String ret = "<META>";
        try {
            // The user name is base64 of its UTF-8 bytes. A failure here is printed and the export
            // continues without USER.
            ret += "<USER>" +
                Util.utf8Base64(
                    UserManager.getCurrentUser().getName()) +
                "</USER>";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Panels are located by their localized tab titles, which must match the titles used in
        // setDialogParms.
        GPanel gp = findPanelByTitle(appBundle.getString("TOOL_GENERAL_TAB_TITLE"));
        if (gp != null) {
            ret += gp.export();
        }
        gp = findPanelByTitle(appBundle.getString("TOOL_SCHEDULER_TAB_TITLE"));
        String schedule = null;
        if (gp != null) {
            schedule = gp.export();
        }
        // The SCHEDULE wrapper is written only when the scheduler panel exports non-empty text.
        if (schedule != null && schedule.length() != 0) {
            ret += "<SCHEDULE>" + schedule + "</SCHEDULE>";
        }
        ret += "</META>";
        return ret;
    }

    /**
     * Builds the EXPAND block listing each subject value for the substitution variable.
     * @return String
     */
    protected String getExpandString() {
        String ret = "";
        ret += "<EXPAND><SUBSTITUTE NAME=\"" + SUB_PARM_NAME + "\">";
        // Each part of the subject between separators becomes its own VALUE, and an empty subject
        // gives an EXPAND block with no values.
        StringTokenizer st = new StringTokenizer(subject, Ks3Const.SUBJECT_SEPARATOR);
        while (st.hasMoreTokens()) {
            ret += "<VALUE>" + st.nextToken() + "</VALUE>";
        }
        ret += "</SUBSTITUTE></EXPAND>";
        return ret;
    }
}
