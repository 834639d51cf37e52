package com.drameto.manhua.base.pull;

/** Pull directions a PullToRefreshBase accepts (same values as PullToRefreshBase.Mode). */
public enum PullMode {
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
}
