package arrays;

public class ArrayElements {

    /**
     * The array's only element, or null when it holds none or more than one.
     */
    public static <T> T singleOrNull(T[] array) {
        return array.length == 1 ? array[0] : null;
    }
}
