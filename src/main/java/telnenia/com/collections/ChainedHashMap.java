/*
 * Maps keys, null included, to values in an array of singly linked buckets. put, get and remove
 * each pick a bucket by masking the key's hash with the array length. put and remove call resize
 * to grow or shrink the array so chains stay short, and trimToSize can shrink it further in a
 * single step.
 */
package telnenia.com.collections;

public final class ChainedHashMap<K,V>
{
   // chained hash map.  (not based on BaseMap; it does not offer the nextEntry/lastEntry enumeration).
   
   private static final int initialCapacity = 2;
   
   /**
    * put, remove and trimToSize only double or halve this length, so it stays a power of two and
    * hash & (length-1) is always in range; e.g. length 4 and hash 13 give bucket 1.
    */
   public HashEntry<K,V>[] buckets = new HashEntry[initialCapacity];
   public int size;
   
   public void put(K key, V value)
   {
      // A null key hashes to 0, so it lives in bucket 0 and is matched by comparing with null.
      int hash = key != null ? key.hashCode() : 0;
      int bucketno = hash & (buckets.length-1);
      for (HashEntry<K,V> entry = buckets[bucketno]; entry != null; entry = entry.next)
         if (key != null ? key.equals(entry.key) : null == entry.key)
         {
            entry.value = value;
            return;
         }
      HashEntry<K,V> newEntry = new HashEntry<K,V>(key, value);
      // New entries are pushed onto the head of the chain.
      newEntry.next = buckets[bucketno];
      buckets[bucketno] = newEntry;
      ++size;
      // Grows once size passes three quarters of the length: with 2 buckets the second entry
      // doubles it to 4, and with 4 buckets the fourth entry doubles it to 8.
      if (size > buckets.length*3/4)
         resize(2*buckets.length);
   }
   
   public V get(K key)
   {
      int hash = key != null ? key.hashCode() : 0;
      int bucketno = hash & (buckets.length-1);
      HashEntry<K,V> entry = buckets[bucketno];
      while (entry != null && !(key != null ? key.equals(entry.key) : null == entry.key))
         entry = entry.next;
      // Returns null both for a missing key and for a key mapped to null.
      return entry == null ? null : entry.value;
   }
   
   public void remove(K key)
   {
      int hash = key != null ? key.hashCode() : 0;
      int bucketno = hash & (buckets.length-1);
      HashEntry<K,V> entry = buckets[bucketno];
      HashEntry<K,V> prev = null;
      while (entry != null && !(key != null ? key.equals(entry.key) : null == entry.key))
      {
         prev = entry;
         entry = entry.next;
      }
      if (entry == null)
         return;
      // prev is null only when the match is the head of the chain.
      if (prev == null)
         buckets[bucketno] = entry.next;
      else
         prev.next = entry.next;
      --size;
      // Halves when under a quarter full, but length 8 is the smallest that can shrink, so it
      // never goes below 4.
      if (size < buckets.length/4 && buckets.length/2 > initialCapacity)
          resize(buckets.length/2);
   }
   
   public void trimToSize()
   {
      int cap = buckets.length;
      // Halves repeatedly in one pass; e.g. 64 buckets with 3 entries go to 32, 16, then 8,
      // stopping when 3 < 2 fails.
      while (size < cap/4 && cap/2 > initialCapacity)
          cap /= 2;
      if (cap != buckets.length)
          resize(cap);
   }
   
   private void resize(int capacity)
   {
      HashEntry<K,V>[] newBuckets = new HashEntry[capacity];
      for (int i = 0; i < buckets.length; ++i)
      {
         HashEntry<K,V> entry = buckets[i];
         while (entry != null)
         {
            HashEntry<K,V> next = entry.next;
            int hash = entry.key != null ? entry.key.hashCode() : 0;
            // Each index is recomputed from the hash; entries from one old chain that land in the
            // same new bucket end up in reversed order.
            int newbucketno = hash & (capacity-1);
            entry.next = newBuckets[newbucketno];
            newBuckets[newbucketno] = entry;
            entry = next;
         }
      }
      buckets = newBuckets;
   }
}
