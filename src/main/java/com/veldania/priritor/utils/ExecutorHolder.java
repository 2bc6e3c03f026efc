/*
 * Shares one process-wide single-thread executor, created when the class loads, so tasks run one
 * at a time.
 */
package com.veldania.priritor.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单个工作线程，任务按提交顺序执行
 */
public final class ExecutorHolder {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static ExecutorService getExecutor() { return EXECUTOR; }
}
