/*
 * Immutable name=value string joined by '&' and built through Builder; appending a=1 then b=2
 * gives "a=1&b=2".
 */
package com.jaltalia.library.util;

/**
 * 파라미터 매개변수로 전달 가능한 형태의 문자열을 생성해주는 객체
 */
public final class ParamString {

    private final String PARAMETER_STRINGS;

    private ParamString(String parameterStrings) {
        this.PARAMETER_STRINGS = parameterStrings;
    }

    public String toString() {
        return PARAMETER_STRINGS;
    }

    public String serialize() {
        return toString();
    }

    public static class Builder {

        private final StringBuilder builder;

        public Builder() {
            builder = new StringBuilder();
        }

        public Builder append(String paramName, String value) {
            // Names and values are appended exactly as given, with no encoding.
            if(builder.length() != 0) builder.append("&");
            builder.append(paramName).append("=").append(value);
            return this;
        }

        public ParamString build() {
            return new ParamString(builder.toString());
        }
    }
}
