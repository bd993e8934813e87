/*
 * Represents one recorded track event (start, stop, continue, data or marker) and packs events
 * into a compact binary form. Each event is written as track id (8 bytes), timestamp (8 bytes),
 * type ordinal (4 bytes), payload length (4 bytes) and the payload bytes. fromByteArray reads such
 * records back-to-back until the input is used up, so the output of several toByteArray calls
 * joined together decodes to a list.
 */
package de.velneto.triptracker.serializer.wadl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WadlTrackEvent {

    private static final DateFormat DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static enum Type {
        START,
        STOP,
        CONTINUE,
        DATA,
        MARKER,
    }

    private long trackId;

    private long timestamp;

    private Type type = Type.START;

    /**
     * The transient modifier has no effect on the binary format, because toByteArray writes the
     * payload explicitly.
     */
    private transient byte[] data;

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);

            dout.writeLong(trackId);
            dout.writeLong(timestamp);
            // Stores the enum ordinal, so reordering or inserting Type constants changes the
            // meaning of events already written.
            dout.writeInt(type.ordinal());

            // A null payload is written as length 0. The reader leaves data null when the length
            // is 0, so an empty array also comes back as null.
            if (data == null) {
                dout.writeInt(0);
            }
            else {
                dout.writeInt(data.length);
                dout.write(data);
            }
            dout.close();

            return bout.toByteArray();
        }
        catch (IOException e) {
            throw new RuntimeException("unable to serialize TrackEvent", e);
        }
    }

    public static List<WadlTrackEvent> fromByteArray(final byte[] input) {
        try {
            List<WadlTrackEvent> result = new ArrayList<WadlTrackEvent>();
            ByteArrayInputStream bin = new ByteArrayInputStream(input);
            DataInputStream din = new DataInputStream(bin);

            // For a ByteArrayInputStream, available() is the exact count of unread bytes, so the
            // loop stops at the end of input and an empty array gives an empty list. A trailing
            // record that is cut short throws EOFException, which is rethrown unchecked.
            while (din.available() > 0) {
                WadlTrackEvent event = new WadlTrackEvent();
                event.trackId = din.readLong();
                event.timestamp = din.readLong();
                // A stored ordinal outside 0..4 throws ArrayIndexOutOfBoundsException, which the
                // IOException handler does not catch.
                event.type = Type.values()[din.readInt()];

                int length = din.readInt();
                // A negative length is treated like zero, and no payload is read.
                if (length > 0) {
                    event.data = new byte[length];
                    din.readFully(event.data);
                }

                result.add(event);
            }
            din.close();

            return result;
        }
        catch (IOException e) {
            throw new RuntimeException("unable to deserialize TrackEvent", e);
        }
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "[trackId=" + trackId +
                ", timestamp=" + DATE.format(timestamp) +
                ", type=" + type.name() + "]";
    }

}
