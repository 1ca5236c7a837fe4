// Stand-in for the Amazon Fling SDK's SimplePlayer Thrift service (served by no registry): the calls
// a sender makes on a receiver's player, and the processor that reads a call from a protocol, runs
// it on the service and writes the reply. Arguments are numbered from 1 in the order of the
// parameters; a reply holds the result as field 0 or a SimplePlayerException as field 1.
package com.amazon.whisperlink.service.fling.media;

import com.amazon.whisperlink.service.DeviceCallback;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class SimplePlayer {
    public interface Iface {
        void addStatusCallback(DeviceCallback callback) throws TException;

        void removeStatusCallback(DeviceCallback callback) throws TException;

        SimplePlayerStatus getStatus() throws SimplePlayerException, TException;

        SimplePlayerMediaInfo getMediaInfo() throws SimplePlayerException, TException;

        long getPosition() throws SimplePlayerException, TException;

        long getDuration() throws SimplePlayerException, TException;

        double getVolume() throws SimplePlayerException, TException;

        void setVolume(double volume) throws SimplePlayerException, TException;

        boolean isMute() throws SimplePlayerException, TException;

        void setMute(boolean mute) throws SimplePlayerException, TException;

        boolean isMimeTypeSupported(String mimeType) throws SimplePlayerException, TException;

        void setMediaSource(String source, String metadata, boolean autoPlay, boolean playInBackground,
                String deviceInfo) throws SimplePlayerException, TException;

        void play() throws SimplePlayerException, TException;

        void pause() throws SimplePlayerException, TException;

        void stop() throws SimplePlayerException, TException;

        void seek(SimplePlayerSeekMode mode, long position) throws SimplePlayerException, TException;

        void setPositionUpdateInterval(long interval) throws SimplePlayerException, TException;

        void setPlayerStyle(String style) throws SimplePlayerException, TException;

        void sendCommand(String command) throws SimplePlayerException, TException;
    }

    public static class Processor<I extends Iface> implements TProcessor {
        private final I iface;

        public Processor(I iface) {
            this.iface = iface;
        }

        @Override
        public boolean process(TProtocol in, TProtocol out) throws TException {
            TMessage call = in.readMessageBegin();
            Map<Short, Object> args = readArgs(in);
            in.readMessageEnd();
            Object result;
            try {
                result = call(call.name, args);
            } catch (SimplePlayerException e) {
                reply(out, call, null, e);
                return true;
            } catch (TApplicationException e) {
                out.writeMessageBegin(new TMessage(call.name, TMessageType.EXCEPTION, call.seqid));
                e.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();
                return true;
            }
            reply(out, call, result, null);
            return true;
        }

        private Object call(String name, Map<Short, Object> a) throws TException {
            switch (name) {
                case "addStatusCallback": iface.addStatusCallback((DeviceCallback) a.get((short) 1)); return null;
                case "removeStatusCallback": iface.removeStatusCallback((DeviceCallback) a.get((short) 1)); return null;
                case "getStatus": return iface.getStatus();
                case "getMediaInfo": return iface.getMediaInfo();
                case "getPosition": return iface.getPosition();
                case "getDuration": return iface.getDuration();
                case "getVolume": return iface.getVolume();
                case "setVolume": iface.setVolume((Double) a.get((short) 1)); return null;
                case "isMute": return iface.isMute();
                case "setMute": iface.setMute((Boolean) a.get((short) 1)); return null;
                case "isMimeTypeSupported": return iface.isMimeTypeSupported((String) a.get((short) 1));
                case "setMediaSource":
                    iface.setMediaSource((String) a.get((short) 1), (String) a.get((short) 2), (Boolean) a.get((short) 3),
                            (Boolean) a.get((short) 4), (String) a.get((short) 5));
                    return null;
                case "play": iface.play(); return null;
                case "pause": iface.pause(); return null;
                case "stop": iface.stop(); return null;
                case "seek": iface.seek(SimplePlayerSeekMode.values()[(Integer) a.get((short) 1)], (Long) a.get((short) 2)); return null;
                case "setPositionUpdateInterval": iface.setPositionUpdateInterval((Long) a.get((short) 1)); return null;
                case "setPlayerStyle": iface.setPlayerStyle((String) a.get((short) 1)); return null;
                case "sendCommand": iface.sendCommand((String) a.get((short) 1)); return null;
                default: throw new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + name + "'");
            }
        }

        private static Map<Short, Object> readArgs(TProtocol in) throws TException {
            Map<Short, Object> args = new HashMap<Short, Object>();
            in.readStructBegin();
            for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
                switch (field.type) {
                    case TType.BOOL: args.put(field.id, in.readBool()); break;
                    case TType.I32: args.put(field.id, in.readI32()); break;
                    case TType.I64: args.put(field.id, in.readI64()); break;
                    case TType.DOUBLE: args.put(field.id, in.readDouble()); break;
                    case TType.STRING: args.put(field.id, in.readString()); break;
                    case TType.STRUCT: args.put(field.id, DeviceCallback.read(in)); break;
                    default: TProtocolUtil.skip(in, field.type);
                }
                in.readFieldEnd();
            }
            in.readStructEnd();
            return args;
        }

        private static void reply(TProtocol out, TMessage call, Object result, SimplePlayerException e) throws TException {
            out.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
            out.writeStructBegin(new TStruct(call.name + "_result"));
            if (e != null) {
                out.writeFieldBegin(new TField("ex", TType.STRUCT, (short) 1));
                e.write(out);
                out.writeFieldEnd();
            } else if (result instanceof Long) {
                out.writeFieldBegin(new TField("success", TType.I64, (short) 0));
                out.writeI64((Long) result);
                out.writeFieldEnd();
            } else if (result instanceof Double) {
                out.writeFieldBegin(new TField("success", TType.DOUBLE, (short) 0));
                out.writeDouble((Double) result);
                out.writeFieldEnd();
            } else if (result instanceof Boolean) {
                out.writeFieldBegin(new TField("success", TType.BOOL, (short) 0));
                out.writeBool((Boolean) result);
                out.writeFieldEnd();
            } else if (result instanceof SimplePlayerStatus) {
                out.writeFieldBegin(new TField("success", TType.STRUCT, (short) 0));
                ((SimplePlayerStatus) result).write(out);
                out.writeFieldEnd();
            } else if (result instanceof SimplePlayerMediaInfo) {
                out.writeFieldBegin(new TField("success", TType.STRUCT, (short) 0));
                ((SimplePlayerMediaInfo) result).write(out);
                out.writeFieldEnd();
            }
            out.writeFieldStop();
            out.writeStructEnd();
            out.writeMessageEnd();
            out.getTransport().flush();
        }
    }
}
