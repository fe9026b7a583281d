package checks;

public class NullChecks {

    /**
     * Throws NullPointerException, naming the expression, when the value it gave is null.
     */
    public static void checkValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Throws NullPointerException, naming the parameter, when the argument passed for it is null.
     */
    public static void checkParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter " + paramName + " must not be null");
        }
    }

    /**
     * True when both are null or first equals second.
     */
    public static boolean isEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
