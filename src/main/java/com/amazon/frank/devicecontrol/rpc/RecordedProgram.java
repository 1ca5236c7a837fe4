/*
 * Holds one recorded program as a Thrift record: two strings, nine primitive flags, times,
 * statuses and sizes, two nested metadata records and an external file-system UUID, each tagged
 * with a field id. An object field counts as present when it is non-null. Each primitive field
 * instead has a slot in issetFlags, which its typed setter raises and its unset or IsSet(false)
 * call lowers. compareTo checks presence and then value for every field in id order. equals and
 * hashCode check presence only for object fields and the last two primitives. The copy constructor
 * and deepCopy build new nested metadata instances from the source's.
 */
package com.amazon.frank.devicecontrol.rpc;

import helpers.ClassNameComparator;

import text.LongAppender;

import format.IntAppender;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

/**
 * Thrift structure describing a recorded program, its recording state and its metadata.
 */
public class RecordedProgram
{

    // Tracks which primitive fields have been assigned, indexed by isSetIndex
    public final boolean[] issetFlags = new boolean[9];

    /**
     * The field ids set the order in which equals, compareTo, hashCode and toString visit fields.
     * version and id have no isSetIndex, so a null value alone marks them absent.
     */
    @TFieldMetadata(id = 1)
    public String version;
    
    @TFieldMetadata(id = 2)
    public String id;
    
    /**
     * isSetIndex 0 means issetFlags[0] records whether isWatched was assigned. Indexes 0 to 8
     * follow id order across the nine primitive fields and skip the object fields.
     */
    @TFieldMetadata(id = 3, isSetIndex = 0)
    public boolean isWatched;
    
    @TFieldMetadata(id = 4, isSetIndex = 1)
    public long startTime;
    
    @TFieldMetadata(id = 5, isSetIndex = 2)
    public long endTime;
    
    @TFieldMetadata(id = 6, isSetIndex = 3)
    public boolean isMarkedForDelete;
    
    @TFieldMetadata(id = 7, isSetIndex = 4)
    public int status;
    
    @TFieldMetadata(id = 8, isSetIndex = 5)
    public int transcodeStatus;
    
    /**
     * A nested record that is absent when null; equality and ordering are delegated to
     * RecordingMetadata's own equals and compareTo.
     */
    @TFieldMetadata(id = 9)
    public RecordingMetadata metadata;
    
    @TFieldMetadata(id = 10)
    public EPGMetadata epgMetadata;
    
    @TFieldMetadata(id = 11, isSetIndex = 6)
    public long fileSize;
    
    /**
     * One of only two primitive fields whose flag affects equals and hashCode. A stored 0 with the
     * flag raised differs from a stored 0 with the flag lowered.
     */
    @TFieldMetadata(id = 12, isSetIndex = 7)
    public int transcodedfileSize;
    
    @TFieldMetadata(id = 13)
    public String externalFileSystemUUID;
    
    @TFieldMetadata(id = 14, isSetIndex = 8)
    public boolean isWeakSignalHappenedDuringRecording;


    /**
     * Starts startTime at 3 and endTime at 4 without raising their flags, so isSetStartTime and
     * isSetEndTime return false until a setter runs. The remaining fields keep Java's defaults of
     * null, false and 0.
     */
    public RecordedProgram() {
        startTime = 3L;
        endTime = 4L;
    }


