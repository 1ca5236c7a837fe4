/*
 * Each message goes through the V1 codec's encode and back through whichever codec the factory
 * picks for the wire object, and the decoded message is checked field by field against what was
 * set. The tests cover a start message, a status, a hello, a seek and an event, each of which must
 * decode to its own class. They also cover the null answers for a version the factory lacks, an
 * unknown name and a message without a type.
 */
package tv.belsario.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.ArrayList;

import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SeekMessage;
import tv.belsario.sync.message.StartMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.SyncMessageEvent;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.sync.message.codec.SyncCodecFactory;
import tv.belsario.sync.message.codec.SyncMessageCodecV1;

/** What the phone sends its TV's receiver comes back the same through the wire format. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncMessageCodecTest {

    private static SyncMessage roundTrip(SyncMessage message) throws Exception {
        // Parsing the encoded text again means the decoded message shares no JSON objects with the
        // one sent, as when it crosses a real socket.
        JSONObject wire = new JSONObject(SyncMessageCodecV1.getInstance().encode(message).toString());
        // The codec is chosen from the wire object alone, as a receiver would choose it, so the
        // encoder must write whatever lets the factory pick a codec; a null codec here fails with
        // an exception.
        return SyncCodecFactory.getCodec(wire).decode(wire);
    }

    @Test
    public void startVideoKeepsItsVideoAndHeader() throws Exception {
        StartMessage start = new StartMessage(42);
        start.setGUID("clip-7");
        start.setTitle("Evening news");
        start.setVideoURL("http://127.0.0.1/clip.m3u8");
        start.setIsLive(true);
        start.setCuepoints(new ArrayList<>(Arrays.asList(1000L, 61000L)));
        start.setProtocolType("hls");
        start.setCustomStreamInfo(new JSONObject().put("analyticsID", "a1"));
        start.getHeader().senderID = "phone-1";

        SyncMessage decoded = roundTrip(start);

        assertTrue(decoded instanceof StartMessage);
        StartMessage back = (StartMessage) decoded;
        assertEquals("start_video", back.getName());
        // The number given to the constructor comes back as the string parameter, so 42 reads as
        // "42".
        assertEquals("42", back.getParam());
        assertEquals("clip-7", back.getGUID());
        assertEquals("Evening news", back.getTitle());
        assertEquals("http://127.0.0.1/clip.m3u8", back.getVideoURL());
        assertTrue(back.isLive());
        assertEquals(Arrays.asList(1000L, 61000L), back.getCuepoints());
        assertEquals("hls", back.getProtocolType());
        assertEquals("a1", back.getCustomStreamInfo().getString("analyticsID"));
        // The message id is never set here, so whatever the message generated for itself must
        // survive the trip unchanged.
        assertEquals(start.getHeader().msgID, back.getHeader().msgID);
        assertEquals("phone-1", back.getHeader().senderID);
    }

    @Test
    public void receiverStatusAndHelloDecodeToTheirClasses() throws Exception {
        VideoStatusMessage status = new VideoStatusMessage();
        status.setGUID("clip-7");
        status.setVideoStatus("PLAYING");
        status.setVideoPosition(30);
        status.setVideoDuration(120);
        // 1 | 2 | 4 is 7, the three low bits; the decoded status must then allow play/pause, seek
        // forward and seek backward together.
        status.setCapabilities(1 | 2 | 4);
        status.setHasAd(true);
        status.setAdStatus("PLAYING");
        status.setAdDuration(15);
        VideoStatusMessage back = (VideoStatusMessage) roundTrip(status);
        assertEquals("PLAYING", back.getVideoStatus());
        assertEquals(30, back.getVideoPosition());
        assertEquals(120, back.getVideoDuration());
        assertTrue(back.mayPlayPause() && back.maySeekForward() && back.maySeekBackward());
        assertTrue(back.hasAd());
        assertEquals(15, back.getAdDuration());

        HelloMessage hello = new HelloMessage();
        hello.setType("rsp");
        hello.setVideoInProgress(true);
        HelloMessage helloBack = (HelloMessage) roundTrip(hello);
        assertEquals("rsp", helloBack.getType());
        assertTrue(helloBack.isVideoInProgress());

        // As with the start message, the seek's 90 comes back as the string "90".
        assertEquals("90", roundTrip(new SeekMessage(90)).getParam());

        SyncMessageEvent event = new SyncMessageEvent();
        event.setEventName("score");
        event.setEventData(new JSONObject().put("home", 2));
        SyncMessageEvent eventBack = (SyncMessageEvent) roundTrip(event);
        assertEquals("score", eventBack.getEventName());
        assertEquals(2, eventBack.getEventData().getInt("home"));
    }

    @Test
    public void unknownMessagesAndVersionsAreNotDecoded() throws Exception {
        // The factory gives no codec for version 2.
        assertNull(SyncCodecFactory.getCodec(new JSONObject().put("version", 2)));
        // Decoding yields null for a request whose name the codec does not know.
        assertNull(SyncMessageCodecV1.getInstance().decode(new JSONObject().put("type", "req").put("name", "dance")));
        // Decoding also yields null for a known name when the message has no type.
        assertNull(SyncMessageCodecV1.getInstance().decode(new JSONObject().put("name", "play")));
    }
}
