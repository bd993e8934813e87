// Stand-in for the Google API client (not the real library): a point in time in milliseconds.
package com.google.api.client.util;

import java.time.Instant;

public final class DateTime {
    private final long value;

    public DateTime(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateTime && ((DateTime) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Instant.ofEpochMilli(value).toString();
    }
}
