package com.velvaro.sys.server;

/** The one way an order of the server stand-in becomes paid: from a test, as a player paying would. */
public final class Payments {

    private Payments() {
    }

    public static void markPaid(PlatformServer.Order order) {
        order.paid = true;
    }
}
