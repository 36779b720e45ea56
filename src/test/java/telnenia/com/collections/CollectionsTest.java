/*
 * Unit tests for the package's collections: a chained hash map, maps that list entries
 * newest-first or by descending key, an ordered key set and an object list. Each test fills a
 * structure, checks lookups and removals, and then walks or copies its contents to check their
 * order and size.
 */
package telnenia.com.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Comparator;
import org.junit.jupiter.api.Test;

class CollectionsTest
{
   @Test
   void chainedHashMapGrowsAndShrinks()
   {
      ChainedHashMap<Integer,String> map = new ChainedHashMap<>();
      map.put(null, "n");
      for (int i = 0; i < 40; ++i)
         map.put(i, "v" + i);
      // Forty-one keys (null plus 0 to 39) are expected to leave the table at 64 buckets.
      assertEquals(64, map.buckets.length);
      assertEquals("n", map.get(null));
      for (int i = 0; i < 40; ++i)
         assertEquals("v" + i, map.get(i));
      assertNull(map.get(40));
      for (int i = 0; i < 40; ++i)
         if (i % 8 != 0)
            map.remove(i);
      // Removing an absent key must change nothing.
      map.remove(99);
      map.trimToSize();
      // The six remaining keys (null, 0, 8, 16, 24, 32) must trim down to 16 buckets.
      assertEquals(16, map.buckets.length);
      map.remove(null);
      map.remove(16);
      assertEquals(4, map.size);
      for (int i = 0; i < 40; ++i)
         assertEquals(i % 8 == 0 && i != 16 ? "v" + i : null, map.get(i));
      assertNull(map.get(null));
   }

   @Test
   void mapsReplaceTheValueOfAPresentKey()
   {
      ChainedHashMap<String,Integer> hash = new ChainedHashMap<>();
      hash.put("a", 1);
      hash.put("a", 2);
      assertEquals(1, hash.size);
      assertEquals(2, (int) hash.get("a"));
      hash.remove("a");
      assertNull(hash.get("a"));

      BaseMap<String,Integer> map = new InsertionOrderMap<>();
      map.put("a", 1);
      map.put("a", 2);
      map.put("b", 3);
      map.put("c", 4);
      assertEquals(2, (int) map.get("a"));
      StringBuilder keys = new StringBuilder();
      for (MapEntry<String,Integer> e = map.lastEntry(); e != null; e = map.nextEntry(e))
         keys.append(e.key);
      // "cba" shows that replacing the value of "a" kept its original place as the oldest entry.
      assertEquals("cba", keys.toString());
   }

   @Test
   void insertionOrderMapEnumeratesNewestFirst()
   {
      BaseMap<String,Integer> map = new InsertionOrderMap<>();
      for (int i = 0; i < 10; ++i)
         map.put("k" + i, i);
      for (int i = 0; i < 10; ++i)
         assertEquals(i, (int) map.get("k" + i));
      assertNull(map.get("x"));
      int expected = 9;
      for (MapEntry<String,Integer> e = map.lastEntry(); e != null; e = map.nextEntry(e))
      {
         assertEquals("k" + expected, e.key);
         assertEquals(expected--, (int) e.value);
      }
      // Ten entries walked newest-first count down from 9 and stop at -1.
      assertEquals(-1, expected);
   }

   @Test
   void sortedTreeMapEnumeratesDownwards()
   {
      BaseMap<Integer,String> map = new SortedTreeMap<Integer,String>(Comparator.naturalOrder());
      for (int i = 0; i < 32; ++i)
         map.put(i, "v" + i);
      for (int i = -1; i >= -32; --i)
         map.put(i, "v" + i);
      // Unlike the other two maps, this map must throw on a key it already holds, and the old
      // value must stay.
      assertThrows(IllegalStateException.class, () -> map.put(10, "dup"));
      assertEquals("v10", map.get(10));
      assertEquals("v-20", map.get(-20));
      assertNull(map.get(32));
      int expected = 31;
      for (MapEntry<Integer,String> e = map.lastEntry(); e != null; e = map.nextEntry(e))
      {
         assertEquals(expected, (int) e.key);
         assertEquals("v" + expected--, e.value);
      }
      // The walk covers all 64 keys in descending order, from 31 down to -32.
      assertEquals(-33, expected);
   }

   @Test
   void orderedKeySetAddsAtBothEndsAndRemoves()
   {
      OrderedKeySet<Integer> set = new OrderedKeySet<>();  // 1, 9, 17, 25, 41 share a bucket
      set.add(1, true);
      set.add(9, true);
      set.add(17, false);
      set.add(25, true);
      set.add(0, false);
      set.remove(0);
      set.remove(1);
      set.remove(17);
      set.remove(25);
      // Key 33 was never added, so this removal has no effect.
      set.remove(33);
      set.add(41, true);
      set.add(5, false);
      Integer[] keys = new Integer[set.size];
      set.toArray(keys);
      // With 9 as the only key left, adding 41 with true and 5 with false must yield 5, 9, 41, so
      // the flag picks the end a key is added at.
      assertArrayEquals(new Integer[] { 5, 9, 41 }, keys);
   }

   @Test
   void objectListOperations()
   {
      ObjectList<String> list = new ObjectList<>();
      for (int i = 0; i < 10; ++i)
         list.add("s" + i);
      assertEquals("s7", list.get(7));
      list.set(7, "x");
      assertEquals(7, list.indexOf("x"));
      assertEquals(-1, list.indexOf("s7"));
      assertTrue(list.contains("x"));
      assertFalse(list.contains("s7"));
      list.remove("x");
      list.remove("y");
      for (int i = 0; i < 6; ++i)
         list.remove(0);
      String[] arr = new String[list.size()];
      list.toArray(arr);
      assertArrayEquals(new String[] { "s6", "s8", "s9" }, arr);
      list.clear();
      assertEquals(0, list.size());
      // The list must be usable again after clear.
      assertFalse(list.contains("s9"));
      list.add("y");
      assertEquals("y", list.get(0));
   }
}
