// Stand-in for the billing service: no payment can be made here, so every purchase is unpaid.
package com.stub.pay;

public class PayClient {
    public static boolean pay(String product) {
        return false;
    }
}
