/*
 * Growable array list. add doubles the backing array when it is full. Removals shift later
 * elements left and halve the array once it falls below a quarter full, and clear empties the list
 * and then trims it. Lookups compare with equals and accept null.
 */
package telnenia.com.collections;

public final class ObjectList<E>
{
   private static final int initialCapacity = 2;
   Object [] elements = new Object[initialCapacity];
   int size;
   
   public int size()                { return size; }
   
   public int indexOf(Object o)
   {
      for (int i = 0; i < size; ++i)
         if (o != null ? o.equals(elements[i]) : null == elements[i])
            return i;
      return -1;
   }
   
   public boolean contains(Object o)  { return indexOf(o) != -1; }
   
   public void add(E o)
   {
      if (size >= elements.length)
         resize(2*elements.length);
      elements[size++] = o;
   }
   
   void add(int index, E o)
   {
      if (size >= elements.length)
         resize(2*elements.length);
      // Shifts the elements from index onward one place right; the grow step just before
      // guarantees a free slot.
      System.arraycopy(elements, index, elements, index + 1, size - index);      
      elements[index] = o;
      ++size;
   }

   public void remove(int index)
   {
      // Number of elements after index; e.g. size 5 and index 1 move 3 elements.
      int numMoved = size - index - 1;
      if (numMoved > 0)
          System.arraycopy(elements, index+1, elements, index, numMoved);
      // The vacated slot is nulled so the array keeps no reference to the removed object.
      elements[--size] = null; 
      // Shrinks only when under a quarter full, and never below 4 slots.
      if (size < elements.length/4 && elements.length/2 > initialCapacity)
         resize(elements.length/2);
   }
   
   public void remove(Object o)
   {
      int index = indexOf(o);
      if (index != -1)
         remove(index);
   }

   public void clear()
   {
      for (int i = 0; i < size; ++i)
      {
         elements[i] = null;
      }
      size = 0;
      // With size 0, an array of 16 slots is halved to 8 and then to 4; an array of 2 is left as
      // it is.
      trimToSize();
   }
   
   @SuppressWarnings("unchecked")
   public E get(int index)              { return (E) elements[index]; }

   public void set(int index, E e)      { elements[index] = e; }
   
   public void toArray(E [] arr)
   {
      // arr must hold at least size elements; nothing is copied when the list is empty.
      if (size > 0)
         System.arraycopy(elements, 0, arr, 0, size);
   }

   private void trimToSize()
   {
      int capacity = elements.length;
      while (size < capacity/4 && capacity/2 > initialCapacity)
         capacity /= 2;
      if (capacity != elements.length)
         resize(capacity);
   }
   
   private void resize(int capacity)
   {
      Object [] newElements = new Object[capacity]; 
      // When shrinking, only the first capacity slots are copied; removal and clear shrink only
      // when size is under a quarter of the old length, so every element fits.
      int arrlen = Math.min(capacity, elements.length);
      System.arraycopy(elements, 0, newElements, 0, arrlen);
      elements = newElements;
   }
}
