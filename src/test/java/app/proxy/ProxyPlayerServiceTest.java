/*
 * Tests that remote Thrift calls sent through a ProxyPlayerService's processor reach a wrapped
 * media player, that replies carry its values and its failures, and that status changes are pushed
 * to registered sender callbacks over a socket. A recording player logs each command as text and
 * can be armed to throw. remoteCall writes a binary CALL message, runs it through the processor in
 * memory and hands back the reply positioned inside its result struct, so each test reads only the
 * fields it checks.
 */
package app.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.fling.media.SimplePlayerError;
import com.amazon.whisperlink.service.fling.media.SimplePlayerException;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.service.fling.media.SimplePlayerState;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperplay.fling.media.service.CustomMediaPlayer;
import com.amazon.whisperplay.fling.media.service.MediaPlayerInfo;
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProxyPlayerServiceTest {

    /** A player that records what it is told and reports a playing state. */
    static class RecordingPlayer implements CustomMediaPlayer {
        /**
         * Commands in the order received, such as "play" or "seek Relative -5000", compared by the
         * tests as one list string.
         */
        final List<String> calls = new ArrayList<String>();
        StatusListener listener;
        /**
         * When set, every recorded command throws it instead of being logged, so a test can make
         * the player fail.
         */
        RuntimeException failure;

        private void record(String call) {
            // Only command methods call record, so getters still answer while a failure is armed.
            if (failure != null) throw failure;
            calls.add(call);
        }

        public void addStatusListener(StatusListener l) { listener = l; }
        public void removeStatusListener(StatusListener l) { listener = null; }
        public MediaPlayerStatus getStatus() {
            // Fixed status of playing with volume 0.5 and no mute value set, which the status test
            // reads back after conversion.
            MediaPlayerStatus status = new MediaPlayerStatus(MediaPlayerStatus.MediaState.Playing, MediaPlayerStatus.MediaCondition.WarningBandwidth);
            status.setVolume(0.5);
            return status;
        }
        public MediaPlayerInfo getMediaInfo() { return new MediaPlayerInfo("src", null, null); }
        /**
         * Fixed value that the position test expects back unchanged as 42000.
         */
        public long getPosition() { return 42000L; }
        public long getDuration() { return 90000L; }
        public double getVolume() { return 0.5; }
        public void setVolume(double v) { record("volume " + v); }
        public boolean isMute() { return false; }
        public void setMute(boolean m) { record("mute " + m); }
        public boolean isMimeTypeSupported(String m) { return true; }
        public void setMediaSource(String s, String m, boolean a, boolean b) { record("source " + s + " " + a); }
        public void play() { record("play"); }
        public void pause() { record("pause"); }
        public void stop() { record("stop"); }
        public void seek(PlayerSeekMode mode, long p) { record("seek " + mode + " " + p); }
        public void setPositionUpdateInterval(long i) { }
        public void setPlayerStyle(String s) { }
        public void sendCommand(String c) { }
    }

    private final RecordingPlayer player = new RecordingPlayer();
    /**
     * JUnit creates a new test instance per test method, so each test gets a fresh player, service
     * and processor.
     */
    private final ProxyPlayerService service = new ProxyPlayerService(RuntimeEnvironment.getApplication(), "amzn.thirdp.fling", player);
    private final TProcessor processor = service.createProcessor();
    /**
     * Incremented before each call and compared with the reply's id, so a reply to some other call
     * fails the assertion.
     */
    private int seqid;

    /** Sends one remote call through the service's processor and returns the reply's protocol. */
    private TProtocol remoteCall(String method, Object... args) throws Exception {
        TMemoryBuffer request = new TMemoryBuffer(256);
        TProtocol out = new TBinaryProtocol(request);
        out.writeMessageBegin(new TMessage(method, TMessageType.CALL, ++seqid));
        out.writeStructBegin(new TStruct(method + "_args"));
        // Arguments become fields 1, 2, 3 by position; a null skips its id, leaving that field
        // absent, as with the fifth argument of setMediaSource.
        for (short id = 1; id <= args.length; id++) {
            Object arg = args[id - 1];
            if (arg == null) {
                continue;
            } else if (arg instanceof Long) {
                out.writeFieldBegin(new TField("", TType.I64, id));
                out.writeI64((Long) arg);
            } else if (arg instanceof Integer) {
                out.writeFieldBegin(new TField("", TType.I32, id));
                out.writeI32((Integer) arg);
            } else if (arg instanceof Boolean) {
                out.writeFieldBegin(new TField("", TType.BOOL, id));
                out.writeBool((Boolean) arg);
            } else if (arg instanceof DeviceCallback) {
                out.writeFieldBegin(new TField("", TType.STRUCT, id));
                ((DeviceCallback) arg).write(out);
            } else {
                out.writeFieldBegin(new TField("", TType.STRING, id));
                out.writeString((String) arg);
            }
            out.writeFieldEnd();
        }
        // The stop field closes the argument struct so the processor knows no more arguments
        // follow.
        out.writeFieldStop();
        out.writeStructEnd();
        out.writeMessageEnd();
        TMemoryBuffer response = new TMemoryBuffer(256);
        // The processor reads the request bytes written above and writes its reply into the
        // separate response buffer.
        processor.process(new TBinaryProtocol(request), new TBinaryProtocol(response));
        TProtocol in = new TBinaryProtocol(response);
        TMessage reply = in.readMessageBegin();
        // The reply must be a normal REPLY rather than an EXCEPTION message, even when the player
        // threw.
        assertEquals(TMessageType.REPLY, reply.type);
        assertEquals(seqid, reply.seqid);
        // Leaves the protocol before the first field of the result struct: id 0 holds a return
        // value, id 1 a declared player exception.
        in.readStructBegin();
        return in;
    }

    @Test
    public void remoteCallsReachThePlayerAndStatusComesBack() throws Exception {
        // The fifth argument is null and so not sent; the recorder logs only the URL and the first
        // boolean.
        remoteCall("setMediaSource", "http://127.0.0.1/live.m3u8", "{}", true, false, null);
        remoteCall("play");
        // Mode 1 reaches the player as Relative, which the recorded "seek Relative -5000"
        // confirms.
        remoteCall("seek", 1, -5000L);
        remoteCall("pause");
        assertEquals("[source http://127.0.0.1/live.m3u8 true, play, seek Relative -5000, pause]", player.calls.toString());

        TProtocol position = remoteCall("getPosition");
        // Field 0 carries getPosition's i64 result, the player's 42000 passed through.
        assertEquals(0, position.readFieldBegin().id);
        assertEquals(42000L, position.readI64());

        TProtocol status = remoteCall("getStatus");
        assertEquals(TType.STRUCT, status.readFieldBegin().type);
        SimplePlayerStatus playerStatus = SimplePlayerStatus.read(status);
        // The player's Playing state comes back as PLAYING and volume 0.5 passes through, while
        // mute is not filled in.
        assertEquals(SimplePlayerState.PLAYING, playerStatus.state);
        assertEquals(0.5, playerStatus.volume, 0.0);
        assertEquals(null, playerStatus.mute);
    }

    @Test
    public void playerFailuresComeBackAsPlayerErrors() throws Exception {
        // With play armed to throw, the service still answers with a reply whose field 1 is a
        // SimplePlayerException.
        player.failure = new IllegalStateException("no media");
        TProtocol reply = remoteCall("play");
        assertEquals(1, reply.readFieldBegin().id);
        SimplePlayerException e = SimplePlayerException.read(reply);
        // An IllegalStateException maps to ILLEGAL_STATE and keeps its message.
        assertEquals(SimplePlayerError.ILLEGAL_STATE, e.error);
        assertEquals("no media", e.getMessage());

        player.failure = new IllegalArgumentException("bad position");
        reply = remoteCall("seek", 0, -1L);
        reply.readFieldBegin();
        // An IllegalArgumentException maps to ILLEGAL_ARGUMENT.
        assertEquals(SimplePlayerError.ILLEGAL_ARGUMENT, SimplePlayerException.read(reply).error);
    }

    @Test
    public void statusChangesArePushedToRegisteredCallbacksUntilRemoved() throws Exception {
        final BlockingQueue<Object[]> pushed = new ArrayBlockingQueue<Object[]>(4);
        // Port 0 lets the system pick a free port, which the callback then hands to the service on
        // 127.0.0.1.
        final ServerSocket sender = new ServerSocket(0);
        // Accepts one pushed call and reads a string in the first field, the status struct in the
        // second and an i64 in the third; any error is queued instead so the test thread still
        // gets an entry.
        Thread listener = new Thread(() -> {
            try (Socket socket = sender.accept()) {
                TProtocol in = new TBinaryProtocol(new TIOStreamTransport(socket.getInputStream()));
                TMessage message = in.readMessageBegin();
                in.readStructBegin();
                in.readFieldBegin();
                String uuid = in.readString();
                in.readFieldEnd();
                in.readFieldBegin();
                SimplePlayerStatus status = SimplePlayerStatus.read(in);
                in.readFieldEnd();
                in.readFieldBegin();
                pushed.add(new Object[] {message.name, uuid, status.state, in.readI64()});
            } catch (Exception e) {
                pushed.add(new Object[] {e});
            }
        });
        listener.start();
        DeviceCallback callback = new DeviceCallback(new Device("sender-1", "127.0.0.1"), sender.getLocalPort());
        remoteCall("addStatusCallback", callback);
        // Registering a callback also registers a status listener on the player.
        assertTrue(player.listener != null);

        player.listener.onStatusChange(new MediaPlayerStatus(MediaPlayerStatus.MediaState.Paused, MediaPlayerStatus.MediaCondition.Good), 1234L);
        // Waits up to ten seconds; if nothing was pushed, got is null and the next assertion fails
        // with a NullPointerException.
        Object[] got = pushed.poll(10, TimeUnit.SECONDS);
        sender.close();
        assertEquals("onStatusChanged", got[0]);
        assertEquals(SimplePlayerState.PAUSED, got[2]);
        // The position passed to onStatusChange, 1234, arrives as the pushed i64 field.
        assertEquals(1234L, got[3]);

        remoteCall("removeStatusCallback", callback);
        // Removing the callback also removes the listener from the player.
        assertEquals(null, player.listener);
    }

    @Test
    public void aRemovedCallbackIsNotContactedByAStatusPushStillQueued() throws Exception {
        ServerSocket sender = new ServerSocket(0);
        DeviceCallback callback = new DeviceCallback(new Device("sender-1", "127.0.0.1"), sender.getLocalPort());
        remoteCall("addStatusCallback", callback);
        // The callback is removed before any push runs, so the notifier below acts on a callback
        // that is no longer registered.
        remoteCall("removeStatusCallback", callback);

        final List<Object> reached = new ArrayList<Object>();
        // Runs a notifier for the removed callback directly on this thread, as a queued push would
        // run later.
        new CallbackNotifier(service, CustomMediaPlayer.StatusListener.class, callback, service.callbackFactory,
                new Connection.ConnectCompleteHandler<Object>() {
                    public void connectSuccess(Object client) { reached.add(client); }
                    public void connectFail(int errorCode) { reached.add(errorCode); }
                }).run();
        sender.close();
        // Neither connectSuccess nor connectFail was called, so the notifier did not try to reach
        // the removed callback.
        assertTrue(reached.isEmpty());
    }
}
