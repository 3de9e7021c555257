// Stand-in for the vivo union SDK (host service, not rebuilt): one order's result (order number, amount in fen, trans number, result code).
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String cpOrderNumber, productPrice, transNo;
    private final int resultCode;

    OrderResultInfo(String cpOrderNumber, String productPrice, String transNo, int resultCode) {
        this.cpOrderNumber = cpOrderNumber;
        this.productPrice = productPrice;
        this.transNo = transNo;
        this.resultCode = resultCode;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getTransNo() {
        return transNo;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNumber=" + cpOrderNumber + ", productPrice=" + productPrice
                + ", transNo=" + transNo + ", resultCode=" + resultCode + "}";
    }
}
