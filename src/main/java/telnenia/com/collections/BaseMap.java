/*
 * abstract map contract: lookup, insertion, and walking entries starting from lastEntry through
 * nextEntry.
 */
package telnenia.com.collections;

public abstract class BaseMap<K,V>
{
   public abstract V get(K key);
   public abstract void put(K key, V value);
   public abstract MapEntry<K,V> lastEntry();
   public abstract MapEntry<K,V> nextEntry(MapEntry<K,V> entry);
}
