/*
 * base key-value pair; the key is fixed, while the value can be changed in place.
 */
package telnenia.com.collections;

public class MapEntry<K,V>
{
   public final K key;
   public V value;
   
   MapEntry(K key, V value)
   {
      this.key = key;
      this.value = value;
   }
}
