// Stand-in for the Amazon WhisperLink SDK's callback address (served by no registry): the remote
// device and the port its callback service listens on. On the wire it is the struct
// {1: uuid, 2: host, 3: port}.
package com.amazon.whisperlink.service;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class DeviceCallback {
    public Device device;
    public int port;

    public DeviceCallback(Device device, int port) {
        this.device = device;
        this.port = port;
    }

    public void write(TProtocol out) throws TException {
        out.writeStructBegin(new TStruct("DeviceCallback"));
        out.writeFieldBegin(new TField("uuid", TType.STRING, (short) 1));
        out.writeString(device.uuid);
        out.writeFieldEnd();
        out.writeFieldBegin(new TField("host", TType.STRING, (short) 2));
        out.writeString(device.host);
        out.writeFieldEnd();
        out.writeFieldBegin(new TField("port", TType.I32, (short) 3));
        out.writeI32(port);
        out.writeFieldEnd();
        out.writeFieldStop();
        out.writeStructEnd();
    }

    public static DeviceCallback read(TProtocol in) throws TException {
        DeviceCallback callback = new DeviceCallback(new Device(null, null), 0);
        in.readStructBegin();
        for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
            if (field.id == 1 && field.type == TType.STRING) {
                callback.device.uuid = in.readString();
            } else if (field.id == 2 && field.type == TType.STRING) {
                callback.device.host = in.readString();
            } else if (field.id == 3 && field.type == TType.I32) {
                callback.port = in.readI32();
            } else {
                TProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
        return callback;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceCallback)) {
            return false;
        }
        DeviceCallback that = (DeviceCallback) o;
        return port == that.port && String.valueOf(device.uuid).equals(String.valueOf(that.device.uuid))
                && String.valueOf(device.host).equals(String.valueOf(that.device.host));
    }

    @Override
    public int hashCode() {
        return String.valueOf(device.uuid).hashCode() * 31 + port;
    }

    @Override
    public String toString() {
        return "DeviceCallback(" + device.uuid + "@" + device.host + ":" + port + ")";
    }
}
