// Stand-in for the Amazon WhisperLink SDK's service base (served by no registry): a service's id,
// its registry of remote callbacks and the executor that delivers to them.
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.util.Connection;

import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;

public abstract class DefaultService {
    protected final Description description;
    protected final DeviceCallbackRegistry deviceCallbackRegistry = new DeviceCallbackRegistry();
    protected ServiceExecutor executor;

    public DefaultService(String serviceId) {
        this.description = new Description(serviceId);
    }

    protected void initExecutor() {
        executor = new ServiceExecutor(description.getSid());
    }

    public void addListener(Class<?> callbackClass, DeviceCallback callback) {
        deviceCallbackRegistry.addDeviceCallback(callbackClass, callback);
    }

    public void removeListener(Class<?> callbackClass, DeviceCallback callback) {
        deviceCallbackRegistry.removeDeviceCallback(callbackClass, callback);
    }

    public abstract TProcessor createProcessor();

    public abstract Object getProcessorImpl();

    public abstract Class<?>[] getCallbackInterfaces();

    public abstract <T, V extends TServiceClient> void invokeCallback(Class<?> callbackClass,
            TServiceClientFactory<V> clientFactory, Connection.ConnectCompleteHandler<T> connectHandler);
}
