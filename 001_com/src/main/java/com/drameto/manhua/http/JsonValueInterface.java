/*
 * Declares one method returning a JSON value as escaped bytes.
 */
package com.drameto.manhua.http;

public interface JsonValueInterface {
	public byte[] getEscapedJsonValue();
}
