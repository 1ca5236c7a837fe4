// Stand-in for the Amazon Fling SDK's SimplePlayer Thrift service (served by no registry): a failed call, on the wire the struct {1: error, 2: message}.
package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class SimplePlayerException extends TException {
    public SimplePlayerError error;

    public SimplePlayerException(SimplePlayerError error, String message) {
        super(message);
        this.error = error;
    }

    public void write(TProtocol out) throws TException {
        out.writeStructBegin(new TStruct("SimplePlayerException"));
        out.writeFieldBegin(new TField("error", TType.I32, (short) 1));
        out.writeI32(error.ordinal());
        out.writeFieldEnd();
        if (getMessage() != null) {
            out.writeFieldBegin(new TField("message", TType.STRING, (short) 2));
            out.writeString(getMessage());
            out.writeFieldEnd();
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }

    public static SimplePlayerException read(TProtocol in) throws TException {
        SimplePlayerError error = SimplePlayerError.UNKNOWN;
        String message = null;
        in.readStructBegin();
        for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
            if (field.id == 1 && field.type == TType.I32) {
                error = SimplePlayerError.values()[in.readI32()];
            } else if (field.id == 2 && field.type == TType.STRING) {
                message = in.readString();
            } else {
                TProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
        return new SimplePlayerException(error, message);
    }
}
