package app.callbacks;

import accessibility.NodeInfo;
import accessibility.NodeProviderBridge;
import accessibility.NodeProviderBridge26;
import accessibility.ViewCommand;
import actionmode.ActionModeCallback;
import actionmode.ActionModeSession;
import api.ServiceException;
import appset.AppContextHolder;
import appset.Checks;
import appset.DelegateProvider;
import appset.HandlerProvider;
import appset.InstanceFactory;
import appset.InstanceHolder;
import appset.ProviderDefaults;
import appset.ProviderOptions;
import cashdata.CashDetail;
import cashdata.CashDetailTask;
import fragment.CancelHandler;
import fragment.MenuProviderEntry;
import fragment.ModalFragment;
import handlers.CompositeHandler;
import inputmethod.PlatformInputContent;
import menu.CascadingPopup;
import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuModel;
import menu.ShowingMenuInfo;
import os.CancelListener;
import os.HandlerFactory;
import pager.PagerAccessibility;
import printadapter.PrintItemsAdapter;
import printing.PrintItem;
import provider.QueryWrapper;
import records.RecordsAdapter;
import records.RecordsFragment;
import result.ResultCallback;
import runnables.DelayedRunnable;
import support.AppSetIdClient;
import support.CompositeHolder;
import tasks.SimpleTask;
import tasks.TaskContinuation;
import textinput.EditTextHelper;
import view.ContentInfoWrapper;
import widget.MenuHoverListener;
import widget.MenuItemClickListener;
import workdata.DataBundle;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvitia.caculator.cash_details.CashDetailsMainActivity;
import com.jalvitia.caculator.settings.MainActivitySettings;
import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One object serves many callback roles. The type field picks the role and fixes what target must
 * hold, because each method casts target to the class its role expects. Calling a method from
 * another role throws ClassCastException.
 */
