// Stand-in for the Amazon WhisperLink SDK's discovery service client (served by no registry): asks
// the local discovery service to add or remove filters on the services it reports to a callback,
// calls {1: filter map, 2: callback} with a void reply.
package com.amazon.whisperlink.service;

import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class EndpointDiscovery {
    public static class Client extends TServiceClient {
        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        public void addServiceFilter(Map<String, String> filter, DeviceCallback callback) throws TException {
            call("addServiceFilter", filter, callback);
        }

        public void removeServiceFilter(Map<String, String> filter, DeviceCallback callback) throws TException {
            call("removeServiceFilter", filter, callback);
        }

        private void call(String method, Map<String, String> filter, DeviceCallback callback) throws TException {
            oprot_.writeMessageBegin(new TMessage(method, TMessageType.CALL, ++seqid_));
            oprot_.writeStructBegin(new TStruct(method + "_args"));
            oprot_.writeFieldBegin(new TField("filter", TType.MAP, (short) 1));
            oprot_.writeMapBegin(new TMap(TType.STRING, TType.STRING, filter.size()));
            for (Map.Entry<String, String> entry : filter.entrySet()) {
                oprot_.writeString(entry.getKey());
                oprot_.writeString(entry.getValue());
            }
            oprot_.writeMapEnd();
            oprot_.writeFieldEnd();
            if (callback != null) {
                oprot_.writeFieldBegin(new TField("callback", TType.STRUCT, (short) 2));
                callback.write(oprot_);
                oprot_.writeFieldEnd();
            }
            oprot_.writeFieldStop();
            oprot_.writeStructEnd();
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();

            TMessage reply = iprot_.readMessageBegin();
            if (reply.type == TMessageType.EXCEPTION) {
                TApplicationException e = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw e;
            }
            TProtocolUtil.skip(iprot_, TType.STRUCT);
            iprot_.readMessageEnd();
        }
    }
}
