package candle.kjr.trace;

/**
 * Stand-in for the portal runtime's trace unit: one per class, it opens a Function for each
 * traced method. Nothing is printed unless the system property ks3.trace is true.
 */
public class Unit {

    private final String name;

    public Unit(String unit, String pkg, String revision) {
        name = pkg + "." + unit;
    }

    public Function entry(int kind, String method) {
        Function function = new Function(name + "." + method);
        function.print("entry");
        return function;
    }
}
