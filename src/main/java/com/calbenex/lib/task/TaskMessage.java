/*
 * Result of a task, carried back to a DataRefreshTask with its id, codes, parsed object and target
 * callback.
 */
package com.calbenex.lib.task;

/**
 * 任务结果：what为任务ID，errorCode为结果码(1000成功)，obj为解析结果
 */
public class TaskMessage {

	public int what;

	public int arg1;

	public int errorCode;

	public Object obj;

	public DataRefreshTask refreshTask;
}
