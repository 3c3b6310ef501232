package candle.fw.pres;

/** Stand-in for the portal's menu action: the text the menu item shows. */
public class ActionAdapter {

    private String text;

    public ActionAdapter(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
