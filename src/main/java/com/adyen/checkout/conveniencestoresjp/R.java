package com.adyen.checkout.conveniencestoresjp;

public final class R {
    private R() {}
}
