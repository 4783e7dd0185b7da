/*
 * Describes one background task: its id, a payload object, a parameter map and the fixed callback
 * that will receive the result.
 */
package com.calbenex.lib.task;

import java.util.Map;

/**
 * 任务实体：任务ID、请求参数和结果回调
 */
public class TaskEntity {

	private int taskID;

	private Object taskObj;

	private Map<String, Object> taskParam;

	private final DataRefreshTask refreshTask;

	public TaskEntity(DataRefreshTask refreshTask) {
		this.refreshTask = refreshTask;
	}

	public int getTaskID() {
		return taskID;
	}

	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}

	public Object getTaskObj() {
		return taskObj;
	}

	public void setTaskObj(Object taskObj) {
		this.taskObj = taskObj;
	}

	public Map<String, Object> getTaskParam() {
		return taskParam;
	}

	/**
	 * Stores the caller's map itself, not a copy, cast to Object values, so later changes by the
	 * caller show through.
	 */
	@SuppressWarnings("unchecked")
	public void setTaskParam(Map<String, ?> taskParam) {
		this.taskParam = (Map<String, Object>) taskParam;
	}

	public DataRefreshTask getRefreshTask() {
		return refreshTask;
	}
}
