/*
 * Signals malformed Base64 input as an IOException with a message.
 */
package com.drameto.manhua.http;

import java.io.IOException;

public class Base64DataException extends IOException {
    public Base64DataException(String detailMessage) {
        super(detailMessage);
    }
}
