/*
 * One shared instance, the starting point for the no-argument mutable extras.
 */
package viewmodel.extras;

import E.q_2;

public final class EmptyCreationExtras extends q_2 {
    public static final EmptyCreationExtras INSTANCE = new EmptyCreationExtras();
}
