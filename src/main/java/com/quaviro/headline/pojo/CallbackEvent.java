/*
 * Immutable pair of a page callback name and its JSON payload, read from the event bus by the
 * scanner test.
 */
package com.quaviro.headline.pojo;

/**
 * 回调网页的事件：回调函数名和 JSON 数据
 */
public class CallbackEvent {
    private final String callback;
    private final String data;

    public CallbackEvent(String callback, String data) {
        this.callback = callback;
        this.data = data;
    }

    public String getCallback() {
        return callback;
    }

    public String getData() {
        return data;
    }
}
