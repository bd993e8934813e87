/*
 * Bottom sheet dialog fragment that opens at full peek height and ignores repeated shows under the
 * same tag. The dialog and the view come from separate callbacks. Each callback stores its object
 * and calls setFullPeekHeight, which acts only once both exist, and the show methods call it
 * again.
 */
package de.velneto.triptracker.ui.common

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.velneto.triptracker.util.DialogUtil

abstract class BaseBottomSheetDialogFragment(
        // below Android O a plain AppCompatDialog is used instead of the bottom sheet dialog
        private val useAlertDialog: Boolean = (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
) : BottomSheetDialogFragment() {
    private var createdDialog: Dialog? = null
    private var createdView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createdView = view
        setFullPeekHeight()
    }

    /**
     * With useAlertDialog, a plain AppCompatDialog using the fragment's theme replaces the bottom
     * sheet dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        (if (useAlertDialog) AppCompatDialog(context, theme) else super.onCreateDialog(savedInstanceState)).also {
            createdDialog = it
            setFullPeekHeight()
        }

    private fun setFullPeekHeight() {
        createdDialog?.let { dialog ->
            createdView?.let { view ->
                DialogUtil.setFullPeekHeight(dialog, view)
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A null tag skips the check, so untagged fragments can be shown repeatedly. A tag already
        // present in the manager turns the call into a no-op.
        if (tag == null || manager.findFragmentByTag(tag) == null) {
            setFullPeekHeight()
            super.show(manager, tag)
        }
        // else: already shown
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        setFullPeekHeight()
        return super.show(transaction, tag)
    }

}
