/*
 * Declares zoom in, zoom out and reset, with availability queries for zooming in and out.
 */
package mirevel.util.menu;

public interface ZoomActions {
public boolean canZoomIn();

public boolean canZoomOut();

public void zoomIn();

public void zoomOut();

public void resetZoom();
}
