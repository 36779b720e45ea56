/*
 * Stand-in for the language engine's API (quaneto.tools.api), which is not
 * part of this project: only the members that PathPanel calls.
 */
package quaneto.tools.api;

/**
 * A message of the interpreter, thrown when a request fails.
 */
public class InterpreterMessage extends Exception {
    public InterpreterMessage(String message) {
        super(message);
    }
}
