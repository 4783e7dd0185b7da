package com.calbenex.lib.task;

import android.os.AsyncTask;

/**
 * 异步任务基类
 */
public abstract class UserTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
