/*
 * Checks MyDataBase's unlock table: rows inserted by category come back by category in insert
 * order, survive into a new instance and are removed by clearTable.
 */
package com.dalladex.womensareeeditor;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDataBaseTest {

    /**
     * Reads each row's MyDataBase.Positon column and closes the cursor.
     */
    private static List<Integer> positions(Cursor cursor) {
        List<Integer> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(cursor.getInt(cursor.getColumnIndexOrThrow(MyDataBase.Positon)));
        }
        cursor.close();
        return list;
    }

    @Test
    public void unlocksAreQueriedByCategoryKeptAcrossOpensAndCleared() {
        MyDataBase db = new MyDataBase(RuntimeEnvironment.getApplication());
        db.Open();
        db.InsertImages("Saree", 3);
        db.InsertImages("Lehenga", 2);
        // Saree rows 3 and 7 sit either side of a Lehenga row, so the per-category query has to
        // filter rather than read rows in order.
        db.InsertImages("Saree", 7);
        db.Close();

        // A new instance, as a new ImageEdit makes, reads what the last one stored.
        MyDataBase again = new MyDataBase(RuntimeEnvironment.getApplication());
        again.Open();
        assertEquals(List.of(3, 7), positions(again.getCatData("Saree")));
        assertEquals(List.of(2), positions(again.getCatData("Lehenga")));
        // A category with no rows gives an empty cursor.
        assertEquals(List.of(), positions(again.getCatData("Men's")));
        Cursor all = again.getAllData();
        // getAllData spans every category: 2 Saree + 1 Lehenga = 3.
        assertEquals(3, all.getCount());
        all.close();

        again.clearTable();
        assertEquals(List.of(), positions(again.getCatData("Saree")));
        all = again.getAllData();
        assertEquals(0, all.getCount());
        all.close();
        again.Close();
    }
}
