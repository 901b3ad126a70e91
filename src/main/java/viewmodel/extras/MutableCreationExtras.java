/*
 * Creation extras seeded from another extras object, whose map entries are copied in with putAll.
 */
package viewmodel.extras;

import E.q_2;

import N2.f;

import java.util.LinkedHashMap;

public final class MutableCreationExtras extends q_2 {
        public MutableCreationExtras(q_2 initialExtras) {

            super();

            f.e("initialExtras", initialExtras);

            ((LinkedHashMap)this.a).putAll((LinkedHashMap)initialExtras.a);

        }

        /**
         * Starts from the shared empty instance when no extras are given.
         */
        public MutableCreationExtras() {

            this(EmptyCreationExtras.INSTANCE);

        }

    }
