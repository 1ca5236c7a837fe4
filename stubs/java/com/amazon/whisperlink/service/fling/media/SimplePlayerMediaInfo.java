// Stand-in for the Amazon Fling SDK's SimplePlayer Thrift service (served by no registry): the current media, on the wire the struct {1: source, 2: metadata, 3: extra}.
package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class SimplePlayerMediaInfo {
    public String source;
    public String metadata;
    public String extra;

    public SimplePlayerMediaInfo(String source, String metadata, String extra) {
        this.source = source;
        this.metadata = metadata;
        this.extra = extra;
    }

    public void write(TProtocol out) throws TException {
        out.writeStructBegin(new TStruct("SimplePlayerMediaInfo"));
        String[] names = {"source", "metadata", "extra"};
        String[] values = {source, metadata, extra};
        for (short id = 1; id <= 3; id++) {
            if (values[id - 1] != null) {
                out.writeFieldBegin(new TField(names[id - 1], TType.STRING, id));
                out.writeString(values[id - 1]);
                out.writeFieldEnd();
            }
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }
}
