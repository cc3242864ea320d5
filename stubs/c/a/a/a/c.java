// Stand-in for Google Play billing's BillingClient. There is no store here: it answers BILLING_UNAVAILABLE
// unless a test's own call has put a product in owned, which it then answers as an owned purchase.
package c.a.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class c {

    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    /** Products this device owns; nothing in the app adds to it. */
    public static final Set<String> owned = new HashSet<>();

    public final PurchasesUpdatedListener listener;

    public c(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** The owned purchases, or null when billing is unavailable. */
    public List<h> queryPurchases() {
        if (owned.isEmpty()) {
            return null;
        }
        List<h> purchases = new ArrayList<>();
        for (String sku : owned) {
            purchases.add(new h(sku));
        }
        return purchases;
    }

    /** The answer comes to the listener on the main thread. */
    public void launchBillingFlow(Activity activity, String sku) {
        final boolean bought = owned.contains(sku);
        final List<h> purchases = new ArrayList<>();
        if (bought) {
            purchases.add(new h(sku));
        }
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onPurchasesUpdated(bought ? OK : BILLING_UNAVAILABLE, bought ? purchases : null));
    }

    public interface PurchasesUpdatedListener {

        void onPurchasesUpdated(int responseCode, List<h> purchases);
    }
}
