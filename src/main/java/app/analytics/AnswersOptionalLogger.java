/*
 * Builds one shared logger at class load time by calling a_2.a(), and falls back to a new e
 * whenever that call throws, so field a is never null.
 */
package app.analytics;

import android.util.Log;

public class AnswersOptionalLogger {

   public static final d_2 a;

   static {
       d_2 eventLogger;
       try {
           eventLogger = a_2.a();
       } catch (NoClassDefFoundError | IllegalStateException ex) {
           // A missing class or an IllegalStateException is treated as an expected outcome and
           // falls back silently; any other Throwable is logged as a warning before the same
           // fallback.
           eventLogger = null;
       } catch (Throwable th) {
           Log.w("AnswersOptionalLogger", "Unexpected error creating AnswersKitEventLogger", th);
           eventLogger = null;
       }
       a = eventLogger == null ? new e() : eventLogger;
   }
}
