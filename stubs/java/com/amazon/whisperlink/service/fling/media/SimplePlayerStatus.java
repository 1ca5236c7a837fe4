// Stand-in for the Amazon Fling SDK's SimplePlayer Thrift service (served by no registry): a player status, on the wire the struct {1: state, 2: condition, 3: mute?, 4: volume?}.
package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class SimplePlayerStatus {
    public SimplePlayerState state;
    public SimplePlayerCondition condition;
    public Boolean mute;
    public Double volume;

    public SimplePlayerStatus(SimplePlayerState state, SimplePlayerCondition condition) {
        this.state = state;
        this.condition = condition;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void write(TProtocol out) throws TException {
        out.writeStructBegin(new TStruct("SimplePlayerStatus"));
        out.writeFieldBegin(new TField("state", TType.I32, (short) 1));
        out.writeI32(state.ordinal());
        out.writeFieldEnd();
        out.writeFieldBegin(new TField("condition", TType.I32, (short) 2));
        out.writeI32(condition.ordinal());
        out.writeFieldEnd();
        if (mute != null) {
            out.writeFieldBegin(new TField("mute", TType.BOOL, (short) 3));
            out.writeBool(mute);
            out.writeFieldEnd();
        }
        if (volume != null) {
            out.writeFieldBegin(new TField("volume", TType.DOUBLE, (short) 4));
            out.writeDouble(volume);
            out.writeFieldEnd();
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }

    public static SimplePlayerStatus read(TProtocol in) throws TException {
        SimplePlayerStatus status = new SimplePlayerStatus(null, null);
        in.readStructBegin();
        for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
            if (field.id == 1 && field.type == TType.I32) {
                status.state = SimplePlayerState.values()[in.readI32()];
            } else if (field.id == 2 && field.type == TType.I32) {
                status.condition = SimplePlayerCondition.values()[in.readI32()];
            } else if (field.id == 3 && field.type == TType.BOOL) {
                status.mute = in.readBool();
            } else if (field.id == 4 && field.type == TType.DOUBLE) {
                status.volume = in.readDouble();
            } else {
                TProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
        return status;
    }
}
