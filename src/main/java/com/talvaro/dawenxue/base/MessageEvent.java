/*
 * Immutable event that carries a name and an optional payload.
 */
package com.talvaro.dawenxue.base;

/**
 * EventBus 消息：名称和可选的数据
 */
public class MessageEvent {

    private String message;
    private Object object;

    /**
     * Leaves object null, so receivers must handle a null getObject().
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
