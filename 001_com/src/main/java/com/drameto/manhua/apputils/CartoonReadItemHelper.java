/*
 * Declares an adapter-style getView method whose body does nothing.
 */
package com.drameto.manhua.apputils;

import android.view.View;
import android.view.ViewGroup;

public class CartoonReadItemHelper {

	public void getView(final int position, View convertview, ViewGroup parent) {
	}
}
