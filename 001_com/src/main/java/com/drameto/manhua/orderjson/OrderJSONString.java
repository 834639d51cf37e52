/*
 * Declares one method that renders the implementing object as a JSON string.
 */
package com.drameto.manhua.orderjson;

/**
 * 封装可排序的json接口
 */
public interface OrderJSONString {
	public String toMyJSONString();
}
