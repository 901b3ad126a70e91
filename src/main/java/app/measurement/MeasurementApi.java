/*
 * Wraps the platform MeasurementManager in methods that take a continuation argument and return an
 * Object. Each method builds a U2.c_2 from the continuation and calls l() on it.
 * getMeasurementApiStatus, registerSource and registerTrigger then pass the manager a
 * SwitchExecutor in mode 0 and a g_2 holding that object, and return what its k() gives. The
 * manager set in the constructor is shared by every call.
 */
package app.measurement;

import L.g_2;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import app.measurement.a_2;
import app.measurement.b_2;
import app.measurement.e_2;
import app.measurement.f;

public final class MeasurementApi {
    public final MeasurementManager manager;

    public MeasurementApi(Context context) {
        // The service is looked up by class, so the cast below is to the same type that was
        // requested.
        Object m = context.getSystemService(MeasurementManager.class);
        N2.f.d("context.getSystemService…:class.java\n            )", m);
        this.manager = (MeasurementManager) m;
    }

    public final Object deleteRegistrations(a_2 request, E2.d_2 continuation) {
        U2.c_2 pending = new U2.c_2(android.support.v4.media.session.a_2.w(continuation));
        pending.l();
        b_2.m();
        throw null;
    }

    public final Object getMeasurementApiStatus(E2.d_2 continuation) {
        U2.c_2 pending = new U2.c_2(android.support.v4.media.session.a_2.w(continuation));
        pending.l();
        // With mode 0, SwitchExecutor runs the manager's callback directly on whichever thread the
        // manager calls execute from.
        this.manager.getMeasurementApiStatus(new SwitchExecutor(0), new g_2(pending));
        return pending.k();
    }

    public final Object registerSource(Uri uri, InputEvent inputEvent, E2.d_2 continuation) {
        U2.c_2 pending = new U2.c_2(android.support.v4.media.session.a_2.w(continuation));
        pending.l();
        this.manager.registerSource(uri, inputEvent, new SwitchExecutor(0), new g_2(pending));
        Object result = pending.k();
        // Only the COROUTINE_SUSPENDED marker from k() is passed through. Any other result is
        // replaced by B2.g_2.c, so on this path the caller never gets the manager's own value.
        if (result == F2.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return B2.g_2.c;
    }

    public final Object registerTrigger(Uri uri, E2.d_2 continuation) {
        U2.c_2 pending = new U2.c_2(android.support.v4.media.session.a_2.w(continuation));
        pending.l();
        this.manager.registerTrigger(uri, new SwitchExecutor(0), new g_2(pending));
        Object result = pending.k();
        if (result == F2.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return B2.g_2.c;
    }

    public final Object registerWebSource(e_2 request, E2.d_2 continuation) {
        U2.c_2 pending = new U2.c_2(android.support.v4.media.session.a_2.w(continuation));
        pending.l();
        b_2.t();
        throw null;
    }

    public final Object registerWebTrigger(f request, E2.d_2 continuation) {
        U2.c_2 pending = new U2.c_2(android.support.v4.media.session.a_2.w(continuation));
        pending.l();
        b_2.u();
        throw null;
    }
}
