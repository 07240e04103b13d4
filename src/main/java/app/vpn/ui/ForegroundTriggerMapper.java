/*
 * One class with two uses. As a mapper it decides whether a fetched campaign response passes for a
 * trigger, and only non-test foreground triggers go through the rate limiter. As a task it writes
 * an impression list into the impression storage cache.
 */
package app.vpn.ui;

import java.util.Objects;

import async.AsyncValue;
import fetch.CampaignResponse;
import functions.Helpers;
import impressions.ImpressionList;
import increments.CounterIncrement;
import lambdas.FalseOnError;
import mappers.ValueMapper;
import messaging.ImpressionStorage;
import messaging.LimitCheck;
import messaging.RateLimitState;
import messaging.RateLimiter;
import messaging.TriggerHandler;
import model.RateLimit;
import operators.FilterFirst;
import operators.JustValue;
import operators.ToStream;
import ratelimit.LimitCheckMapper;
import reactive.Mapper;
import reactive.Task;
import streams.FallbackStream;
import streams.MappedStream;
import streams.SingleItemStream;

public final class ForegroundTriggerMapper
implements Task, Mapper {
    public final Object target;
    public final Object source;

    public ForegroundTriggerMapper(
        Object target,
        Object source
    ) {
        this.target = target;
        this.source = source;
    }

    @Override
    public Object apply(Object o) {
        TriggerHandler target = (TriggerHandler) this.target;
        String source = (String) this.source;
        CampaignResponse input = (CampaignResponse) o;
        Objects.requireNonNull(target);
        AsyncValue result;

        // Foreground triggers of non-test campaigns go through the rate limiter first
        if (!input.isTestCampaign() && source.equals("ON_FOREGROUND")) {
            RateLimiter provider = target.rateLimiter;
            RateLimit key = target.rateLimit;

            // Loads the saved limiter state, or starts from the default state when none exists. It
            // then checks the limit for this key and increments the key's counter as a value
            // passes.
            AsyncValue chain = provider.loadState()
                .orElse(AsyncValue.just(RateLimitState.defaultInstance()))
                .flatMap(new LimitCheckMapper(provider, key, 2))
                .doOnValue(new CounterIncrement(provider, key));

            ToStream observable = new ToStream<>(chain);
            LimitCheck identity = LimitCheck.INSTANCE;
            MappedStream mapped = new MappedStream<>(observable, identity);
            Boolean falseValue = Boolean.FALSE;
            Objects.requireNonNull(falseValue, "value is null");
            SingleItemStream constant = new SingleItemStream<>(falseValue);
            Helpers.ConstantSupplier subscriber = new Helpers.ConstantSupplier<>(constant);
            FallbackStream merged = new FallbackStream<>(mapped, subscriber);
            FalseOnError scheduler = FalseOnError.INSTANCE;
            // The filtered stream is mapped with a ValueMapper that holds the original response,
            // so the response is what continues down the chain.
            result = new FilterFirst<>(merged, scheduler)
                .flatMap(new ValueMapper(input, 6));
        } else {
            // Test campaigns and other triggers skip the limiter and pass the response through
            // unchanged as a single value.
            result = new JustValue<>(input);
        }

        return result;
    }

    @Override
    public void run() {
        ImpressionStorage target = (ImpressionStorage) this.target;
        ImpressionList source = (ImpressionList) this.source;
        // Replaces the storage's cache with the list given at construction. FiamTriggerTask
        // schedules this after that list has been written.
        target.updateCache(source);
    }
}
