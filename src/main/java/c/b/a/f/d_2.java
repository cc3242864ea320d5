/*
 * A Glide request-manager tree node that always reports no descendant request managers, returning
 * an empty immutable set.
 */
package c.b.a.f;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

public final class d_2 implements RequestManagerTreeNode{
  @Override
  public Set<RequestManager> getDescendants() {
    return Collections.emptySet();
  }
}
