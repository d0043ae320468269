/*
 * Runs tasks on one cached thread pool shared by all instances. An instance only puts its name in
 * front of the worker thread's name while its task runs, and restores the old name afterwards,
 * even when the task throws.
 */
package com.belnemex.service.monitor.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 并行计算：把任务交给一个按名称命名线程的线程池执行
 */
public class ParallelComputing {

	private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "parallel-" + count.incrementAndGet());
			// Daemon workers do not keep the JVM from exiting.
			t.setDaemon(true);
			return t;
		}
	});

	private final String name;

	public ParallelComputing(String name) {
		this.name = name;
	}

	public void execute(Runnable task) {
		POOL.execute(() -> {
			String old = Thread.currentThread().getName();
			Thread.currentThread().setName(name + "-" + old);
			try {
				task.run();
			} finally {
				Thread.currentThread().setName(old);
			}
		});
	}
}
