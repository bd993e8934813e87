/*
 * Holds one track's summary (name, length, driving time, top speed, type, sync and visibility
 * flags) and converts it to and from a byte array. toByteArray turns the whole object into JSON
 * with Gson and writes it as a single modified-UTF-8 string through DataOutputStream.
 * fromByteArray reads that one string back and lets Gson rebuild the object, so the two methods
 * only work as a pair. The getters and setters carry no logic except getAverageSpeedInKmh, which
 * derives a speed from length and driving time. toString shows only the id, the two timestamps as
 * dates, the length and the driving time.
 */
package de.velneto.triptracker.serializer.wadl;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WadlTrack {

    public static enum WadlTrackType {
        UNKNOWN,
        TREKKING_BIKE,
        MOUNTAIN_BIKE,
        CITY_BIKE,
        RACING_BIKE,
        MOTOR_BIKE,
        CAR,
        TRUCK,
        RUNNING,
        NORDIC_WALKING,
        SKI,
        AIRPLANE,
        BOAT,
        SHIP,
        HIKING,
    }

    /**
     * Shared formatter used only by toString; it renders epoch-millisecond values in the default
     * time zone, and being static it is not part of the Gson JSON.
     */
    private static final transient DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private boolean deleted;

    private long id;

    private long created;

    private String name;

    private int lengthInMeters;

    private double maxSpeedInKmh;

    private long drivingTimeInMs;

    /**
     * New instances start as UNKNOWN, and because the class has a no-argument constructor, Gson
     * keeps this default when the JSON carries no type.
     */
    private WadlTrackType type = WadlTrackType.UNKNOWN;

    private String description;

    private boolean visible;

    private long serverModifiedTime;

    private long clientModifiedTime;
    
    private boolean synchronize;
    
    private int version;
    
    private String serverHash;

    /**
     * Expects exactly the layout toByteArray produces: a two-byte length prefix followed by the
     * JSON in modified UTF-8, with any bytes after that string ignored. Truncated input makes
     * readUTF throw an IOException, which is rethrown unchecked; malformed JSON surfaces as Gson's
     * own exception instead.
     */
    public static WadlTrack fromByteArray(final byte[] input) {
        try {
            ByteArrayInputStream bin = new ByteArrayInputStream(input);
            DataInputStream din = new DataInputStream(bin);

            String json = din.readUTF();
            din.close();
            Gson gson = new Gson();

            return gson.fromJson(json, WadlTrack.class);
        }
        catch (IOException e) {
            throw new RuntimeException("unable to deserialize TrackEvent", e);
        }
    }

    /**
     * writeUTF limits the encoded string to 65535 bytes, so a track whose JSON is longer, for
     * example because of a very long description, fails with UTFDataFormatException, rethrown here
     * as a RuntimeException.
     */
    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);

            Gson gson = new Gson();
            dout.writeUTF(gson.toJson(this));

            dout.close();

            return bout.toByteArray();
        }
        catch (IOException e) {
            throw new RuntimeException("unable to serialize TrackEvent", e);
        }
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public void setLengthInMeters(int lengthInMeters) {
        this.lengthInMeters = lengthInMeters;
    }

    public long getDrivingTimeInMs() {
        return drivingTimeInMs;
    }

    public void setDrivingTimeInMs(long drivingTimeInMs) {
        this.drivingTimeInMs = drivingTimeInMs;
    }

    public double getMaxSpeedInKmh() {
        return maxSpeedInKmh;
    }

    public void setMaxSpeedInKmh(double maxSpeedInKmh) {
        this.maxSpeedInKmh = maxSpeedInKmh;
    }

    public double getAverageSpeedInKmh() {
        // Dividing by 1000.0 keeps the arithmetic in floating point. Example: 1000 m over 200000
        // ms gives 1000 / 200 = 5 m/s, and 5 * 3.6 = 18 km/h.
        if (getDrivingTimeInMs() != 0) {
            // km/h = m / (ms / 1000) * (3600 / 1000)
            return getLengthInMeters() / (getDrivingTimeInMs() / 1000.0) * 3.6;
        }
        else {
            // A zero driving time yields 0.0 instead of the Infinity or NaN the floating-point
            // division would give.
            return 0.0;
        }
    }

    public WadlTrackType getType() {
        return type;
    }

    public void setType(WadlTrackType type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public long getServerModifiedTime() {
        return serverModifiedTime;
    }

    public void setServerModifiedTime(long serverModifiedTime) {
        this.serverModifiedTime = serverModifiedTime;
    }

    public long getClientModifiedTime() {
        return clientModifiedTime;
    }

    public void setClientModifiedTime(long clientModifiedTime) {
        this.clientModifiedTime = clientModifiedTime;
    }

    public boolean isSynchronize() {
        return synchronize;
    }

    public void setSynchronize(boolean synchronize) {
        this.synchronize = synchronize;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getServerHash() {
        return serverHash;
    }

    public void setServerHash(String serverHash) {
        this.serverHash = serverHash;
    }

    @Override
    public String toString() {
        // Timestamps are printed as dates, so a created or clientModifiedTime of zero shows as the
        // epoch start rather than as 0.
        return "[id=" + id +
                ", created=" + df.format(new Date(created)) +
                ", clientModified=" + df.format(new Date(clientModifiedTime)) +
                ", length=" + lengthInMeters +
                ", drivingTime=" + drivingTimeInMs + "]";
    }

}
