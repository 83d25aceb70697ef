/*
 * Reads a JSON array of strings into String[] by handing the reader to an array token built once
 * over the string listener. The element type already matches, so the parsed array is returned as
 * it is, with no copy.
 */
package com.tencent.tendon.convert.json.tokens;

import com.tencent.tendon.convert.json.JsonReader;
import com.tencent.tendon.convert.json.JsonToken;
import com.tencent.tendon.convert.json.JsonTokens;
import com.tencent.tendon.convert.json.listeners.JsonStringListener;

/**
 * String[]的解析器<br>
 */
public final class JsonStringArrayToken extends JsonToken<String[]> {

    public static final JsonStringArrayToken instance = new JsonStringArrayToken();

    private final JsonToken<String[]> items = JsonTokens.createJsonArrayToken(JsonStringListener.instance);

    @Override
    public String[] convertFrom(JsonReader reader) {
        return items.convertFrom(reader);
    }

    @Override
    public Class<String[]> getType() {
        return String[].class;
    }

    @Override
    public boolean isSimpled() {
        return true;
    }
}
