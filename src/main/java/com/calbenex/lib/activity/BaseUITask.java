/*
 * Two-step UI setup contract; BaseFragment calls initView before initData.
 */
package com.calbenex.lib.activity;

/**
 * @Description: UI初始化接口
 */
public interface BaseUITask {

	public abstract void initView();

	public abstract void initData();
}
