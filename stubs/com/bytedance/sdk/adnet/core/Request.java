// Replacement for the adnet library's request: a url, and what is done with the answer to it.
package com.bytedance.sdk.adnet.core;

public abstract class Request<T> {
    private final String a;

    protected Request(String url) {
        this.a = url;
    }

    public String getUrl() {
        return a;
    }

    // takes the fetched bytes, or the error, on the main thread
    protected abstract void a(m<byte[]> response);
}
