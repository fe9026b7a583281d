package random;

/**
 * The plain java.util.Random source, used when no other is chosen.
 */
public class FallbackRandomProvider extends RandomProvider {
}
