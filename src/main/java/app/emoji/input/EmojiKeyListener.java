/*
 * Wraps another KeyListener so that delete and forward-delete presses go first to
 * EmojiDeleteHelper. When the helper handles the key, the meta state is adjusted and the delegate
 * never sees the press. Every other key, and every other call, is passed straight to the delegate.
 */
package app.emoji.input;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import emojitext.EmojiDeleteHelper;
import support.KeyDownHelper;

public final class EmojiKeyListener
implements KeyListener {
    public final KeyListener delegate;
    public final KeyDownHelper metaState;

    public EmojiKeyListener(KeyListener keyListener) {
        KeyDownHelper keyDownHelper = new KeyDownHelper(16);
        this.delegate = keyListener;
        this.metaState = keyDownHelper;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int n) {
        this.delegate.clearMetaKeyState(view, editable, n);
    }

    @Override
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable editable, int n, KeyEvent keyEvent) {
        boolean handled;
        // 67 is KEYCODE_DEL, 112 is KEYCODE_FORWARD_DEL
        if (n == 67) {
            // The third argument tells the helper the direction: false for backward delete, true
            // for forward delete.
            handled = EmojiDeleteHelper.handleDelete(editable, keyEvent, false);
        } else if (n == 112) {
            handled = EmojiDeleteHelper.handleDelete(editable, keyEvent, true);
        } else {
            handled = false;
        }
        if (handled) {
            // Meta state is advanced as a normal keypress would advance it, because the delegate,
            // which would otherwise do so, is skipped.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
        }
        // Short-circuit: the delegate's onKeyDown runs only when the helper did not handle the
        // key.
        return handled || this.delegate.onKeyDown(view, editable, n, keyEvent);
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int n, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, n, keyEvent);
    }
}
