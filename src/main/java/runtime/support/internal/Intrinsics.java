package runtime.support.internal;

import java.util.Arrays;

import app.ui.helpers.UiHelpers;

public class Intrinsics {
  /**
   * Throws a NullPointerException only when object is null. The message takes its class and method
   * from the first stack frame outside this class.
   */
  public static void checkParameterIsNotNull(Object object, String paramName) {
    if (object == null) {
      StackTraceElement caller = sanitizeStackTrace(new Throwable()).getStackTrace()[0];
      NullPointerException exception = new NullPointerException("Parameter specified as non-null is null: method "
              + caller.getClassName() + "."
              + caller.getMethodName() + ", parameter " + paramName);
      sanitizeStackTrace(exception);
      throw exception;
    }
  }

  // Drops every frame up to and including the last one that belongs to this class.
  public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
    String className = Intrinsics.class.getName();
    StackTraceElement[] stackTrace = throwable.getStackTrace();
    int i = stackTrace.length;
    // k stays -1 when no frame matches, so the whole trace is kept.
    int k = -1;
    int j = 0;
    while (j < i) {
      if (className.equals(stackTrace[j].getClassName())) {
        k = j;
      }
      j += 1;
    }
    // Example: frames [Intrinsics, Intrinsics, Caller] become [Caller].
    throwable.setStackTrace(Arrays.copyOfRange(stackTrace, k + 1, i));
    return throwable;
  }

  /**
   * Two nulls are equal, and null never equals a non-null.
   */
  public static boolean areEqual(Object first, Object second) {
    if (first == null) {
      return second == null;
    }
    return first.equals(second);
  }

  /**
   * Same check as checkParameterIsNotNull but with no message.
   */
  public static void checkNotNull(Object object) {
    if (object == null) {
      NullPointerException exception = new NullPointerException();
      sanitizeStackTrace(exception);
      throw exception;
    }
  }

  public static void checkNotNull(Object object, String message) {
    if (object == null) {
      // The message gets " must not be null" appended.
      NullPointerException exception = new NullPointerException(UiHelpers.concatPair(message, " must not be null"));
      sanitizeStackTrace(exception);
      throw exception;
    }
  }
}
