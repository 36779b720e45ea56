/*
 * map entry holding two separate singly linked chains, named bucket and insertion.
 */
package telnenia.com.collections;

public final class InsertionOrderEntry<K,V> extends MapEntry<K,V>
{
   InsertionOrderEntry<K,V> bucketNext;
   InsertionOrderEntry<K,V> insertionNext;        
   
   InsertionOrderEntry(K key, V value) { super(key, value); }
}
