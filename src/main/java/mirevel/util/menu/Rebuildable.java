/*
 * Declares a rebuild action along with a query telling whether rebuilding is allowed.
 */
package mirevel.util.menu;

public interface Rebuildable {
public boolean canRebuild();

public void rebuild();
}
