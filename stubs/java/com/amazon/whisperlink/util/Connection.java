// Stand-in for the Amazon WhisperLink SDK's connection (served by no registry): opens a socket to a
// remote callback service or a local service and hands a Thrift client for it on; libthrift does the transport.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DeviceCallback;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransportException;

public class Connection<C extends TServiceClient, F extends TServiceClientFactory<C>> {
    public interface ConnectCompleteHandler<T> {
        void connectSuccess(T client) throws TException;

        void connectFail(int errorCode) throws TException;
    }

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final String host;
    private final int port;
    private final F factory;
    private TSocket socket;
    private C client;

    public Connection(DeviceCallback callback, F factory) {
        this.host = callback.device.host;
        this.port = callback.port;
        this.factory = factory;
    }

    /** A connection to a service of this device. */
    public Connection(Description service, F factory) {
        this.host = WhisperLinkUtil.getLocalDevice(false).host;
        this.port = service.port;
        this.factory = factory;
    }

    public C connect() throws TException {
        socket = new TSocket(host, port, CONNECT_TIMEOUT_MS);
        try {
            socket.open();
        } catch (TTransportException e) {
            throw new WPTException(WPTException.REMOTE_SERVICE_UNREACHABLE, e.getMessage());
        }
        client = factory.getClient(new TBinaryProtocol(socket));
        return client;
    }

    public C getClient() {
        return client;
    }

    public void close() {
        if (socket != null) {
            socket.close();
        }
    }
}
