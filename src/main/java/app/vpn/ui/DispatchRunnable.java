/*
 * Runnable that does one of two jobs, picked by kind. Kind 0 has the billing helper connect with a
 * ready callback. Any other value has a sample collector read a sample for a timestamp and store
 * it in the collector's list when one comes back.
 */
package app.vpn.ui;

import perf.SampleCollector;
import perfdata.Timestamp;
import perfmodel.Sample;
import runtime.Checks;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                    BillingHelper owner = (BillingHelper) target;
                    BillingHelper.ReadyCallback callback = (BillingHelper.ReadyCallback) this.payload;
                    Checks.checkParameterNotNull(owner, "this$0");
                    Checks.checkParameterNotNull(callback, "$callback");
                    owner.connect(callback);
                }

                break;

            default: {
                    SampleCollector owner = (SampleCollector) target;
                    Timestamp item = (Timestamp) this.payload;
                    Sample entry = owner.readSample(item);
                    // A null sample is skipped, so this path never adds a null entry to the list.
                    if (entry != null) {
                        owner.samples.add(entry);
                    }
                }

                break;
        }
    }
}
