/*
 * Red-black binary search tree ordered by the supplied comparator. put walks down to a leaf, links
 * a new node there and calls fixAfterInsertion, which recolors and rotates nodes to restore
 * balance; get follows the same path. Enumeration through BaseMap starts at findMaximum and steps
 * with predecessor, so keys come out in descending order.
 */
package telnenia.com.collections;

import java.util.Comparator;

// red-black tree map implementation.

public final class SortedTreeMap<K, V>
       extends BaseMap<K,V>
{
   TreeNode<K, V> root;
   /**
    * The only source of ordering; keys that compare as 0 count as the same key.
    */
   final Comparator<K> comparator;

   public SortedTreeMap(Comparator<K> comparator) { this.comparator = comparator; }

   @Override
   public V get(K key)
   {
      TreeNode<K, V> node = root;
      while (node != null)
      {
         int cmp = comparator.compare(key, node.key);
         if (cmp < 0)
            node = node.left;
         else if (cmp > 0)
            node = node.right;
         else
            return node.value;
      }
      return null;
   }

   @Override
   public void put(K key, V value)
   {
      // Keeps the last comparison so the new node is attached on the correct side of parent.
      int cmp = 0;
      TreeNode<K, V> parent = null;
      TreeNode<K, V> node = root;
      // A key equal to an existing one throws IllegalStateException before any link is made, so
      // the tree is unchanged; put never replaces a value.
      while (node != null)
      {
         parent = node;
         cmp = comparator.compare(key, node.key);
         if (cmp < 0)
            node = node.left;
         else if (cmp > 0)
            node = node.right;
         else
            throw new IllegalStateException("duplicate key");
      }
      TreeNode<K, V> child = new TreeNode<K, V>(key, value, parent);
      // The first node becomes the root without a fix-up pass.
      if (parent == null)
         root = child;
      else
      {
         if (cmp < 0)
            parent.left = child;
         else
            parent.right = child;
         fixAfterInsertion(child);
      }
   }

   public TreeNode<K, V> findMaximum()
   {
      TreeNode<K, V> p = root;
      if (p != null)
      {
         while (p.right != null)
            p = p.right;
      }
      return p;
   }

   // steps to the next smaller key, so enumeration runs from the maximum downwards
   public TreeNode<K, V> predecessor(MapEntry<K,V> entry)
   {
      // The cast requires a node of this tree; a null entry yields null.
      TreeNode<K, V> t = (TreeNode<K, V>) entry;
      if (t == null)
         return null;
      else if (t.left != null)
      {
         // With a left subtree, the predecessor is that subtree's rightmost node.
         TreeNode<K, V> p = t.left;
         while (p.right != null)
            p = p.right;
         return p;
      } else
      {
         // Otherwise climbs while coming up from a left child; the first ancestor reached from its
         // right side is the predecessor, and null means the entry held the smallest key.
         TreeNode<K, V> p = t.parent;
         TreeNode<K, V> ch = t;
         while (p != null && ch == p.left)
         {
            ch = p;
            p = p.parent;
         }
         return p;
      }
   }

   private static <K,V> boolean isBlack(TreeNode<K, V> node)
   {
      // A missing child counts as black, as the red-black rules require.
      return node == null ? TreeNode.BLACK : node.black;
   }

   private static <K,V> TreeNode<K, V> parentOf(TreeNode<K, V> node)
   {
      return node == null ? null : node.parent;
   }

   private static <K,V> void setBlack(TreeNode<K, V> node, boolean col)
   {
      if (node != null)
         node.black = col;
   }

   private static <K,V> TreeNode<K, V> leftOf(TreeNode<K, V> node)
   {
      return node == null ? null : node.left;
   }

   private static <K,V> TreeNode<K, V> rightOf(TreeNode<K, V> node)
   {
      return node == null ? null : node.right;
   }

   private void rotateLeft(TreeNode<K, V> p)
   {
      // Needs p.right to be non-null; r takes p's place, p becomes r's left child, and r's old
      // left subtree becomes p's right.
      if (p != null)
      {
         TreeNode<K, V> r = p.right;
         p.right = r.left;
         if (r.left != null)
            r.left.parent = p;
         r.parent = p.parent;
         if (p.parent == null)
            root = r;
         else if (p.parent.left == p)
            p.parent.left = r;
         else
            p.parent.right = r;
         r.left = p;
         p.parent = r;
      }
   }

   private void rotateRight(TreeNode<K, V> p)
   {
      // Mirror of rotateLeft: needs p.left to be non-null and lifts it into p's place.
      if (p != null)
      {
         TreeNode<K, V> l = p.left;
         p.left = l.right;
         if (l.right != null)
            l.right.parent = p;
         l.parent = p.parent;
         if (p.parent == null)
            root = l;
         else if (p.parent.right == p)
            p.parent.right = l;
         else
            p.parent.left = l;
         l.right = p;
         p.parent = l;
      }
   }

   private void fixAfterInsertion(TreeNode<K, V> x)
   {
      // The new node starts red; the loop runs only while it sits under a red parent, which is the
      // one rule a red insert can break.
      x.black = TreeNode.RED;

      while (x != null && x != root && !x.parent.black)
      {
         if (parentOf(x) == leftOf(parentOf(parentOf(x))))
         {
            TreeNode<K, V> y = rightOf(parentOf(parentOf(x)));
            // Red uncle: the parent and uncle turn black and the grandparent red, then the check
            // repeats two levels up.
            if (!isBlack(y))
            {
               setBlack(parentOf(x), TreeNode.BLACK);
               setBlack(y, TreeNode.BLACK);
               setBlack(parentOf(parentOf(x)), TreeNode.RED);
               x = parentOf(parentOf(x));
            } else
            {
               // Black uncle: an inner child is first rotated to the outer side so that one
               // rotation at the grandparent finishes the job, leaving a black subtree top that
               // ends the loop.
               if (x == rightOf(parentOf(x)))
               {
                  x = parentOf(x);
                  rotateLeft(x);
               }
               setBlack(parentOf(x), TreeNode.BLACK);
               setBlack(parentOf(parentOf(x)), TreeNode.RED);
               rotateRight(parentOf(parentOf(x)));
            }
         } else
         {
            // Mirror of the branch above, with left and right swapped.
            TreeNode<K, V> y = leftOf(parentOf(parentOf(x)));
            if (!isBlack(y))
            {
               setBlack(parentOf(x), TreeNode.BLACK);
               setBlack(y, TreeNode.BLACK);
               setBlack(parentOf(parentOf(x)), TreeNode.RED);
               x = parentOf(parentOf(x));
            } else
            {
               if (x == leftOf(parentOf(x)))
               {
                  x = parentOf(x);
                  rotateRight(x);
               }
               setBlack(parentOf(x), TreeNode.BLACK);
               setBlack(parentOf(parentOf(x)), TreeNode.RED);
               rotateLeft(parentOf(parentOf(x)));
            }
         }
      }
      // Recoloring may have turned the root red, so it is reset to black.
      root.black = TreeNode.BLACK;
   }

   @Override
   public MapEntry<K,V> nextEntry(MapEntry<K,V> entry)     { return predecessor(entry); }

   @Override
   public MapEntry<K,V> lastEntry()                        { return findMaximum(); }   
}
