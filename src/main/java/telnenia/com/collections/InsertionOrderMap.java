/*
 * Hash map whose entries are also linked on one insertion chain, from tail (newest) back to the
 * oldest. BaseMap enumeration starts at lastEntry and follows nextEntry along that chain. Buckets
 * are picked by masking the hash with a power-of-two length, and put doubles the table past
 * three-quarters load.
 */
package telnenia.com.collections;

// insertion ordered map.
// enumeration runs from the most recently added entry back to the first.

public final class InsertionOrderMap<K,V>
       extends BaseMap<K,V>
{
   private static final int initialCapacity = 2;

   InsertionOrderEntry<K,V> [] buckets = new InsertionOrderEntry[initialCapacity];
   /**
    * Newest entry; null while the map is empty, so enumeration then ends at once.
    */
   InsertionOrderEntry<K,V> tail;
   int size;
   
   @Override
   public V get(K key)
   {
      // Keys must not be null, because hashCode on a null key throws NullPointerException.
      int index = key.hashCode() & (buckets.length-1);
      InsertionOrderEntry<K,V> entry = buckets[index];
      while (entry != null && !key.equals(entry.key))
         entry = entry.bucketNext;
      return entry != null ? entry.value : null;
   }
   
   @Override
   public void put(K key, V value)
   {
      int index = key.hashCode() & (buckets.length-1); 
      for (InsertionOrderEntry<K,V> old = buckets[index]; old != null; old = old.bucketNext)
         if (key.equals(old.key))
         {
            // Replacing the value of an existing key keeps that entry's place in the insertion
            // chain.
            old.value = value;
            return;
         }
      InsertionOrderEntry<K,V> entry = new InsertionOrderEntry<K,V>(key, value);
      entry.bucketNext = buckets[index];
      buckets[index] = entry;
      entry.insertionNext = tail;
      tail = entry;  // newest entry starts the insertion chain
      ++size;
      if (size > buckets.length*3/4)
         resize(2*buckets.length);
   }
   
   private void resize(int capacity)
   {
      InsertionOrderEntry<K,V> [] newBuckets = new InsertionOrderEntry[capacity];
      // Rebuilds the buckets by walking the insertion chain rather than the old array, which
      // reaches every entry exactly once.
      InsertionOrderEntry<K,V> entry = tail;
      while (entry != null)
      {
         int newIndex = entry.key.hashCode() & (capacity-1);
         entry.bucketNext = newBuckets[newIndex];
         newBuckets[newIndex] = entry;
         entry = entry.insertionNext;
      }
      buckets = newBuckets;
   }
   
   public InsertionOrderEntry<K,V> tailEntry()
   {
      return tail;
   }

   public InsertionOrderEntry<K,V> getInsertionNext(MapEntry<K,V> mapentry)
   {
      // The cast requires an entry created by this map.
      InsertionOrderEntry<K,V> entry = (InsertionOrderEntry<K,V>) mapentry;
      return entry.insertionNext;
   }

   @Override
   public MapEntry<K,V> nextEntry(MapEntry<K,V> entry)     { return getInsertionNext(entry); }

   @Override
   public MapEntry<K,V> lastEntry()                        { return tailEntry(); }
}
