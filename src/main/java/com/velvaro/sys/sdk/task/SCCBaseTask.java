package com.velvaro.sys.sdk.task;

/**
 * 任务：start() 发起请求，end() 结束任务
 */
public interface SCCBaseTask {

    void start();

    void end();
}
