/*
 * Checks the value behaviour of the recording-instruction structs. A deep copy equals and hashes
 * like its source yet holds new element objects. A change nested in the copy breaks equality and
 * sets the order. toString prints each field as name:value in declaration order. A second test
 * uses compareTo across two unrelated struct classes.
 */
package com.amazon.frank.devicecontrol.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DeviceControlTypesTest {

    /**
     * Builds an instruction whose metadata changes between calls only in keepUntil. Wrapping
     * Arrays.asList in an ArrayList gives a postActions list that can grow.
     */
    private static RecordingInstruction instruction(String id, long keepUntil) {
        RecordingMetadata metadata = new RecordingMetadata(60L, 120L, "ch-7", "rule-1", "SERIES", 2, keepUntil, false);
        return new RecordingInstruction("v1", id, true, new ArrayList<PostActionEnum>(Arrays.asList(PostActionEnum.TRANSCODE_FOR_MOBILE)),
                metadata, null);
    }

    @Test
    public void recordingListCopiesComparesValidatesAndPrints() throws Exception {
        List<RecordingInstruction> items = new ArrayList<RecordingInstruction>();
        items.add(instruction("rec-1", 1000L));
        RecordingInstructionList list = new RecordingInstructionList("list-3", items);

        RecordingInstructionList copy = list.deepCopy();
        assertEquals(list, copy);
        assertEquals(list.hashCode(), copy.hashCode());
        // The elements are equal but not the same object, so deepCopy must allocate new nested
        // instructions and the edit below reaches only the copy.
        assertNotSame(list.recordingInstructions.get(0), copy.recordingInstructions.get(0));
        assertEquals(0, list.compareTo(copy));
        list.validate();

        // A change deep inside the copy's nested metadata separates the two and orders them.
        copy.recordingInstructions.get(0).recordingMetadata.setKeepUntil(2000L);
        assertTrue(!list.equals(copy));
        // With keepUntil 1000 against 2000 the source sorts first, and the reversed call flips the
        // sign.
        assertTrue(list.compareTo(copy) < 0);
        assertTrue(copy.compareTo(list) > 0);

        assertEquals("RecordingMetadata(startPadTime:60, endPadTime:120, channelId:ch-7, ruleId:rule-1, ruleType:SERIES,"
                + " rulePriority:2, keepUntil:1000, keepForever:false)", list.recordingInstructions.get(0).recordingMetadata.toString());
        assertTrue(list.toString(), list.toString().startsWith("RecordingInstructionList(version:list-3, recordingInstructions:"
                + "[RecordingInstruction(version:v1, id:rec-1, isSynced:true, postActions:[TRANSCODE_FOR_MOBILE]"));
    }

    @Test
    public void differentStructClassesOrderByClassName() {
        OptionalString value = new OptionalString("x");
        assertTrue(value.compareTo(new ChannelList()) > 0);
        assertTrue(new ChannelList().compareTo(value) < 0);
    }
}
