package candle.ks3;

import candle.fw.model.PBasedRequest;
import candle.fw.model.PBasedTable;
import candle.fw.pres.Context;
import candle.fw.pres.adapters.TableAdapter;
import candle.ks3.generic.GComponent;
import candle.ks3.generic.GDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Plays the user in the tests, from a thread of its own: a message box that shows is read into
 * messages and answered with answer; each GDialog that shows gets the next step, in turn, and one
 * with no step left is closed.
 */
public final class Screen {

    public static final List<String> messages = new CopyOnWriteArrayList<String>();
    public static volatile int answer;
    public static volatile int refreshes;
    private static final Queue<Consumer<GDialog>> steps = new ConcurrentLinkedQueue<Consumer<GDialog>>();
    /** Each window showing: false when first seen, true once acted on. */
    private static final Map<Window, Boolean> seen = new WeakHashMap<Window, Boolean>();

    static {
        Thread user = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                SwingUtilities.invokeLater(Screen::look);
            }
        });
        user.setDaemon(true);
        user.start();
    }

    /** Forgets what earlier tests left, grants every permission and sets the steps to come. */
    @SafeVarargs
    public static void reset(Consumer<GDialog>... next) {
        System.clearProperty("ks3.permissions");
        messages.clear();
        PBasedRequest.written.clear();
        answer = JOptionPane.YES_OPTION;
        refreshes = 0;
        steps.clear();
        Collections.addAll(steps, next);
    }

    private static void look() {
        for (Window w : Window.getWindows()) {
            Boolean before = seen.get(w);
            if (!w.isShowing() || Boolean.TRUE.equals(before)) continue;
            // Acts one look after the first sight, once the modal dialog waits for the user: one
            // closed while it is still being shown would never return.
            seen.put(w, before != null);
            if (before == null) continue;
            if (w instanceof GDialog) {
                Consumer<GDialog> step = steps.poll();
                if (step != null) step.accept((GDialog) w);
                else w.dispose();
            } else if (w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                Object message = pane.getMessage();
                messages.add(message instanceof JTextArea ? ((JTextArea) message).getText() : String.valueOf(message));
                pane.setValue(answer);
            }
        }
    }

    /** @return a context whose table counts its refreshes */
    public static Hashtable context() {
        Hashtable context = new Hashtable();
        context.put("-4301", new TableAdapter(new Context(new PBasedRequest("KS3_TABLE")) {
            public void restoreModel(PBasedRequest request, int index) {
                refreshes++;
            }
        }));
        return context;
    }

    /** @return a table row of "COLUMN=value" pairs */
    public static PBasedTable.Row row(String... pairs) {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : pairs) values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        return new PBasedTable.Row(values);
    }

    public static String text(GDialog dialog, String field) {
        return dialog.getGComponent(field).getText();
    }

    public static void type(GDialog dialog, String field, String text) {
        ((JTextComponent) dialog.getGComponent(field).getComponent()).setText(text);
    }

    /** Clicks the field of that name, or else the button of that text. */
    public static void click(GDialog dialog, String name) {
        GComponent gc = dialog.getGComponent(name);
        (gc != null ? (AbstractButton) gc.getComponent() : button(dialog.getContentPane(), name)).doClick();
    }

    /** @return the button of that text in the container, or null */
    public static AbstractButton button(Component c, String text) {
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                AbstractButton found = button(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