    /**
     * Object fields match when both are null, or both are non-null and equal. transcodedfileSize
     * and isWeakSignalHappenedDuringRecording must agree on their flag and, only when both flags
     * are set, on their value. Example: one side set through setTranscodedfileSize(0) and the
     * other never set gives false, even though both store 0.
     */
    public boolean equals(RecordedProgram other) {
        if (other == null) {
            return false;
        }
        
        boolean this_present_version = version != null;
        boolean other_present_version = other.version != null;
        if (this_present_version || other_present_version) {
            // Exactly one side present means unequal; both present falls through to the value
            // comparison.
            if (!(this_present_version && other_present_version)) {
                return false;
            }
            if (!version.equals(other.version))
                return false;
        }
        
        boolean this_present_id = id != null;
        boolean other_present_id = other.id != null;
        if (this_present_id || other_present_id) {
            if (!(this_present_id && other_present_id)) {
                return false;
            }
            if (!id.equals(other.id))
                return false;
        }
        
        // isWatched through fileSize are compared by value alone, and their flags play no part.
        // Example: two instances with fileSize 0 are equal even if only one called setFileSize(0).
        if (this.isWatched != other.isWatched) {
            return false;
        }
        
        if (this.startTime != other.startTime) {
            return false;
        }
        
        if (this.endTime != other.endTime) {
            return false;
        }
        
        if (this.isMarkedForDelete != other.isMarkedForDelete) {
            return false;
        }
        
        if (this.status != other.status) {
            return false;
        }
        
        if (this.transcodeStatus != other.transcodeStatus) {
            return false;
        }
        
        boolean this_present_metadata = metadata != null;
        boolean other_present_metadata = other.metadata != null;
        if (this_present_metadata || other_present_metadata) {
            if (!(this_present_metadata && other_present_metadata)) {
                return false;
            }
            if (!metadata.equals(other.metadata))
                return false;
        }
        
        boolean this_present_epgMetadata = epgMetadata != null;
        boolean other_present_epgMetadata = other.epgMetadata != null;
        if (this_present_epgMetadata || other_present_epgMetadata) {
            if (!(this_present_epgMetadata && other_present_epgMetadata)) {
                return false;
            }
            if (!epgMetadata.equals(other.epgMetadata))
                return false;
        }
        
        if (this.fileSize != other.fileSize) {
            return false;
        }
        
        // An int cannot be null, so presence here comes from issetFlags[7] rather than from the
        // value.
        boolean this_present_transcodedfileSize = this.issetFlags[7];
        boolean other_present_transcodedfileSize = other.issetFlags[7];
        if (this_present_transcodedfileSize || other_present_transcodedfileSize) {
            if (!(this_present_transcodedfileSize && other_present_transcodedfileSize)) {
                return false;
            }
            if (this.transcodedfileSize != other.transcodedfileSize) {
                return false;
            }
        }
        
        boolean this_present_externalFileSystemUUID = externalFileSystemUUID != null;
        boolean other_present_externalFileSystemUUID = other.externalFileSystemUUID != null;
        if (this_present_externalFileSystemUUID || other_present_externalFileSystemUUID) {
            if (!(this_present_externalFileSystemUUID && other_present_externalFileSystemUUID)) {
                return false;
            }
            if (!externalFileSystemUUID.equals(other.externalFileSystemUUID))
                return false;
        }
        
        boolean this_present_isWeakSignalHappenedDuringRecording = this.issetFlags[8];
        boolean other_present_isWeakSignalHappenedDuringRecording = other.issetFlags[8];
        if (this_present_isWeakSignalHappenedDuringRecording || other_present_isWeakSignalHappenedDuringRecording) {
            if (!(this_present_isWeakSignalHappenedDuringRecording && other_present_isWeakSignalHappenedDuringRecording)) {
                return false;
            }
            if (this.isWeakSignalHappenedDuringRecording != other.isWeakSignalHappenedDuringRecording) {
                return false;
            }
        }
        
        return true;
    }


