/*
 * Forwards each click to a shared Listener together with the fixed source id given at
 * construction, so one listener can tell which view was clicked.
 */
package de.velneto.triptracker.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View arg0) {
        this.mListener._internalCallbackOnClick(this.mSourceId , arg0);
    }
}
