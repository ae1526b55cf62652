/*
 * Exposes the generated R.id.view_graph identifier as a constant for code outside the app's R
 * package.
 */
package app.res.ids;

import com.Galvivia.aodplusNew.R;

public final class ResourceIds {
    public static final int viewId = R.id.view_graph;
}
