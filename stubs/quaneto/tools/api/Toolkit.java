/*
 * Stand-in for the language engine's API (quaneto.tools.api), which is not
 * part of this project: only the members that PathPanel calls.
 */
package quaneto.tools.api;

/**
 * The toolkit of a knowledgebase, which holds its brand capability.
 */
public class Toolkit {
    private final Capability brandCapability;

    public Toolkit(Capability brandCapability) {
        this.brandCapability = brandCapability;
    }

    public Capability getBrandCapability() {
        return brandCapability;
    }
}
