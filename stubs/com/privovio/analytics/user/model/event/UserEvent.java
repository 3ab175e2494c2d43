// Stand-in for the maker's analytics library (no registry serves it), written from its callers: a
// user event with its name and parameters. In Java so that events override getName() while callers
// read event.name.
package com.privovio.analytics.user.model.event;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Pair;

public abstract class UserEvent {

    private Set<Parameter> parameters = Collections.emptySet();

    public abstract String getName();

    public Set<Parameter> getParameters() {
        return parameters;
    }

    /** Replaces the parameters with these key/value pairs. */
    @SafeVarargs
    public final void setParameters(Pair<String, String>... pairs) {
        Set<Parameter> newParameters = new LinkedHashSet<>();
        for (Pair<String, String> pair : pairs) {
            newParameters.add(new KeyValue(pair.getFirst(), pair.getSecond()));
        }
        parameters = Collections.unmodifiableSet(newParameters);
    }

    /** Replaces the parameters with these. */
    public final void setParameters(Parameter... newParameters) {
        Set<Parameter> set = new LinkedHashSet<>();
        Collections.addAll(set, newParameters);
        parameters = Collections.unmodifiableSet(set);
    }

    /** A key and its value; its properties are declared in {@link EventParameter}. */
    public interface Parameter extends EventParameter {
    }

    private static final class KeyValue implements Parameter {
        private final String key;
        private final String value;

        KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof KeyValue && ((KeyValue) other).key.equals(key)
                    && ((KeyValue) other).value.equals(value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() * 31 + value.hashCode();
        }
    }
}