    /**
     * Performs a deep copy on <i>other</i>.
     */
    public RecordedProgram(RecordedProgram other) {
        // Copies the flags first so isSet results match the source. Every instance's final array
        // has length 9, so the lengths agree.
        System.arraycopy(other.issetFlags, 0, issetFlags, 0, other.issetFlags.length);
        // Strings are assigned by reference. A null source leaves the field at its default null.
        if (other.version != null) {
            this.version = other.version;
        }
        if (other.id != null) {
            this.id = other.id;
        }
        this.isWatched = other.isWatched;
        // This constructor does not call this(), so startTime and endTime come straight from the
        // source and not from the 3 and 4 defaults.
        this.startTime = other.startTime;
        this.endTime = other.endTime;
        this.isMarkedForDelete = other.isMarkedForDelete;
        this.status = other.status;
        this.transcodeStatus = other.transcodeStatus;
        if (other.metadata != null) {
            // Nested records are rebuilt through their own copy constructors rather than assigned
            // by reference.
            this.metadata = new RecordingMetadata(other.metadata);
        }
        if (other.epgMetadata != null) {
            this.epgMetadata = new EPGMetadata(other.epgMetadata);
        }
        this.fileSize = other.fileSize;
        this.transcodedfileSize = other.transcodedfileSize;
        if (other.externalFileSystemUUID != null) {
            this.externalFileSystemUUID = other.externalFileSystemUUID;
        }
        this.isWeakSignalHappenedDuringRecording = other.isWeakSignalHappenedDuringRecording;
    }


    /**
     * Routes any RecordedProgram, including a subclass instance since instanceof is used, to the
     * typed overload; null and other types give false.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof RecordedProgram) {
            return this.equals((RecordedProgram)other);
        } else {
            return false;
        }
    }


    /**
     * Runs the default constructor first, then stores each argument and raises the flag of every
     * primitive among them. transcodedfileSize, externalFileSystemUUID and
     * isWeakSignalHappenedDuringRecording are not parameters, so they stay 0, null and false with
     * their flags lowered.
     */
    public RecordedProgram(String version, String id,
                           boolean isWatched,
                           long startTime,
                           long endTime,
                           boolean isMarkedForDelete,
                           int status,
                           int transcodeStatus,
                           RecordingMetadata metadata,
                           EPGMetadata epgMetadata,
                           long fileSize) {
        this();
        this.version = version;
        this.id = id;
        this.isWatched = isWatched;
        setIsWatchedIsSet(true);
        this.startTime = startTime;
        setStartTimeIsSet(true);
        this.endTime = endTime;
        setEndTimeIsSet(true);
        this.isMarkedForDelete = isMarkedForDelete;
        setIsMarkedForDeleteIsSet(true);
        this.status = status;
        setStatusIsSet(true);
        this.transcodeStatus = transcodeStatus;
        setTranscodeStatusIsSet(true);
        // The nested records are stored by reference, so later changes to the passed objects show
        // through this instance.
        this.metadata = metadata;
        this.epgMetadata = epgMetadata;
        this.fileSize = fileSize;
        setFileSizeIsSet(true);
    }


    /**
     * Returns every value to what the default constructor gives: nulls, false, 0, and 3 and 4 for
     * startTime and endTime. Flags are lowered for isWatched, isMarkedForDelete, status,
     * transcodeStatus, fileSize, transcodedfileSize and isWeakSignalHappenedDuringRecording. The
     * startTime and endTime flags keep their current state.
     */
    public void clear() {
        this.version = null;
        this.id = null;
        setIsWatchedIsSet(false);
        this.isWatched = false;
        this.startTime = 3L;
        this.endTime = 4L;
        setIsMarkedForDeleteIsSet(false);
        this.isMarkedForDelete = false;
        setStatusIsSet(false);
        this.status = 0;
        setTranscodeStatusIsSet(false);
        this.transcodeStatus = 0;
        this.metadata = null;
        this.epgMetadata = null;
        setFileSizeIsSet(false);
        this.fileSize = 0;
        setTranscodedfileSizeIsSet(false);
        this.transcodedfileSize = 0;
        this.externalFileSystemUUID = null;
        setIsWeakSignalHappenedDuringRecordingIsSet(false);
        this.isWeakSignalHappenedDuringRecording = false;
    }

