package com.calbenex.tongfayongren.service;

import com.igexin.sdk.PushService;

/**
 * @Description: 推送服务，由 MainActivity / CompanyMainActivity 通过 PushManager.initialize 启动
 */
public class DemoPushService extends PushService {
}
