/*
 * One class serves three unrelated callbacks, each casting the shared target and source fields to
 * the types it expects, so an instance only works for the callback it was built for. As a
 * consent-update failure listener it clears the manager's popup and resumes the caller. As a
 * mapper it returns a rate-limit state with one key's counter raised by one. As a success handler
 * it sends an impression event for a message.
 */
package app.vpn.ui;

import com.dzboot.ovpn.helpers.AdsManager;
import com.google.protobuf.GeneratedMessageLite;

import java.util.Objects;

import analytics.CampaignEvent;
import analytics.EventType;
import callbacks.NoArgCallback;
import consent.ConsentError;
import consent.ConsentState;
import messaging.Counter;
import messaging.MetricsLogger;
import messaging.RateLimitState;
import model.InAppMessage;
import model.RateLimit;
import reactive.Mapper;
import runtime.Checks;
import tasks.SuccessHandler;
import text.EncodedStrings;
import transport.EventTransport;

public final class CounterUpdateTask
implements ConsentState.OnUpdateFailureListener, SuccessHandler, Mapper {
    public final Object target;
    public final Object source;

    public CounterUpdateTask(
        Object target,
        Object source
    ) {
        this.target = target;
        this.source = source;
    }

    public void onUpdateFailure(ConsentError result) {
        AdsManager target = (AdsManager) this.target;
        NoArgCallback source = (NoArgCallback) this.source;
        Checks.checkParameterNotNull(target, EncodedStrings.decode(-52319742740742L));
        Checks.checkParameterNotNull(source, EncodedStrings.decode(-52349807511814L));
        // The popup is dropped before the callback runs, so the callback sees no popup on the
        // manager.
        target.consentPopup = null;
        source.invoke();
    }

    @Override
    public Object apply(Object o) {
        RateLimitState target = (RateLimitState) this.target;
        RateLimit source = (RateLimit) this.source;
        Counter item = (Counter) o;
        GeneratedMessageLite.Builder builder = Counter.newBuilder(item);
        builder.copyOnWrite();
        Counter.clearValue((Counter) builder.instance);
        // Example: a counter holding 4 becomes a new counter holding 5. The change is made on a
        // builder started from the input, not on the input itself.
        long count = item.getValue() + 1L;
        builder.copyOnWrite();
        Counter.setValue((Counter) builder.instance, count);
        Counter updated = (Counter) builder.build();
        GeneratedMessageLite.Builder outerBuilder = RateLimitState.newBuilder(target);
        String key = source.getLimiterKey();
        // A null limiter key fails here, before the counters map is touched.
        Objects.requireNonNull(key);
        outerBuilder.copyOnWrite();
        // put replaces any counter already stored under this key, so the state holds one counter
        // per key.
        RateLimitState.mutableCounters((RateLimitState) outerBuilder.instance).put(key, updated);
        return outerBuilder.build();
    }

    @Override
    public void onResult(Object o) {
        MetricsLogger target = (MetricsLogger) this.target;
        InAppMessage source = (InAppMessage) this.source;
        String key = (String) o;
        MetricsLogger.EventSink sink = target.sink;
        EventType eventType = EventType.IMPRESSION_EVENT_TYPE;
        GeneratedMessageLite.Builder builder = target.newEventBuilder(source, key);
        builder.copyOnWrite();
        CampaignEvent.setEventType((CampaignEvent) builder.instance, eventType);
        // The event is built with the impression type and the key passed to onResult, serialized
        // to bytes, and handed to the logger's sink as a transport.
        byte[] bytes = ((CampaignEvent) builder.build()).toByteArray();
        ((EventTransport) sink).send(bytes);
    }
}
