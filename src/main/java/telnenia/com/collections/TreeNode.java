/*
 * map entry with left, right and parent links and a color flag; new nodes start black, and RED is
 * encoded as false.
 */
package telnenia.com.collections;

public final class TreeNode<K,V>
       extends MapEntry<K,V>
{
   static final boolean RED = false;
   static final boolean BLACK = true;
   
   TreeNode<K, V> left;
   TreeNode<K, V> right;
   TreeNode<K, V> parent;
   boolean black = BLACK;

   TreeNode(K key, V value, TreeNode<K, V> parent)
   {
      super(key, value);
      this.parent = parent;
   }
}
