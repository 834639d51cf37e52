package com.obvenix.adlib.net;

/**
 * Turns the body of an answer into the object handed to the listener in {@link NetResponse#data}.
 */
public interface ResponseParser {
    Object parse(String body) throws Exception;
}
