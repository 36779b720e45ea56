/*
 * Stand-in for the language engine's API (quaneto.tools.api), which is not
 * part of this project: only the members that PathPanel calls.
 */
package quaneto.tools.api;

import java.util.Properties;

/**
 * A capability that answers its properties as atoms, from the properties it
 * was created with.
 */
public class Capability {
    private final Properties properties;

    public Capability(Properties properties) {
        this.properties = properties;
    }

    /**
     * Returns the property of the given name as a TermAtom, or null if the
     * capability has no such property.
     */
    public Object getProperty(String name, Knowledgebase k) {
        String value = properties.getProperty(name);
        return value != null ? new TermAtom(value) : null;
    }
}
