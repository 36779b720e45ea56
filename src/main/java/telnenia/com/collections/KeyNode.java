/*
 * key node linked into a bucket chain and a doubly linked order list.
 */
package telnenia.com.collections;

public final class KeyNode<K>
{
   public final K key;
   KeyNode<K> bucketNext;
   KeyNode<K> previous;
   public KeyNode<K> next;
   
   KeyNode(K key) { this.key = key; }
}
