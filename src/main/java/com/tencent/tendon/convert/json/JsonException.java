/*
 * Unchecked exception for JSON conversion errors; each constructor passes its message and cause
 * straight to RuntimeException.
 */
package com.tencent.tendon.convert.json;

/**
 * Json相关Exception<br>
 */
public class JsonException extends RuntimeException {

    public JsonException() {
    }

    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
