/*
 * One class with three uses, chosen by how the shared fields are cast. As a consent-form load
 * failure listener it clears the manager's popup and resumes the caller. As a mapper it appends an
 * impression to a stored list, writes the list, and then refreshes the storage cache. As a task it
 * logs the dismissal of a shown in-app message and notifies every registered dismiss listener.
 */
package app.vpn.ui;

import com.dzboot.ovpn.helpers.AdsManager;
import com.google.protobuf.GeneratedMessageLite;

import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import analytics.EventReasons;
import callbacks.NoArgCallback;
import consent.ConsentError;
import consent.ConsentLoader;
import impressions.Impression;
import impressions.ImpressionList;
import messaging.DismissDispatch;
import messaging.DismissLogger;
import messaging.DisplayCallbacks;
import messaging.ImpressionStorage;
import messaging.ListenerManager;
import messaging.MetricsLogger;
import model.InAppMessage;
import reactive.Mapper;
import reactive.Task;
import runtime.Checks;
import text.EncodedStrings;

public final class FiamTriggerTask
implements ConsentLoader.OnLoadFailureListener, Task, Mapper {
    public final Object target;
    public final Object source;

    public FiamTriggerTask(
        Object target,
        Object source
    ) {
        this.target = target;
        this.source = source;
    }

    @Override
    public void onLoadFailure(ConsentError result) {
        AdsManager target = (AdsManager) this.target;
        NoArgCallback source = (NoArgCallback) this.source;
        Checks.checkParameterNotNull(target, EncodedStrings.decode(-52551670974726L));
        Checks.checkParameterNotNull(source, EncodedStrings.decode(-52581735745798L));
        // As in the update-failure path, the popup is cleared before the continuation runs.
        target.consentPopup = null;
        source.invoke();
    }

    @Override
    public Object apply(Object o) {
        ImpressionStorage target = (ImpressionStorage) this.target;
        Impression source = (Impression) this.source;
        ImpressionList item = (ImpressionList) o;
        Objects.requireNonNull(target);
        GeneratedMessageLite.Builder builder = ImpressionList.newBuilder(item);
        builder.copyOnWrite();
        ImpressionList.addImpression((ImpressionList) builder.instance, source);
        ImpressionList built = (ImpressionList) builder.build();
        // The cache refresh is chained after the write with thenRun. It runs with the same built
        // list only once the write is done, so the cache is not updated ahead of storage.
        return target.store.write(built).thenRun(new ForegroundTriggerMapper(target, built));
    }

    @Override
    public void run() {
        DisplayCallbacks target = (DisplayCallbacks) this.target;
        EventReasons.DismissType source = (EventReasons.DismissType) this.source;
        MetricsLogger handler = target.metricsLogger;
        InAppMessage message = target.message;
        Objects.requireNonNull(handler);

        // Test messages skip both the installation-id dismiss log and the fiam_dismiss event, but
        // the dismiss listeners below are still notified.
        if (!message.campaignMetadata.isTestMessage) {
            handler.installations
                .getId()
                .addSuccessHandler(new DismissLogger(handler, message, source));
            handler.logEvent(message, "fiam_dismiss", false);
        }

        // Each dismiss listener is notified on the shared ListenerManager executor, not on the
        // calling thread. A null entry fails requireNonNull before anything is queued.
        for (ListenerManager.DismissListenerEntry entry : handler.listenerManager.dismissListeners.values()) {
            ThreadPoolExecutor executor = ListenerManager.executor;
            Objects.requireNonNull(entry);
            executor.execute(new DismissDispatch(entry, message, 0));
        }
    }
}
