/*
 * Reacts to a completion cause by setting job.d and passing the outcome on to job.b.k. A
 * CancellationException leads to cancel(true), and any other non-null cause goes to that object's
 * i method. A null cause reads result.p() and offers the value through u.g_2.o.n. Whenever that
 * hand-off returns true, job's a, b and c are set to null, so a later f call finds b null and
 * skips it. Apart from the throws, f returns B2.g_2.c.
 */
package app.concurrent;

import M2.l_2;

import N2.g_2;

import U2.F_2;
import U2.G_2;
import U2.i;
import U2.u_2;

import java.util.concurrent.CancellationException;

import u.h_2;
import u.j_2;

public final class JobCompletionHandler extends g_2 implements l_2 {
    public final h_2 job;
    public final u_2 result;

    public JobCompletionHandler(h_2 job, u_2 result) {
        super(1);
        this.job = job;
        this.result = result;
    }

    @Override
    public final Object f(final Object cause) {
        h_2 myh = this.job;
        if (cause != null) {
            if (!(cause instanceof CancellationException)) {
                myh.d = true;
                j_2 caseerror = myh.b;
                if (caseerror != null) {
                    // The three references are dropped only when i returns true; on false they
                    // stay set.
                    if (caseerror.k.i((Throwable) cause)) {
                        myh.a = null;
                        myh.b = null;
                        myh.c = null;
                    }
                }
            } else {
                myh.d = true;
                j_2 casecanceled = myh.b;
                if (casecanceled != null) {
                    if (casecanceled.k.cancel(true)) {
                        myh.a = null;
                        myh.b = null;
                        myh.c = null;
                    }
                }
            }
        } else {
            u_2 resultjob = this.result;
            Object resultjo = resultjob.p();
            if (!(resultjo instanceof F_2)) {
                if ((resultjo instanceof i)) {
                    // The a field of an i result is rethrown unchanged, so in this case job.d is
                    // not set and job.b is left untouched.
                    throw sneakyThrow(((i) resultjo).a);
                }
                if ((resultjo instanceof G_2)) {
                    // A G_2 is replaced by its a field when that is non-null; otherwise the G_2
                    // itself is passed on.
                    F_2 boxedState = ((G_2) resultjo).a;
                    if (boxedState != null) {
                        resultjo = boxedState;
                    }
                }
                myh.d = true;
                j_2 casecompleted = myh.b;
                if (casecompleted != null) {
                    u.i future = casecompleted.k;
                    // A null value is swapped for u.g_2.p before the call, so null itself is never
                    // passed to n.
                    Object value = resultjo == null ? u.g_2.p : resultjo;
                    if (u.g_2.o.n(future, null, value)) {
                        // u.g_2.c runs only after n has returned true for this future.
                        u.g_2.c(future);
                        myh.a = null;
                        myh.b = null;
                        myh.c = null;
                    }
                }
            } else {
                throw new IllegalStateException("This job has not completed yet".toString());
            }
        }
        return B2.g_2.c;
    }

    // rethrows the stored cause without declaring it as a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
