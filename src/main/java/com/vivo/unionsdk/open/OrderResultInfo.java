/*
 * An immutable value that is made only through its nested Builder. The Builder collects four
 * fields, and build passes the Builder to the private constructor, which copies them into final
 * fields. fromOrderResultInfo fills three of those fields from a VivoPayInfo and leaves resultCode
 * at the Builder's default of 0.
 */
package com.vivo.unionsdk.open;

/**
 * The result of one order: the host's trade number, the game's order number, the amount and the result code.
 */
public class OrderResultInfo {

    private final String transNo;
    private final String cpOrderNumber;
    private final String productPrice;
    private final int resultCode;

    /**
     * Copies the builder's current values, so later builder calls never change an object already
     * built.
     */
    private OrderResultInfo(Builder builder) {
        this.transNo = builder.transNo;
        this.cpOrderNumber = builder.cpOrderNumber;
        this.productPrice = builder.productPrice;
        this.resultCode = builder.resultCode;
    }

    /** The order of a pay request, null when there is none. */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        if (payInfo == null) {
            return null;
        }
        // The amount is the pay info's string as it stands at this moment, for example "600"
        // before unitConvert or "6.00" after it. resultCode is never set here, so it stays 0.
        return new Builder().transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo())
                .productPrice(payInfo.getOrderAmount()).build();
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber
                + ", productPrice=" + productPrice + ", resultCode=" + resultCode + "}";
    }

    /**
     * Each setter returns the builder for chaining. A field that is never set stays null, or 0 for
     * resultCode. build may be called more than once, and each call gives a new object.
     */
    public static class Builder {
        private String transNo;
        private String cpOrderNumber;
        private String productPrice;
        private int resultCode;

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            return new OrderResultInfo(this);
        }
    }
}
