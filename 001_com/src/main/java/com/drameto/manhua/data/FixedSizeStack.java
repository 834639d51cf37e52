package com.drameto.manhua.data;

import java.util.ArrayList;

public class FixedSizeStack<T> extends ArrayList<T> {
	private static final long serialVersionUID = -8968448993347239800L;
	private int capacity = 0;

	public FixedSizeStack(int capacity) {
		super(capacity);
		this.capacity = capacity;
	}

	/**
	 * Returns false without adding when size is above capacity; at capacity the oldest element
	 * (index 0) is dropped first.
	 */
	public boolean push(T e) {
		boolean ret = false;
		if (this.size() < capacity) {
			ret = this.add(e);
		} else if ((this.size() == capacity)) {
			// A null stored at index 0 is removed but makes push return false without adding e.
			if (this.remove(0) != null) {
				ret = this.add(e);
			} else {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Pushes the element, dropping the oldest one when full.
	 * @param e
	 * @return the dropped element, or null if none was dropped
	 */
	public T pushOccupy(T e) {
		T r = null;
		if (this.size() < capacity) {
			this.add(e);
		} else if ((this.size() == capacity)) {
			r = this.remove(0);
			this.add(e);
		}
		return r;
	}

	/**
	 * Returns null on an empty stack; the top is the last index.
	 */
	public T pop() {
		T ret = null;
		if (this.size() > 0) {
			ret = this.get(this.size() - 1);
			this.remove(this.size() - 1);

		}
		return ret;
	}
}
