/*
 * Deferred call that starts a purchase flow. All four captured values are null-checked when it
 * runs, not when it is built. They are then passed unchanged to the helper's launchPurchaseFlow:
 * the activity, the product details and the result callback.
 */
package app.vpn.ui;

import com.android.billingclient.api.SkuDetails;

import base.BaseActivity;
import runtime.Checks;

public final class PurchaseFlowRunnable implements Runnable {
    public final BillingHelper host;
    public final BaseActivity activity;
    public final SkuDetails skuDetails;
    public final BillingHelper.PurchaseFlowCallback callback;

    public PurchaseFlowRunnable(
        BillingHelper host,
        BaseActivity activity,
        SkuDetails skuDetails,
        BillingHelper.PurchaseFlowCallback callback
    ) {
        this.host = host;
        this.activity = activity;
        this.skuDetails = skuDetails;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Checks.checkParameterNotNull(host, "this$0");
        Checks.checkParameterNotNull(activity, "$activity");
        Checks.checkParameterNotNull(skuDetails, "$skuDetails");
        Checks.checkParameterNotNull(callback, "$purchaseFlowCallback");
        host.launchPurchaseFlow(activity, skuDetails, callback);
    }
}
