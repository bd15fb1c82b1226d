/*
 * Process-wide publish/subscribe hub: post sends any object into one subject, and toObservable
 * narrows it to a single event class.
 */
package com.quaviro.headline.eventbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：每个事件交给订阅了其类型的订阅者
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    /**
     * Serialized so posts from several threads reach subscribers one at a time; nothing posted
     * before a subscription is replayed.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
