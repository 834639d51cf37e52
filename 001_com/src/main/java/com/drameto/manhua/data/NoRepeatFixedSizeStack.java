/*
 * Stack whose pushes first remove the earliest element that the subclass's toCompare matches with
 * the new one, then push as the parent does, so a repeat moves to the top.
 */
package com.drameto.manhua.data;

/**
 * Fixed size stack that removes an existing equal element before pushing.
 * @param <T>
 */
public abstract class NoRepeatFixedSizeStack<T> extends FixedSizeStack<T> {
	private static final long serialVersionUID = 9050865950558337059L;

	public NoRepeatFixedSizeStack(int capacity) {
		super(capacity);
	}

	@Override
	public boolean push(T e) {
		int del_index = -1;
		// Only the first match goes: [A, B, C] pushing B gives [A, C, B], with nothing dropped.
		for (int i = 0; i < this.size(); i++) {
			if (toCompare(this.get(i), e)) {
				del_index = i;
				break;
			}
		}
		if (del_index != -1) {
			this.remove(del_index);
		}
		return super.push(e);
	}

	@Override
	public T pushOccupy(T e) {
		int del_index = -1;
		for (int i = 0; i < this.size(); i++) {
			if (toCompare(this.get(i), e)) {
				del_index = i;
				break;
			}
		}
		if (del_index != -1) {
			this.remove(del_index);
		}
		return super.pushOccupy(e);
	}

	public abstract boolean toCompare(T srcObjectA, T dstObjectB);
}
