package candle.kjr.trace;

/**
 * Stand-in for the portal runtime's traced method: prints to standard error when the system
 * property ks3.trace is true.
 */
public class Function {

    private final String name;

    Function(String name) {
        this.name = name;
    }

    public boolean isTracing(int kind) {
        return Boolean.getBoolean("ks3.trace");
    }

    public void print(String text) {
        if (isTracing(classOf.Detail)) System.err.println("[trace] " + name + ": " + text);
    }

    public void exit() {
        print("exit");
    }

    public Object exitFunction(Object ret) {
        print("exit: " + ret);
        return ret;
    }
}
