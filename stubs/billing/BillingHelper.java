// Stand-in for the in-app billing client (a billing service, not rebuilt here). It always
// answers unpaid: a purchase reports onBillingFailed, and it never calls onPurchaseCompleted,
// onPurchasesRestored or onBillingReady by itself; only a test's own call may.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BillingHelper {

    /** The error code that purchase() reports: billing is not available. */
    public static final int BILLING_UNAVAILABLE = 3;

    public interface BillingListener {
        void onPurchaseCompleted(String productId, TransactionDetails details);

        void onPurchasesRestored();

        void onBillingFailed(int errorCode, Throwable error);

        void onBillingReady();
    }

    private final BillingListener listener;

    public BillingHelper(Context context, String licenseKey, BillingListener listener) {
        this.listener = listener;
    }

    public void purchase(Activity activity, String productId) {
        listener.onBillingFailed(BILLING_UNAVAILABLE, null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }
}
