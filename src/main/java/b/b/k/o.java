package b.b.k;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.TextView;

import app.analytics.AnswersOptionalLogger;

import com.zennolix.cd.R;
import com.zennolix.cd.application.PowerfulcleanApplication;

import java.util.Locale;

public class o {

    /**
     * Memory figures, size formatting, the event log and the price.
     */
    public static class i {

        public static ActivityManager.MemoryInfo memoryInfo() {
            ActivityManager manager = (ActivityManager) PowerfulcleanApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            return info;
        }

        /** Total memory in bytes. */
        public static long b() {
            return memoryInfo().totalMem;
        }

        /** Available memory in bytes. */
        public static long a() {
            return memoryInfo().availMem;
        }

        /** Memory in use as a whole percent, truncated. */
        public static int c() {
            ActivityManager.MemoryInfo info = memoryInfo();
            return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
        }

        /** A size as {number, unit}: bytes as a whole number, larger units with one decimal. */
        public static String[] a(long size) {
            String[] units = {"B", "KB", "MB", "GB", "TB"};
            double value = size;
            int unit = 0;
            while (value >= 1024 && unit < units.length - 1) {
                value /= 1024;
                unit++;
            }
            String number = unit == 0 ? String.valueOf(size) : String.format(Locale.US, "%.1f", value);
            return new String[]{number, units[unit]};
        }

        /** A size as one string, such as "1.5GB". */
        public static String b(long size) {
            String[] pair = a(size);
            return pair[0] + pair[1];
        }

        public static void a(String event, String product) {
            AnswersOptionalLogger.a.a(event, product);
        }

        public static void b(TextView priceView) {
            priceView.setText(R.string.yearly_price);
        }
    }
}
