/*
 * Reflects over R's nested classes and checks that every public int id has top byte 0x7f, one
 * middle type byte per class that no other class uses, and low 16 bits that count up from zero.
 */
package com.brarorix.rat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class RTest {
    @Test
    public void idsArePackageTypeAndGaplessEntryNumbers() throws Exception {
        Set<Integer> types = new HashSet<>();
        for (Class<?> kind : R.class.getDeclaredClasses()) {
            Field[] fields = kind.getFields();
            if (fields.length == 0) {
                continue;
            }
            // The first field sets the class's type byte, and the loop then holds every field to
            // it.
            int type = (fields[0].getInt(null) >> 16) & 0xff;
            assertTrue(kind.getSimpleName() + " shares its type byte", types.add(type));
            int[] entries = new int[fields.length];
            for (int i = 0; i < fields.length; i++) {
                int id = fields[i].getInt(null);
                assertEquals(fields[i].getName(), 0x7f, id >>> 24);
                assertEquals(fields[i].getName(), type, (id >> 16) & 0xff);
                entries[i] = id & 0xffff;
            }
            // After sorting, entry i must equal i, so {0, 2} fails at index 1 and duplicates fail
            // too.
            Arrays.sort(entries);
            for (int i = 0; i < entries.length; i++) {
                assertEquals(kind.getSimpleName() + " entry", i, entries[i]);
            }
        }
    }
}
