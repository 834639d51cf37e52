package com.drameto.manhua_kt.bean;

/**
 * Pay result on EventBus: type "1" paid, "2" failed or cancelled; orderSn names the order.
 */
public class PayEvent {
    private final String type;
    private final String orderSn;

    public PayEvent(String type, String orderSn) {
        this.type = type;
        this.orderSn = orderSn;
    }

    public String getType() {
        return type;
    }

    public String getOrderSn() {
        return orderSn;
    }
}
