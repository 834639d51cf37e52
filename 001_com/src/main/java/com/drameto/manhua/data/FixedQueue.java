package com.drameto.manhua.data;

import java.util.ArrayList;

/**
 * fixed queue that based on ArrayList
 *
 * @param <T>
 */
public class FixedQueue<T> {
	/*
	 * capacity
	 */
	private int capcity = 0;
	/*
	 * this is impl list
	 */
	private ArrayList<T> arrayList = null;

	/**
	 * set fixed queue capacity
	 * @param capcity
	 */
	public FixedQueue(int capcity) {
		this.capcity = capcity;
		arrayList = new ArrayList<T>(capcity);
	}

	/**
	 * add an element to last
	 * @param t object
	 * @return the first removed element, null if not
	 */
	public T add(T t) {
		// Returns null when there was room; once size reaches the capacity, each add evicts index
		// 0, the oldest element, and returns it.
		T remove = null;
		if (arrayList.size() < capcity) {
			arrayList.add(t);
		} else {
			// Removing from the front shifts every remaining element, so a full add costs time
			// linear in the capacity.
			remove = arrayList.remove(0);
			arrayList.add(t);
		}
		return remove;
	}

	public int size() {
		return arrayList.size();
	}

	/**
	 * get the positioned value
	 * @param position
	 * @return
	 */
	public T get(int position) {
		return arrayList.get(position);
	}

	/**
	 * remove a object in the queue
	 * @param t
	 * @return only remove one, if contains return true;
	 */
	public boolean remove(T t) {
		return arrayList.remove(t);
	}
}
