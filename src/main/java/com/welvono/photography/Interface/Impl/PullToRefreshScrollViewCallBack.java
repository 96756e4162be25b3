/*
 * Callback pair for pull-down and pull-up refresh; either hook may throw.
 */
package com.welvono.photography.Interface.Impl;

public interface PullToRefreshScrollViewCallBack {
	void pullDownToRefreshCall() throws Exception;
	void pullUpToRefreshCall() throws Exception;
}
