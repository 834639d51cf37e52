/*
 * Bounded deque read newest-first: offer and remove both work at the head, so the last offered
 * element comes out first.
 */
package com.drameto.manhua.data;

import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

public class LIFOSizedLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {
	private static final long serialVersionUID = -4114786347960826192L;

	private int enqued_size = 0;

	public LIFOSizedLinkedBlockingDeque(int size) {
		this.enqued_size = size;
	}

	@Override
	public boolean offer(T e) {
		// At the bound the oldest, tail element is dropped.
		if (this.size() == enqued_size) {
			this.removeLast();
		}
		return super.offerFirst(e);
	}

	@Override
	public T remove() {
		return super.removeFirst();
	}

}
