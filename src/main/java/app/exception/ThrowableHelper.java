/*
 * Adds a suppressed exception to another through reflection, so the code runs whether or not
 * Throwable exposes addSuppressed. The nested holder looks the methods up once, when addSuppressed
 * first touches it. addSuppressed then invokes the method it found or does nothing. Any throwable
 * raised along the way goes to rethrow, which throws it unchanged without a checked declaration.
 */
package app.exception;

import arrays.ArrayElements;
import checks.NullChecks;
import random.FallbackRandomProvider;
import random.RandomProvider;

import java.lang.reflect.Method;

public class ThrowableHelper {

    /**
     * As a holder class, it has its static block run by the JVM exactly once, on first access,
     * even when several threads reach it together.
     */
    private static final class SuppressionMethods {
        public static final SuppressionMethods instance = new SuppressionMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;
        static {
            Method[] throwableMethods = Throwable.class.getMethods();
            NullChecks.checkValue(throwableMethods, "throwableMethods");
            int length = throwableMethods.length;
            int index = 0;
            Method addSuppressed;
            // Searches linearly for the first public method named addSuppressed whose parameter
            // types, passed through ArrayElements.singleOrNull, equal Throwable.class; if none
            // matches, the field stays null.
            while(true) {
                if(index >= length) {
                    addSuppressed = null;
                    break;
                }
                Method it = throwableMethods[index];
                boolean matches = false;
                if(NullChecks.isEqual(it.getName(), "addSuppressed")) {
                    Class[] parameterTypes = it.getParameterTypes();
                    NullChecks.checkValue(parameterTypes, "it.parameterTypes");
                    matches = NullChecks.isEqual(ArrayElements.singleOrNull(parameterTypes), Throwable.class);
                }
                if(matches) {
                    addSuppressed = it;
                    break;
                }
                index++;
            }
            addSuppressedMethod = addSuppressed;
            Method getSuppressed = null;
            // getSuppressed is matched by name alone and likewise stays null when it is absent.
            for(Method it : throwableMethods) {
                if(NullChecks.isEqual(it.getName(), "getSuppressed")) {
                    getSuppressed = it;
                    break;
                }
            }
            getSuppressedMethod = getSuppressed;
        }
    }

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            NullChecks.checkParameter(cause, "cause");
            NullChecks.checkParameter(exception, "exception");
            Method method = SuppressionMethods.addSuppressedMethod;
            // When no method was found, the call does nothing.
            if(method != null) {
                // If addSuppressed itself throws, invoke wraps that exception in
                // InvocationTargetException, and the wrapper is what reaches rethrow.
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public RandomProvider newRandom() {
        return new FallbackRandomProvider();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable>java.lang.RuntimeException
            rethrow(Throwable cause) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(x), so the compiler
        // treats the call site as ending.
        throw (T) cause;
    }
}
