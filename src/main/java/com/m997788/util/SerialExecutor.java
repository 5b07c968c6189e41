/*
 * Runs queued Runnables one after another on the calling thread. addrun only enqueues; execute
 * runs its argument and then, even if it throws, polls and runs the next queued task recursively
 * until the queue is empty.
 */
package com.m997788.util;

import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class SerialExecutor {

	final Queue<Runnable> tasks = new LinkedBlockingQueue<Runnable>();
	final Executor executor;
	Runnable active;

	public SerialExecutor(Executor executor) {
		this.executor = executor;
	}

	public void addrun(Runnable r) {
		tasks.add(r);
	}

	public void execute(final Runnable r) {
		try {
			r.run();
		} finally {
			scheduleNext();
		}

	}

	public void scheduleNext() {
		if ((active = tasks.poll()) != null) {
			execute(active);
		}
	}

}
