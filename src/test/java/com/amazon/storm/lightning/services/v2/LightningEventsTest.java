/*
 * Writes event structs into an in-memory buffer with a binary and a tuple protocol and reads them
 * back. The tests check that equality, ordering and the set or unset state of optional fields
 * survive each round trip. A third test shows that a missing required field is refused twice:
 * before any byte is written, and when reading hand-built bytes.
 */
package com.amazon.storm.lightning.services.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.orig.TBase;
import org.apache.thrift.orig.protocol.TField;
import org.apache.thrift.orig.protocol.TProtocol;
import org.apache.thrift.orig.protocol.TProtocolException;
import org.apache.thrift.orig.protocol.TStruct;
import org.apache.thrift.orig.protocol.TTupleProtocol;
import org.apache.thrift.orig.protocol.TType;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;

public class LightningEventsTest {

    /**
     * Adapts the library's binary protocol into the TProtocol type that these structs' write and
     * read accept.
     */
    private static TProtocol binary(TMemoryBuffer buffer) {
        return new TProtocol(new TBinaryProtocol(buffer));
    }

    /**
     * Writes event, then reads the same bytes into a fresh instance through a new protocol of the
     * same kind, since tuple-encoded bytes decode only with the tuple protocol. 64 bytes is only
     * the buffer's starting size.
     */
    private static <T extends TBase<?, ?>> T roundTrip(TBase<?, ?> event, T into, boolean tuple) throws Exception {
        TMemoryBuffer buffer = new TMemoryBuffer(64);
        event.write(tuple ? new TTupleProtocol(buffer) : binary(buffer));
        into.read(tuple ? new TTupleProtocol(buffer) : binary(buffer));
        return into;
    }

    @Test
    public void shortcutListWritesAndReadsBackThroughBothProtocols() throws Exception {
        List<LShortcut> shortcuts = new ArrayList<LShortcut>();
        shortcuts.add(new LShortcut("app.news", "News", "content://icons/news", true));
        LShortcut weather = new LShortcut("app.weather", "Weather", "content://icons/weather", false);
        weather.setVersionCode(42);
        shortcuts.add(weather);
        LShortcutList list = new LShortcutList(shortcuts);

        // false runs the binary protocol and true the tuple one, which packs optional fields
        // behind a bitset that records which are set.
        for (boolean tuple : new boolean[] {false, true}) {
            LShortcutList back = roundTrip(list, new LShortcutList(), tuple);
            assertEquals(list, back);
            assertEquals(0, list.compareTo(back));
            assertEquals(42, back.shortcuts.get(1).versionCode);
            // The first shortcut never set versionCode, so it must come back unset rather than as
            // zero.
            assertFalse(back.shortcuts.get(0).isSetVersionCode());
        }
    }

    @Test
    public void keyEventKeepsItsOptionalFieldsApart() throws Exception {
        LKeyEvent key = new LKeyEvent(LInputType.EV_BTN, 23).setKeyAction(KeyAction.ACTION_DOWN);
        for (boolean tuple : new boolean[] {false, true}) {
            LKeyEvent back = roundTrip(key, new LKeyEvent(), tuple);
            assertEquals(key, back);
            assertEquals(KeyAction.ACTION_DOWN, back.keyAction);
            assertFalse(back.isSetIsKeyCodeChar());
        }
    }

    @Test
    public void requiredFieldsAreEnforcedOnWriteAndRead() throws Exception {
        // keyCode is set but inputType is cleared, so the required-field check fails. The empty
        // buffer afterwards shows the failure comes before any byte is written.
        LKeyEvent noType = new LKeyEvent().setKeyCode(4);
        noType.unsetInputType();
        TMemoryBuffer buffer = new TMemoryBuffer(16);
        try {
            noType.write(binary(buffer));
            fail();
        } catch (TProtocolException expected) {
            assertEquals(0, buffer.length());
        }

        // A key event on the wire without its keyCode is rejected.
        TProtocol out = binary(buffer);
        out.writeStructBegin(new TStruct("LKeyEvent"));
        out.writeFieldBegin(new TField("inputType", TType.I32, (short) 1));
        out.writeI32(LInputType.EV_BTN.getValue());
        out.writeFieldEnd();
        out.writeFieldBegin(new TField("unknown", TType.STRING, (short) 9));
        out.writeString("skipped");
        out.writeFieldEnd();
        out.writeFieldStop();
        out.writeStructEnd();
        try {
            new LKeyEvent().read(binary(buffer));
            fail();
        } catch (TProtocolException expected) {
            assertTrue(expected.getMessage().contains("'keyCode'"));
        }
        // No field of LKeyEvent has Thrift id 4, so the lookup returns null.
        assertNull(LKeyEvent._Fields.findByThriftId(4));
    }
}
