/*
 * One class with three roles, chosen by cast. As a completion listener it settles a result source
 * with the snapshot or with the error. As a consent-form load listener it stores the loaded popup
 * on the manager and resumes the caller. As a task it logs a render error for a displayed in-app
 * message and notifies every error listener.
 */
package app.vpn.ui;

import com.dzboot.ovpn.helpers.AdsManager;

import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import analytics.EventReasons;
import callbacks.NoArgCallback;
import completion.CompletionListener;
import consent.ConsentLoader;
import consent.ConsentPopup;
import messaging.DisplayCallbacks;
import messaging.ErrorDispatch;
import messaging.ListenerManager;
import messaging.MetricsLogger;
import messaging.RenderErrorLogger;
import model.InAppMessage;
import reactive.Task;
import runtime.Checks;
import storage.Snapshot;
import tasks.ResultSource;
import text.EncodedStrings;

public final class ResultCallbackAdapter
implements ConsentLoader.OnLoadSuccessListener, CompletionListener, Task {
    public final Object target;
    public final Object source;

    public ResultCallbackAdapter(
        Object target,
        Object source
    ) {
        this.target = target;
        this.source = source;
    }

    @Override
    public void onComplete(Exception error) {
        ResultSource target = (ResultSource) this.target;
        Snapshot source = (Snapshot) this.source;
        // Any non-null error fails the source. The snapshot given at construction is used only on
        // success.
        if (error != null) {
            target.fail(error);
        } else {
            target.complete(source);
        }
    }

    @Override
    public void onLoadSuccess(ConsentPopup result) {
        AdsManager target = (AdsManager) this.target;
        NoArgCallback source = (NoArgCallback) this.source;
        Checks.checkParameterNotNull(target, EncodedStrings.decode(-52435706857734L));
        Checks.checkParameterNotNull(source, EncodedStrings.decode(-52465771628806L));
        // The popup is set before the callback runs, so the continuation finds it already on the
        // manager.
        target.consentPopup = result;
        source.invoke();
    }

    @Override
    public void run() {
        DisplayCallbacks target = (DisplayCallbacks) this.target;
        EventReasons.RenderErrorReason source = (EventReasons.RenderErrorReason) this.source;
        MetricsLogger handler = target.metricsLogger;
        InAppMessage message = target.message;
        Objects.requireNonNull(handler);

        // Test messages skip the render-error log, yet the error listeners are still notified.
        // Unlike the dismiss and click paths, no separate logEvent call is made here.
        if (!message.campaignMetadata.isTestMessage) {
            handler.installations
                .getId()
                .addSuccessHandler(new RenderErrorLogger(handler, message, source));
        }

        for (ListenerManager.ErrorListenerEntry entry : handler.listenerManager.errorListeners.values()) {
            ThreadPoolExecutor executor = ListenerManager.executor;
            Objects.requireNonNull(entry);
            executor.execute(new ErrorDispatch(entry, message, source));
        }
    }
}
