/*
 * Stand-in for the language engine's API (quaneto.tools.api), which is not
 * part of this project: only the members that PathPanel calls.
 */
package quaneto.tools.api;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.InvalidPathException;
import java.util.regex.Pattern;

/**
 * A knowledgebase with its toolkit, which resolves names against a base
 * folder.
 */
public class Knowledgebase {
    private static final Pattern SCHEME = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.-]+:.*");

    private final Toolkit toolkit;
    private final File base;

    public Knowledgebase(Toolkit toolkit, File base) {
        this.toolkit = toolkit;
        this.base = base;
    }

    public Toolkit getToolkit() {
        return toolkit;
    }

    /**
     * Returns the absolute form of the given name: a URI resolved against
     * the base folder's URI, or else a path resolved against the base
     * folder.
     *
     * @throws InterpreterMessage if the name is empty or neither a valid URI
     *                            nor a valid path
     */
    public String absoluteWriteName(String name) throws InterpreterMessage {
        if (name == null || name.isEmpty())
            throw new InterpreterMessage("empty name");
        try {
            if (SCHEME.matcher(name).matches())
                return base.toURI().resolve(new URI(name)).toString();
            return base.toPath().resolve(name).toAbsolutePath().normalize().toString();
        } catch (URISyntaxException | InvalidPathException e) {
            throw new InterpreterMessage("illegal name: " + e.getMessage());
        }
    }
}
