package app.clean.core.billing;

import android.app.Activity;

import c.a.a.a.c;
import c.a.a.a.h;

import app.clean.core.task.TaskResult;

import java.util.List;

/**
 * The subscription state: whether the yearly product is owned, asked of the billing client.
 */
public class AppInitializer implements c.PurchasesUpdatedListener {

    public static final String YEARLY = "magiccleaner.yearly.com";

    public static AppInitializer instance;

    public c client;
    public boolean subscribed;
    public boolean googleTip;
    public String purchaseSku;
    public TaskResult<List<h>> purchaseResult;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /** At the app's start: connects the billing client and reads the owned purchases. */
    public static void init() {
        instance = new AppInitializer();
        instance.client = new c(instance);
        instance.checkSubscription();
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /** Asks the billing client again; fails when it can't answer. */
    public TaskResult<Boolean> checkSubscription() {
        TaskResult<Boolean> task = new TaskResult<>();
        List<h> purchases = client.queryPurchases();
        if (purchases != null) {
            subscribed = owns(purchases, YEARLY);
        }
        task.set(purchases != null, subscribed);
        return task;
    }

    /** Succeeds only when the product was bought. */
    public TaskResult<List<h>> purchase(Activity activity, String sku) {
        purchaseSku = sku;
        purchaseResult = new TaskResult<>();
        client.launchBillingFlow(activity, sku);
        return purchaseResult;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<h> purchases) {
        googleTip = responseCode == c.BILLING_UNAVAILABLE;
        boolean bought = responseCode == c.OK && owns(purchases, purchaseSku);
        if (bought && YEARLY.equals(purchaseSku)) {
            subscribed = true;
        }
        purchaseResult.set(bought, purchases);
    }

    /** True after a purchase that failed because billing was unavailable. */
    public boolean shouldShowGoogleTip() {
        return googleTip;
    }

    public static boolean owns(List<h> purchases, String sku) {
        if (purchases != null) {
            for (h purchase : purchases) {
                if (purchase.getSku().equals(sku)) {
                    return true;
                }
            }
        }
        return false;
    }
}