    /**
     * For each field it compares presence first and returns on a difference; presence means
     * non-null for objects and the isset flag for primitives. It then compares values only when
     * present, and the first nonzero result decides. Here every primitive's flag matters, so equal
     * fileSize values with only one side flagged compare nonzero. other must be non-null, because
     * other.getClass() runs first.
     */
    public int compareTo(Object other) {
        // Instances of different classes are ordered through ClassNameComparator with this class's
        // name, before any cast is tried.
        if (!getClass().equals(other.getClass())) {
            return ClassNameComparator.compareClassName(other, getClass().getName());
        }

        int lastComparison = 0;
        RecordedProgram typedOther = (RecordedProgram)other;

        lastComparison = TBaseHelper.compareTo(version != null, typedOther.version != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Presence already matched, so testing this side alone shows both are non-null.
        if (version != null) {
            lastComparison = TBaseHelper.compareTo(version, typedOther.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(id != null, typedOther.id != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (id != null) {
            lastComparison = TBaseHelper.compareTo(id, typedOther.id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // From here on, primitive presence is read from issetFlags, index 0 for isWatched through
        // 8 for isWeakSignalHappenedDuringRecording.
        lastComparison = TBaseHelper.compareTo(issetFlags[0], typedOther.issetFlags[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (issetFlags[0]) {
            lastComparison = TBaseHelper.compareTo(isWatched, typedOther.isWatched);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(issetFlags[1], typedOther.issetFlags[1]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (issetFlags[1]) {
            lastComparison = TBaseHelper.compareTo(startTime, typedOther.startTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(issetFlags[2], typedOther.issetFlags[2]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (issetFlags[2]) {
            lastComparison = TBaseHelper.compareTo(endTime, typedOther.endTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(issetFlags[3], typedOther.issetFlags[3]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (issetFlags[3]) {
            lastComparison = TBaseHelper.compareTo(isMarkedForDelete, typedOther.isMarkedForDelete);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(issetFlags[4], typedOther.issetFlags[4]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (issetFlags[4]) {
            lastComparison = TBaseHelper.compareTo(status, typedOther.status);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(issetFlags[5], typedOther.issetFlags[5]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (issetFlags[5]) {
            lastComparison = TBaseHelper.compareTo(transcodeStatus, typedOther.transcodeStatus);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(metadata != null, typedOther.metadata != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (metadata != null) {
            // Nested records supply their own ordering, so a change to RecordingMetadata's
            // compareTo shifts this order too.
            lastComparison = metadata.compareTo(typedOther.metadata);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(epgMetadata != null, typedOther.epgMetadata != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (epgMetadata != null) {
            lastComparison = epgMetadata.compareTo(typedOther.epgMetadata);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(issetFlags[6], typedOther.issetFlags[6]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (issetFlags[6]) {
            lastComparison = TBaseHelper.compareTo(fileSize, typedOther.fileSize);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(issetFlags[7], typedOther.issetFlags[7]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (issetFlags[7]) {
            lastComparison = TBaseHelper.compareTo(transcodedfileSize, typedOther.transcodedfileSize);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(externalFileSystemUUID != null, typedOther.externalFileSystemUUID != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (externalFileSystemUUID != null) {
            lastComparison = TBaseHelper.compareTo(externalFileSystemUUID, typedOther.externalFileSystemUUID);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(issetFlags[8], typedOther.issetFlags[8]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (issetFlags[8]) {
            lastComparison = TBaseHelper.compareTo(isWeakSignalHappenedDuringRecording, typedOther.isWeakSignalHappenedDuringRecording);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Reached only when every field matched in presence and, where present, in value.
        return 0;
    }

    /**
     * Gives the same result as the copy constructor, including newly built nested metadata
     * instances.
     */
    public RecordedProgram deepCopy() {
        return new RecordedProgram(this);
    }

    /**
     * Returns the stored value whether or not the flag is set, for example 4 on a freshly
     * constructed instance.
     */
    public long getEndTime() {
        return this.endTime;
    }

    /**
     * @return the epgMetadata
     */
    public EPGMetadata getEpgMetadata() {
        return epgMetadata;
    }


    public String getExternalFileSystemUUID() {
        return this.externalFileSystemUUID;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String getId() {
        return this.id;
    }

    public RecordingMetadata getMetadata() {
        return this.metadata;
    }

    /**
     * Returns 3 on a new instance even though isSetStartTime is false then.
     */
    public long getStartTime() {
        return this.startTime;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Returns the transcodeStatus
     *
     * @return transcodeStatus
     */
    public int getTranscodeStatus() {
        return this.transcodeStatus;
    }

    public int getTranscodedfileSize() {
        return this.transcodedfileSize;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Mirrors equals field by field, so equal instances feed the builder the same sequence. Object
     * fields and the two flag-checked primitives add their presence, then their value if present.
     * Example: transcodedfileSize 7 with its flag lowered hashes like 0 with its flag lowered,
     * just as equals treats them as equal.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        builder.append(version != null);
        if (version != null)
            builder.append(version);

        builder.append(id != null);
        if (id != null)
            builder.append(id);

        // A constant true stands in for presence because equals ignores this field's flag; using
        // the flag here would let equal instances hash differently.
        builder.append(true);
        builder.append(isWatched);

        builder.append(true);
        builder.append(startTime);

        builder.append(true);
        builder.append(endTime);

        builder.append(true);
        builder.append(isMarkedForDelete);

        builder.append(true);
        builder.append(status);

        builder.append(true);
        builder.append(transcodeStatus);

        builder.append(metadata != null);
        if (metadata != null)
            builder.append(metadata);

        builder.append(epgMetadata != null);
        if (epgMetadata != null)
            builder.append(epgMetadata);

        builder.append(true);
        builder.append(fileSize);

        builder.append(issetFlags[7]);
        if (issetFlags[7])
            builder.append(transcodedfileSize);

        builder.append(externalFileSystemUUID != null);
        if (externalFileSystemUUID != null)
            builder.append(externalFileSystemUUID);

        builder.append(issetFlags[8]);
        if (issetFlags[8])
            builder.append(isWeakSignalHappenedDuringRecording);

        return builder.toHashCode();
    }


    public boolean isIsMarkedForDelete() {
        return this.isMarkedForDelete;
    }

    public boolean isIsWatched() {
        return this.isWatched;
    }

    public boolean isIsWeakSignalHappenedDuringRecording() {
        return this.isWeakSignalHappenedDuringRecording;
    }

    // Returns true if field endTime is set (has been assigned a value) and false otherwise
    public boolean isSetEndTime() {
        // Reads the flag only, so a value left by the constructor or by unsetEndTime does not
        // count.
        return issetFlags[2];
    }

    // Returns true if field epgMetadata is set (has been assigned a value) and false otherwise
    public boolean isSetEpgMetadata() {
        // Object fields have no flag, so calling setEpgMetadata(null) also makes this return
        // false.
        return this.epgMetadata != null;
    }

    // Returns true if field externalFileSystemUUID is set (has been assigned a value) and false otherwise
    public boolean isSetExternalFileSystemUUID() {
        return this.externalFileSystemUUID != null;
    }

    // Returns true if field fileSize is set (has been assigned a value) and false otherwise
    public boolean isSetFileSize() {
        return issetFlags[6];
    }

    // Returns true if field id is set (has been assigned a value) and false otherwise
    public boolean isSetId() {
        return this.id != null;
    }

    // Returns true if field isMarkedForDelete is set (has been assigned a value) and false otherwise
    public boolean isSetIsMarkedForDelete() {
        return issetFlags[3];
    }

    // Returns true if field isWatched is set (has been assigned a value) and false otherwise
    public boolean isSetIsWatched() {
        return issetFlags[0];
    }

    // Returns true if field isWeakSignalHappenedDuringRecording is set (has been assigned a value) and false otherwise
    public boolean isSetIsWeakSignalHappenedDuringRecording() {
        return issetFlags[8];
    }

    // Returns true if field metadata is set (has been assigned a value) and false otherwise
    public boolean isSetMetadata() {
        return this.metadata != null;
    }

    // Returns true if field startTime is set (has been assigned a value) and false otherwise
    public boolean isSetStartTime() {
        return issetFlags[1];
    }

    // Returns true if field status is set (has been assigned a value) and false otherwise
    public boolean isSetStatus() {
        return issetFlags[4];
    }

    // Returns true if field transcodeStatus is set (has been assigned a value) and false otherwise
    public boolean isSetTranscodeStatus() {
        return issetFlags[5];
    }

    // Returns true if field transcodedfileSize is set (has been assigned a value) and false otherwise
    public boolean isSetTranscodedfileSize() {
        return issetFlags[7];
    }

    // Returns true if field version is set (has been assigned a value) and false otherwise
    public boolean isSetVersion() {
        return this.version != null;
    }

    /**
     * Raising the flag with the value makes compareTo and isSetEndTime treat the field as present.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
        setEndTimeIsSet(true);
    }

    public void setEndTimeIsSet(boolean value) {
        issetFlags[2] = value;
    }

    /**
     * @param epgMetadata
     *            the epgMetadata to set
     */
    public void setEpgMetadata(EPGMetadata epgMetadata) {
        // Passing null is the same as unsetting, since presence follows the reference.
        this.epgMetadata = epgMetadata;
    }

    /**
     * true does nothing because presence is derived from the reference; only false has an effect,
     * clearing the field to null.
     */
    public void setEpgMetadataIsSet(boolean value) {
        if (!value) {
            this.epgMetadata = null;
        }
    }

    public void setExternalFileSystemUUID(String externalFileSystemUUID) {
        this.externalFileSystemUUID = externalFileSystemUUID;
    }

    public void setExternalFileSystemUUIDIsSet(boolean value) {
        if (!value) {
            this.externalFileSystemUUID = null;
        }
    }

    /**
     * Raises flag 6. equals and hashCode compare fileSize whether or not the flag is up, but
     * compareTo and isSetFileSize depend on it.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
        setFileSizeIsSet(true);
    }

    public void setFileSizeIsSet(boolean value) {
        issetFlags[6] = value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdIsSet(boolean value) {
        if (!value) {
            this.id = null;
        }
    }

    public void setIsMarkedForDelete(boolean isMarkedForDelete) {
        this.isMarkedForDelete = isMarkedForDelete;
        setIsMarkedForDeleteIsSet(true);
    }

    public void setIsMarkedForDeleteIsSet(boolean value) {
        issetFlags[3] = value;
    }

    public void setIsWatched(boolean isWatched) {
        this.isWatched = isWatched;
        setIsWatchedIsSet(true);
    }

    public void setIsWatchedIsSet(boolean value) {
        issetFlags[0] = value;
    }

    /**
     * Raising flag 8 makes this value count in equals, hashCode and toString, which skip it while
     * the flag is down.
     */
    public void setIsWeakSignalHappenedDuringRecording(boolean isWeakSignalHappenedDuringRecording) {
        this.isWeakSignalHappenedDuringRecording = isWeakSignalHappenedDuringRecording;
        setIsWeakSignalHappenedDuringRecordingIsSet(true);
    }

    public void setIsWeakSignalHappenedDuringRecordingIsSet(boolean value) {
        issetFlags[8] = value;
    }

    public void setMetadata(RecordingMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * As with the other object fields, only false acts here, by dropping the reference.
     */
    public void setMetadataIsSet(boolean value) {
        if (!value) {
            this.metadata = null;
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        setStartTimeIsSet(true);
    }

    public void setStartTimeIsSet(boolean value) {
        issetFlags[1] = value;
    }

    public void setStatus(int status) {
        this.status = status;
        setStatusIsSet(true);
    }

    public void setStatusIsSet(boolean value) {
        issetFlags[4] = value;
    }

    /**
     * Sets the transcodeStatus to the specified value
     *
     * @param transcodeStatus
     */
    public void setTranscodeStatus(int transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
        setTranscodeStatusIsSet(true);
    }

    public void setTranscodeStatusIsSet(boolean value) {
        issetFlags[5] = value;
    }

    /**
     * Raising flag 7 brings this value into equals, hashCode and toString, which ignore it while
     * the flag is down.
     */
    public void setTranscodedfileSize(int transcodedfileSize) {
        this.transcodedfileSize = transcodedfileSize;
        setTranscodedfileSizeIsSet(true);
    }

    public void setTranscodedfileSizeIsSet(boolean value) {
        issetFlags[7] = value;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    /**
     * version, id, metadata and epgMetadata print null when absent, and the primitives up to
     * fileSize print their value whatever their flag. transcodedfileSize and
     * isWeakSignalHappenedDuringRecording appear only when flagged, and externalFileSystemUUID
     * only when non-null.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("RecordedProgram(");

        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        sb.append(", ");
        sb.append("id:");
        if (this.id == null) {
            sb.append("null");
        } else {
            sb.append(this.id);
        }
        sb.append(", ");
        sb.append("isWatched:");
        sb.append(this.isWatched);
        sb.append(", ");
        sb.append("startTime:");
        // The next field's separator and label are passed into these calls rather than appended
        // here, so reordering fields means changing these arguments too.
        LongAppender.appendLong(sb, this.startTime, ", ", "endTime:");
        LongAppender.appendLong(sb, this.endTime, ", ", "isMarkedForDelete:");
        sb.append(this.isMarkedForDelete);
        sb.append(", ");
        sb.append("status:");
        IntAppender.appendInt(sb, this.status, ", ", "transcodeStatus:");
        IntAppender.appendInt(sb, this.transcodeStatus, ", ", "metadata:");
        if (this.metadata == null) {
            sb.append("null");
        } else {
            // StringBuffer.append(Object) renders the nested record through its own toString.
            sb.append(this.metadata);
        }
        sb.append(", ");
        sb.append("epgMetadata:");
        if (this.epgMetadata == null) {
            sb.append("null");
        } else {
            sb.append(this.epgMetadata);
        }
        sb.append(", ");
        sb.append("fileSize:");
        sb.append(this.fileSize);
        // The leading separator is written only with the field, so an unset optional field leaves
        // no stray comma.
        if (issetFlags[7]) {
            sb.append(", ");
            sb.append("transcodedfileSize:");
            sb.append(this.transcodedfileSize);
        }
        if (this.externalFileSystemUUID != null) {
            sb.append(", ");
            sb.append("externalFileSystemUUID:");
            if (this.externalFileSystemUUID == null) {
                sb.append("null");
            } else {
                sb.append(this.externalFileSystemUUID);
            }
        }
        if (issetFlags[8]) {
            sb.append(", ");
            sb.append("isWeakSignalHappenedDuringRecording:");
            sb.append(this.isWeakSignalHappenedDuringRecording);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Lowers the flag only. endTime keeps its value, which equals and hashCode still compare.
     */
    public void unsetEndTime() {
        issetFlags[2] = false;
    }

    public void unsetEpgMetadata() {
        this.epgMetadata = null;
    }

    public void unsetExternalFileSystemUUID() {
        this.externalFileSystemUUID = null;
    }

    public void unsetFileSize() {
        issetFlags[6] = false;
    }

    /**
     * Object fields are unset by dropping the reference, which isSetId and every comparison treat
     * as absent.
     */
    public void unsetId() {
        this.id = null;
    }

    public void unsetIsMarkedForDelete() {
        issetFlags[3] = false;
    }

    public void unsetIsWatched() {
        issetFlags[0] = false;
    }

    public void unsetIsWeakSignalHappenedDuringRecording() {
        issetFlags[8] = false;
    }

    public void unsetMetadata() {
        this.metadata = null;
    }

    public void unsetStartTime() {
        issetFlags[1] = false;
    }

    public void unsetStatus() {
        issetFlags[4] = false;
    }

    public void unsetTranscodeStatus() {
        issetFlags[5] = false;
    }

    /**
     * Once the flag is lowered, equals and hashCode ignore the stored value and toString omits the
     * field.
     */
    public void unsetTranscodedfileSize() {
        issetFlags[7] = false;
    }

    public void unsetVersion() {
        this.version = null;
    }

    /**
     * The body is empty, so any mix of set and unset fields passes and no TException is thrown
     * here.
     */
    public void validate() throws TException {
    }

}
