/*
 * Wrapper whose single field, data, may hold any object.
 */
package com.quaviro.headline.pojo;

/**
 * 返回网页的数据，Gson 写作 {"data": …}
 */
public class Response {
    private Object data;

    public void setData(Object data) {
        this.data = data;
    }
}
