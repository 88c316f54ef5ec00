package com.usercentrics.reactnativeusercentrics;

public final class R {
    private R() {
    }
}
