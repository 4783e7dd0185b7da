/*
 * Callback that receives a finished task's TaskMessage plus any extra values.
 */
package com.calbenex.lib.task;

/**
 * 后台任务完成后刷新界面的回调接口
 */
public interface DataRefreshTask {

	void refresh(TaskMessage msg, Object... param);
}
