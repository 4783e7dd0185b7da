package com.calbenex.lib.activity;

/**
 * Activity基类：子类在onCreate中setContentView后调用initView、initData
 */
public abstract class BaseActivity extends BaseFragmentActivity {
}
