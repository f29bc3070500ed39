package com.nornetia.gameplus.api.impl.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs GLRequests on a background thread pool; their callbacks run on that pool.
 */
public class GLRequestExecutor {
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static void doAsync(GLRequest request) {
		executor.execute(request);
	}
}
