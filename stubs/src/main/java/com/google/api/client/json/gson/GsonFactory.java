// Stand-in for the Google HTTP client's JSON support (not the real library): the stand-in Drive
// parses no JSON, so this factory carries nothing.
package com.google.api.client.json.gson;

public final class GsonFactory {
    public GsonFactory() {
    }
}
