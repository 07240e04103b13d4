/*
 * One class whose role depends on kind and on how the shared fields are cast. onPurchasesResult
 * handles a billing query result for a helper and its result callback. run with kind 1 logs a
 * click on an in-app message action and notifies the click listeners. run with any other kind
 * caches a rate-limit state in the limiter as a ready value.
 */
package app.vpn.ui;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import billingapi.BillingClient;
import billingapi.BillingOutcome;
import callbacks.OneArgCallback;
import lambdas.ClickLogger;
import messaging.ClickDispatch;
import messaging.DisplayCallbacks;
import messaging.ListenerManager;
import messaging.MetricsLogger;
import messaging.RateLimitState;
import messaging.RateLimiter;
import model.InAppMessage;
import model.MessageAction;
import operators.JustValue;
import reactive.Task;
import runtime.Checks;

public final class PurchaseCheckTask
implements Task {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public PurchaseCheckTask(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    public void onPurchasesResult(BillingOutcome result, List purchases) {
        BillingHelper owner = (BillingHelper) this.owner;
        OneArgCallback argument = (OneArgCallback) this.argument;
        Checks.checkParameterNotNull(owner, "this$0");
        Checks.checkParameterNotNull(argument, "$onCheckResult");
        Checks.checkParameterNotNull(result, "result");
        Checks.checkParameterNotNull(purchases, "purchases");

        // Only the billing OK code lets purchases be handled. Any other code reports false and
        // disconnects billing.
        if (result.responseCode == BillingClient.OK) {
            owner.handlePurchases(purchases, argument);
        } else {
            argument.invoke(Boolean.FALSE);
            // False is reported before the disconnect, so the caller has the result even if
            // disconnecting throws.
            owner.disconnect();
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                    DisplayCallbacks owner = (DisplayCallbacks) this.owner;
                    MessageAction argument = (MessageAction) this.argument;
                    MetricsLogger handler = owner.metricsLogger;
                    InAppMessage message = owner.message;
                    Objects.requireNonNull(handler);

                    // Test messages skip the installation-id click log and the fiam_action event,
                    // but the click listeners below are still told.
                    if (!message.campaignMetadata.isTestMessage) {
                        handler.installations
                            .getId()
                            .addSuccessHandler(new ClickLogger(handler, message));
                        handler.logEvent(message, "fiam_action", true);
                    }

                    for (ListenerManager.ClickListenerEntry entry : handler.listenerManager.clickListeners.values()) {
                        ThreadPoolExecutor executor = ListenerManager.executor;
                        Objects.requireNonNull(entry);
                        // Each click listener entry is queued on the shared executor with the
                        // message and the chosen action. A null entry fails before it is queued.
                        executor.execute(new ClickDispatch(entry, message, argument, 0));
                    }
                }

                break;

            default: {
                    RateLimiter owner = (RateLimiter) this.owner;
                    RateLimitState argument = (RateLimitState) this.argument;
                    Objects.requireNonNull(owner);
                    Objects.requireNonNull(argument, "item is null");
                    // The limiter keeps the given state as an already available single value. A
                    // null state fails with "item is null" before the cache changes.
                    owner.cachedState = new JustValue<>(argument);
                }

                break;
        }
    }
}
