package random;

/**
 * A source of random numbers.
 */
public abstract class RandomProvider extends java.util.Random {
}
