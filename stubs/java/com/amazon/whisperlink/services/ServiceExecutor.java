// Stand-in for the Amazon WhisperLink SDK's service executor (served by no registry): runs a
// service's callback deliveries in order on one background thread.
package com.amazon.whisperlink.services;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.apache.thrift.transport.TTransportException;

public class ServiceExecutor {
    private final ExecutorService executor;

    public ServiceExecutor(String name) {
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void execute(Runnable task) throws TTransportException {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            throw new TTransportException(TTransportException.NOT_OPEN, e);
        }
    }
}
