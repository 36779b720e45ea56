/*
 * Stand-in for the language engine's API (quaneto.tools.api), which is not
 * part of this project: only the members that PathPanel calls.
 */
package quaneto.tools.api;

/**
 * An atom term with its text value.
 */
public class TermAtom {
    private final String value;

    public TermAtom(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
