package com.calbenex.lib.activity;

/**
 * 带Fragment的Activity基类，职责同BaseActivity
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
