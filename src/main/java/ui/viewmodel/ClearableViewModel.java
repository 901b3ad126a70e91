/*
 * b() empties values only when it holds no entries, and throws ClassCastException when it holds
 * any.
 */
package ui.viewmodel;

import B1.h_2;

import androidx.lifecycle.U_2;

import java.util.Arrays;

import t.j_2;

public class ClearableViewModel extends U_2 {
    public static final h_2 sharedLock = new h_2();
    public final j_2 values = new j_2();



    @Override
    public final void b() {
        final int n = this.values.l;
        if (n > 0) {
            // Stored entries never have the expected type.
            this.values.k[0].getClass();
            throw new ClassCastException();
        }
        // Nulls the first l slots of k and resets l to 0; since this runs only when l is 0, fill
        // covers no slots.
        Arrays.fill(this.values.k, 0, n, null);
        this.values.l = 0;
    }
}
