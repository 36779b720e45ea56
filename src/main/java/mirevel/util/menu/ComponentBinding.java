package mirevel.util.menu;

import mirevel.util.window.Workspace;

/**
 * A ComponentBinding binds a component to the workspace whose state it
 * determines; the workspace hands it out through its getBinding method.
 */
public class ComponentBinding {
    private final Workspace workspace;

/**
 * Constructs a ComponentBinding object for the given workspace.
 */
public ComponentBinding(final Workspace workspace) {
    this.workspace = workspace;
}

/**
 * Updates the state of the workspace after the component has changed.
 */
public void updateState() {
    workspace.refresh();
}
}
