// Stand-in for the Amazon Fling SDK's SimplePlayer Thrift service (served by no registry): the sender-side callback that takes status pushes, one-way call
// onStatusChanged {1: device uuid, 2: status, 3: timestamp}.
package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class SimplePlayerStatusCb {
    public interface Iface {
        void onStatusChanged(String deviceUuid, SimplePlayerStatus status, long timestamp) throws TException;
    }

    public static class Client extends TServiceClient implements Iface {
        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                return new Client(prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                // Ignores iprot and builds the client on oprot alone, unlike a Thrift-generated
                // factory, which passes both protocols. onStatusChanged is one-way and reads
                // nothing back, so the difference does not show.
                return new Client(oprot);
            }
        }

        public Client(TProtocol prot) {
            super(prot);
        }

        @Override
        public void onStatusChanged(String deviceUuid, SimplePlayerStatus status, long timestamp) throws TException {
            oprot_.writeMessageBegin(new TMessage("onStatusChanged", TMessageType.ONEWAY, ++seqid_));
            oprot_.writeStructBegin(new TStruct("onStatusChanged_args"));
            oprot_.writeFieldBegin(new TField("deviceUuid", TType.STRING, (short) 1));
            oprot_.writeString(deviceUuid);
            oprot_.writeFieldEnd();
            oprot_.writeFieldBegin(new TField("status", TType.STRUCT, (short) 2));
            status.write(oprot_);
            oprot_.writeFieldEnd();
            oprot_.writeFieldBegin(new TField("timestamp", TType.I64, (short) 3));
            oprot_.writeI64(timestamp);
            oprot_.writeFieldEnd();
            oprot_.writeFieldStop();
            oprot_.writeStructEnd();
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();
        }
    }
}