public class MultiTypeCallback
        implements
        ViewCommand,
        QueryWrapper,
        TaskContinuation,
        ContentInfoWrapper,
        InstanceFactory,
        ActionModeCallback,
        androidx.lifecycle.Observer,
        CancelListener,
        ResultCallback,
        MenuHoverListener,
        MenuCallback,
        MenuItemClickListener {

    // Selects which of the roles below this instance plays.
    public final int type;
    /**
     * The runtime class must match the casts used by the methods of this instance's type.
     */
    public Object target;

    public MultiTypeCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The flag is ignored and target stays null. createInstance then throws, and close and query
     * see no client.
     */
    public MultiTypeCallback(int primeType, boolean flag) {
        this.type = primeType;
    }

    /**
     * Type 6 gets a main-thread Handler, type 10 a node provider bridge chosen by API level, and
     * every other type an empty HashMap for boxPrimitiveArrays.
     */
    public MultiTypeCallback(int primeTypeDESTORYITEM) {
        this.type = primeTypeDESTORYITEM;
        switch (primeTypeDESTORYITEM) {
            default:
                target = new HashMap<>();
                break;
            case 6:
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                // Before API 28 the (Looper, Callback, boolean) constructor is not public, so it
                // is reached by reflection with the flag set to true.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerFactory.createAsync(mainLooper);
                } else {
                    try {
                        Constructor<Handler> ctor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
                        handler = ctor.newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        // If the constructor cannot be found or called, a plain main-looper
                        // Handler is used without the flag.
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // An exception thrown inside the constructor is rethrown unchanged. Only a
                        // checked cause gets wrapped in a RuntimeException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                        if (cause instanceof Error) throw (Error) cause;
                        throw new RuntimeException(cause);
                    }
                }
                target = handler;
                break;
            case 10:
                target = Build.VERSION.SDK_INT >= 26 ? new NodeProviderBridge26(this) : new NodeProviderBridge(this);
                break;
        }

    }

    public MultiTypeCallback(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        this.type = 14;
        // API 25 and above wrap the platform object; older levels keep the same three values in a
        // holder.
        if (Build.VERSION.SDK_INT >= 25) {
            target = new PlatformInputContent(contentUri, clipDescription, linkUri);
        } else {
            target = new CompositeHolder(contentUri, clipDescription, linkUri, 12, false);
        }
    }

    public MultiTypeCallback(Context context, Uri uri) {
        this.type = 7;
        // An unstable client does not tie this process to the provider's lifetime. It is null when
        // no provider matches the uri, which close and query allow for.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public MultiTypeCallback(ContentInfo copy) {
        this.type = 9;
        this.target = copy;
        // Throws NullPointerException for a null argument before the object is used.
        copy.getClass();
    }

    public MultiTypeCallback(EditText editText) {
        this.type = 18;
        target = new EditTextHelper(editText);
    }

    /**
     * Copies each entry into the target HashMap, so this needs a type whose target is that map.
     * Nulls, boxed values, Strings and their arrays are stored unchanged. Primitive boolean
     * through double arrays become boxed arrays of the same length: int[]{1,2} becomes
     * Integer[]{1,2}. Any other class throws IllegalArgumentException, after earlier entries are
     * already copied.
     */
    public void boxPrimitiveArrays(HashMap map) {
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry) iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            HashMap<String, Object> objectMap = (HashMap<String, Object>) target;
            if (value == null) {
                objectMap.put(key, null);
            } else {
                Class valueClass = value.getClass();
                int index;
                // Matches the exact class, so an accepted value needs no conversion.
                if (valueClass == Boolean.class || valueClass == Byte.class || valueClass == Integer.class || valueClass == Long.class || valueClass == Float.class || valueClass == Double.class || valueClass == String.class || valueClass == Boolean[].class || valueClass == Byte[].class || valueClass == Integer[].class || valueClass == Long[].class || valueClass == Float[].class || valueClass == Double[].class || valueClass == String[].class) {
                    objectMap.put(key, value);
                } else {
                    Class boolArrayClazz = boolean[].class;
                    boolean[] bools;
                    String Tag;
                    Boolean[] boxedBools;
                    byte[] bytes;
                    Byte[] boxedBytes;
                    int[] ints;
                    Integer[] boxedInts;
                    long[] longs;
                    Long[] boxedLongs;
                    float[] floats;
                    Float[] boxedFloats;
                    double[] doubles;
                    Double[] boxedDoubles;
                    if (valueClass == boolArrayClazz) {
                        bools = (boolean[]) ((boolean[]) value);
                        Tag = DataBundle.TAG;
                        boxedBools = new Boolean[bools.length];

                        for (index = 0; index < bools.length; ++index) {
                            boxedBools[index] = bools[index];
                        }

                        objectMap.put(key, boxedBools);
                    } else if (valueClass == byte[].class) {
                        bytes = (byte[]) ((byte[]) value);
                        Tag = DataBundle.TAG;
                        boxedBytes = new Byte[bytes.length];

                        for (index = 0; index < bytes.length; ++index) {
                            boxedBytes[index] = bytes[index];
                        }

                        objectMap.put(key, boxedBytes);
                    } else if (valueClass == int[].class) {
                        ints = (int[]) ((int[]) value);
                        Tag = DataBundle.TAG;
                        boxedInts = new Integer[ints.length];

                        for (index = 0; index < ints.length; ++index) {
                            boxedInts[index] = ints[index];
                        }

                        objectMap.put(key, boxedInts);
                    } else if (valueClass == long[].class) {
                        longs = (long[]) ((long[]) value);
                        Tag = DataBundle.TAG;
                        boxedLongs = new Long[longs.length];

                        for (index = 0; index < longs.length; ++index) {
                            boxedLongs[index] = longs[index];
                        }

                        objectMap.put(key, boxedLongs);
                    } else if (valueClass == float[].class) {
                        floats = (float[]) ((float[]) value);
                        Tag = DataBundle.TAG;
                        boxedFloats = new Float[floats.length];

                        for (index = 0; index < floats.length; ++index) {
                            boxedFloats[index] = floats[index];
                        }

                        objectMap.put(key, boxedFloats);
                    } else {
                        // double[] is the last accepted primitive array; char[], short[] and
                        // others end here.
                        if (valueClass != double[].class) {
                            throw new IllegalArgumentException("Key " + key + " has invalid type " + valueClass);
                        }

                        doubles = (double[]) ((double[]) value);
                        Tag = DataBundle.TAG;
                        boxedDoubles = new Double[doubles.length];

                        for (index = 0; index < doubles.length; ++index) {
                            boxedDoubles[index] = doubles[index];
                        }

                        objectMap.put(key, boxedDoubles);
                    }
                }
            }
        }
    }

    @Override
    public Object createInstance() {
        // Type 11 needs an InstanceHolder whose instance is the Application. Type 12 needs a
        // CompositeHandler, and the default options must be non-null. Any other type delegates,
        // and a null delegate throws IllegalStateException.
        switch (this.type) {
            case 11:
                Application application = (Application) ((InstanceHolder) this.target).instance;
                return new AppContextHolder(application);
            case 12:
                ProviderOptions options = ProviderDefaults.OPTIONS;
                Checks.checkNotNull(options);
                return new HandlerProvider((CompositeHandler) this.target, options);
            default:
                DelegateProvider delegate = (DelegateProvider) target;
                if (delegate == null) {
                    throw new IllegalStateException();
                }
                return delegate.createInstance();
        }
    }

    @Override
    public void invokeCallback() {
        ((CancelHandler) target).cancel();
    }

    @Override
    public void onMenuClosed(MenuModel menu) {
        CompositeHandler menuCallback = ((ActionMenuView) target).D;
        if (menuCallback != null) {
            menuCallback.onMenuClosed(menu);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        MenuItemClickListener listener = ((ActionMenuView) target).I;
        if (listener != null) {
            // Providers are asked in order and the first one returning true ends the walk with
            // true. The copy-on-write list iterates a snapshot, so providers changing during
            // dispatch do not break the loop.
            Iterator iterator = ((CopyOnWriteArrayList) ((Toolbar) ((MultiTypeCallback) listener).target).P_3.providers).iterator();
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while (!((MenuProviderEntry) iterator.next()).provider.handleMenuItemSelected());
            return true;
        }
        return false;
    }

    @Override
    public boolean scrollToPreviousPage(View view) {
        // The page comes from the view argument, but the host pager moves only when its A flag is
        // set. For example, item 3 asks for item 2. True is returned either way.
        int previousItem = ((ViewPager2) view).getCurrentItem() - 1;
        ViewPager2 pager = (ViewPager2) ((PagerAccessibility) target).host;
        if (pager.A) {
            pager.b(previousItem);
        }
        return true;
    }

    @Override
    public Object resolveAppSetIdResult(SimpleTask task) {
        // Only failed, non-canceled tasks with a ServiceException are remapped. Status codes 43001
        // to 43003 and 17 go to the fallback fetch; 43000 and 15 become new failed tasks with a
        // readable message. Every other task is returned as it came.
        if (!task.isSuccessful() && !task.canceled) {
            Exception exception = task.getException();
            if (exception instanceof ServiceException) {
                int statusCode = ((ServiceException) exception).status.statusCode;
                if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003
                        || statusCode == 17) {
                    return ((CompositeHolder) ((AppSetIdClient) target).fallback).fetch();
                } else if (statusCode == 43000) {
                    Exception error = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                    SimpleTask internalErrorTask = new SimpleTask();
                    internalErrorTask.setException(error);
                    return internalErrorTask;
                } else if (statusCode == 15) {
                    Exception timeoutError = new Exception("The operation to get app set ID timed out. Please try again later.");
                    SimpleTask timeoutTask = new SimpleTask();
                    timeoutTask.setException(timeoutError);
                    return timeoutTask;
                }
            }
        }
        return task;
    }

    @Override
    public ContentInfo getContentInfo() {
        return ((ContentInfo) target);
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // The toast is shown only on API 30 and above when all-files access is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            Toast.makeText(((MainActivitySettings) this.target), "Storage permission required", Toast.LENGTH_SHORT).show();;
        }
    }

    @Override
    public boolean onCreateActionMode(ActionModeSession mode, MenuModel menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionModeSession mode, MenuModel menu) {
        // Both looked-up items are hidden each time. Returns true only if at least one CashDetail
        // is selected.
        mode.getMenuInflater().inflate(2131623939, menu);
        MenuItem item = menu.findItem(2131296766);
        MenuItem item1 = menu.findItem(2131296591);
        boolean anySelected = false;
        item.setVisible(false);
        item1.setVisible(false);
        Iterator iterator = ((CashDetailsMainActivity) target).items.iterator();
        while (iterator.hasNext()) {
            if (((CashDetail) iterator.next()).selected) {
                anySelected = true;
            }
        }
        return anySelected;
    }

    @Override
    public boolean onActionItemClicked(ActionModeSession mode, MenuItem item) {
        // For this item id, each selected entry gets its own background thread running
        // CashDetailTask in mode 0. True is returned for every id.
        if (item.getItemId() == 2131296538) {
            CashDetailsMainActivity activity = (CashDetailsMainActivity) this.target;
            Iterator iterator = (activity.items).iterator();

            while (iterator.hasNext()) {
                CashDetail item2 = (CashDetail) iterator.next();
                if (item2.selected) {
                    (new Thread(new CashDetailTask(activity, item2, 0))).start();
                }
            }
        }

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionModeSession mode) {
        CashDetailsMainActivity activity = (CashDetailsMainActivity) this.target;
        Iterator iterator = (activity.items).iterator();

        while (iterator.hasNext()) {
            CashDetail item = (CashDetail) iterator.next();
            if (item.selected) {
                // The listed entry is not changed. A copy with the same id, parentId and note but
                // selected false goes to CashDetailTask in mode 1 on its own thread.
                CashDetail resetItem = new CashDetail(item.title, item.amount, item.date);
                resetItem.note = item.note;
                resetItem.id = item.id;
                resetItem.parentId = item.parentId;
                resetItem.selected = false;
                (new Thread(new CashDetailTask(activity, resetItem, 1))).start();
            }
        }

        // Cleared only after every reset thread has been started.
        activity.loader = null;
    }

    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) this.target;
        if (client != null) {
            client.release();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) this.target;
        // Returns null when there is no client or the remote call fails; a RemoteException is
        // logged, not thrown.
        if (client == null) {
            return null;
        }
        try {
            // The selection has one placeholder, so selectionArgs should hold one value.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void onChanged(Object o) {
        switch (type) {
            case 19:
                // Type 19 sets the dialog's content view only when showsDialog is true and a value
                // arrived. A view that already has a parent throws.
                if ((androidx.lifecycle.r_2) o != null) {
                    ModalFragment fragment = (ModalFragment) this.target;
                    if (fragment.showsDialog) {
                        View view = fragment.requireView();
                        if (view.getParent() != null) {
                            throw new IllegalStateException("DialogFragment can not be attached to a container view");
                        }
                        if (fragment.dialog != null) {
                            if (Log.isLoggable("FragmentManager", 3)) {
                                Log.d("FragmentManager",
                                        "DialogFragment " + this + " setting the content view on " + fragment.dialog);
                            }
                            fragment.dialog.setContentView(view);
                        }
                    }
                }
                return;
            case 21: {
                List list = (List) o;
                // Type 21 replaces the adapter's list and refreshes it.
                RecordsAdapter adapter = ((RecordsFragment) this.target).adapter;
                adapter.items = list;
                adapter.refresh();
                return;
            }
            default: {
                List list = (List) o;
                MainThermelPrinter printer = (MainThermelPrinter) this.target;
                // allItems is always replaced. The fork-filtered list is rebuilt only while loaded
                // is false, using the intent's fork id with a default of 1.
                printer.allItems = list;
                if (!printer.loaded) {
                    Intent intent = ((MainThermelPrinter) this.target).getIntent();
                    ((MainThermelPrinter) this.target).forkId = intent.getLongExtra("com.example.caculator.mainthermelprinter.idfork",
                            1L);
                    for (PrintItem printItem : (List<PrintItem>) ((MainThermelPrinter) this.target).allItems) {
                        long itemForkId = printItem.forkId;
                        MainThermelPrinter current = (MainThermelPrinter) this.target;
                        if (itemForkId == current.forkId) {
                            current.forkItems.add(printItem);
                        }
                    }
                    MainThermelPrinter current = (MainThermelPrinter) this.target;
                    PrintItemsAdapter adapter = current.adapter;
                    adapter.items = current.forkItems;
                    adapter.refresh();
                }
                return;
            }
        }
    }

    public NodeInfo findLocalItem(int position) {
        return null;
    }

    @Override
    public void cancelPending(MenuModel root, MenuEntry item) {
        ((Handler) ((CascadingPopup) target).subMenuHoverHandler).removeCallbacksAndMessages((Object) root);
    }

    public NodeInfo findRemoteItem(int position) {
        return null;
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public void scheduleDelayedShow(MenuModel root, MenuEntry item) {
        // All pending hover callbacks are dropped first, so at most one delayed show exists at a
        // time.
        CascadingPopup popup = (CascadingPopup) target;
        popup.subMenuHoverHandler.removeCallbacksAndMessages(null);

        int index = -1;
        ShowingMenuInfo menu = null;
        ArrayList showingMenus = popup.showingMenus;
        int count = showingMenus.size();
        for (int i = 0; i < count; ++i) {
            if (root == ((ShowingMenuInfo) showingMenus.get(i)).menu) {
                index = i;
                break;
            }
        }
        // Tests the found position, then moves to the next one. Root at index 1 of 3 showing menus
        // hands over index 2; root at index 2 of 3 hands over null; root not showing schedules
        // nothing.
        if (index++ >= 0) {
            // The menu following the hovered one, if any, is handed to the delayed runnable.
            if (index < popup.showingMenus.size()) {
                menu = (ShowingMenuInfo) popup.showingMenus.get(index);
            }

            DelayedRunnable pending = new DelayedRunnable(this, menu, item, root, 4);
            // Uses the uptime clock, and root is the token, so cancelPending(root) can withdraw it
            // before the 200 ms pass.
            long time = SystemClock.uptimeMillis() + (long) 200;
            popup.subMenuHoverHandler.postAtTime(pending, root, time);
        }
    }

    public boolean onCommand(int command, int var2, Bundle var3) {
        return false;
    }

    @Override
    public String toString() {
        switch (type) {
            case 9:
                // Only type 9 has its own text form; other types use Object's.
                return "ContentInfoCompat{" + ((ContentInfo) target) + "}";
        }
        return super.toString();
    }
}
