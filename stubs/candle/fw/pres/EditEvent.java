package candle.fw.pres;

import java.util.EventObject;

/** Stand-in for the portal's edit event, handed to a dialog's test action. */
public class EditEvent extends EventObject {

    public EditEvent(Object source) {
        super(source);
    }
}
