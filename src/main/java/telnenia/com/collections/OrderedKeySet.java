/*
 * keeps keys in power-of-two hash buckets, used to find a key on removal, and in a doubly linked
 * head-to-tail list that fixes their order. add links each new node into both, remove unlinks it
 * from both, and resize rebuilds only the buckets by walking the list. add never checks for an
 * equal key, so a repeated key gets its own node.
 */
package telnenia.com.collections;

// an ordered set of keys.
// each key is either appended at the tail or prepended at the head when added.

public final class OrderedKeySet<K>
{
   private static final int initialCapacity = 2;
   
   KeyNode<K> [] buckets = new KeyNode[initialCapacity];
   KeyNode<K> tail;
   public KeyNode<K> head;
   public int size;

   public void add(K key, boolean append)
   {
      // null keys hash to 0; masking with length-1 works because the bucket count stays a power of
      // two.
      int index = (key != null ? key.hashCode() : 0) & (buckets.length-1); 
      KeyNode<K> entry = new KeyNode<K>(key);
      entry.bucketNext = buckets[index];
      buckets[index] = entry;
      if (append)
      {
         entry.previous = tail;
         if (tail != null)
            tail.next = entry;
         else
            head = entry;
         tail = entry;
      }
      else
      {
         entry.next = head;
         if (head != null)
            head.previous = entry;
         else
            tail = entry;
         head = entry;
      }
      ++size;
      // in integer math, with 2 buckets the limit is 1, so the second add doubles the table to 4.
      if (size > buckets.length*3/4)
         resize(2*buckets.length);
   }
      
   public void remove(K key)
   {
      int index = (key != null ? key.hashCode() : 0) & (buckets.length-1); 
      KeyNode<K> entry = buckets[index];
      KeyNode<K> prev = null;
      while (entry != null && !(key != null ? key.equals(entry.key) : null == entry.key))
      {
         prev = entry;
         entry = entry.bucketNext;
      }
      if (entry == null)
         return;
      if (prev == null)
         buckets[index] = entry.bucketNext;
      else
         prev.bucketNext = entry.bucketNext;

      --size;
      if (entry.previous != null)
         entry.previous.next = entry.next;
      else  // is head
         head = entry.next;
      if (entry.next != null)
         entry.next.previous = entry.previous;
      else // is tail
         tail = entry.previous;
      // the second test keeps at least 4 buckets: at 8, dropping to size 1 halves the table to 4.
      if (size < buckets.length/4 && buckets.length/2 > initialCapacity)
         resize(buckets.length/2);
   }

   /**
    * keys must have at least size slots; they are filled from head to tail.
    */
   public void toArray(K [] keys)
   {
      int i = 0;
      KeyNode<K> entry = head;
      while (entry != null)
      {
         keys[i++] = entry.key;
         entry = entry.next;
      }
   }
   
   /**
    * list links stay as they are, so key order survives resizing.
    */
   private void resize(int capacity)
   {
      KeyNode<K> [] newBuckets = new KeyNode[capacity];
      KeyNode<K> entry = head;
      while (entry != null)
      {
         int index = (entry.key != null ? entry.key.hashCode() : 0) & (capacity-1);
         entry.bucketNext = newBuckets[index];
         newBuckets[index] = entry;
         entry = entry.next;
      }
      buckets = newBuckets;
   }
}
