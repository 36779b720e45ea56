/*
 * map entry with a public next link for forming singly linked chains.
 */
package telnenia.com.collections;

public final class HashEntry<K,V> extends MapEntry<K,V>
{
   public HashEntry<K,V> next;
   
   public HashEntry(K key, V value) { super(key, value); }
}
