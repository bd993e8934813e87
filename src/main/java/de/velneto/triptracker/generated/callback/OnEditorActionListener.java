/*
 * Passes each editor action to a shared Listener, prefixed with the fixed source id given at
 * construction, so one listener can serve several text fields.
 */
package de.velneto.triptracker.generated.callback;

public final class OnEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    public interface Listener {
        boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2);
    }
    final Listener mListener;
    final int mSourceId;
    public OnEditorActionListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onEditorAction(android.widget.TextView arg0, int arg1, android.view.KeyEvent arg2) {
        // The listener's boolean goes back to the TextView unchanged; true reports the action as
        // handled.
        return this.mListener._internalCallbackOnEditorAction(this.mSourceId , arg0, arg1, arg2);
    }
}
