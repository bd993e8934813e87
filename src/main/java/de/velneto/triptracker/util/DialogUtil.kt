/*
 * Builds and shows small confirm and progress dialogs from data-bound layouts. Each String-based
 * show method inflates its layout with a themed inflater, fills the binding, and wires button
 * listeners that dismiss the dialog before passing the chosen DialogAction to the optional
 * callback. It then picks the dialog type by platform level, registers a show listener that widens
 * the bottom sheet's peek height, and shows the dialog. The Int overloads only turn resource ids
 * into text and delegate.
 */
package de.velneto.triptracker.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.DialogCancelOkBinding
import de.velneto.triptracker.databinding.DialogProgressBinding

object DialogUtil {

    /**
     * Read once when the object is first used: below Android O the content goes into an
     * AlertDialog, from O on into a BottomSheetDialog.
     */
    private val USE_ALERT_DIALOG = Build.VERSION.SDK_INT < Build.VERSION_CODES.O

    enum class DialogAction {
        CANCEL,
        OK
    }

    private fun createDialog(context: Context, view: View): AppCompatDialog {
        if (USE_ALERT_DIALOG) {
            return AlertDialog.Builder(context).setView(view).create()
        } else {
            return BottomSheetDialog(context).apply { setContentView(view) }
        }
    }

    fun showOkDialog(context: Context, title: Int, message: Int, action: ((DialogAction) -> Unit)? = null) {
        // Id 0 means no text, so an empty string is used instead of looking up resource id 0.
        val titleTxt = if (title != 0) context.getString(title) else ""
        val messageTxt = if (message != 0) context.getString(message) else ""
        // Only OK is shown, so the callback can only receive OK; the created Dialog is discarded
        // here, unlike in the String overload.
        showCancelOkDialog(context, titleTxt, messageTxt, showCancelButton = false, showOkButton = true, action)
    }

    fun showCancelOkDialog(context: Context, title: Int, message: Int, action: ((DialogAction) -> Unit)? = null) {
        val titleTxt = if (title != 0) context.getString(title) else ""
        val messageTxt = if (message != 0) context.getString(message) else ""
        showCancelOkDialog(context, titleTxt, messageTxt, showCancelButton = true, showOkButton = true, action)
    }

    fun showCancelOkDialog(
        context: Context,
        title: String,
        message: String,
        showCancelButton: Boolean = true,
        showOkButton: Boolean = true,
        action: ((DialogAction) -> Unit)? = null
    ): Dialog {
        // Inflated through a wrapper themed with the style resolved for bottomSheetDialogTheme, so
        // the views match the sheet; no parent is attached because createDialog adds the root
        // itself.
        val binding: DialogCancelOkBinding = DialogCancelOkBinding.inflate(
            LayoutInflater.from(
                ContextThemeWrapper(
                    context,
                    StyleUtil.getStyle(context, R.attr.bottomSheetDialogTheme)
                )
            ), null, false
        )
        binding.title = title
        binding.message = message
        binding.showOkButton = showOkButton
        binding.showCancelButton = showCancelButton
        // The dialog is built after the binding so both click listeners below can capture it.
        val dialog = createDialog(context, binding.root)
        binding.onOkClick = View.OnClickListener {
            // Dismiss first, then report; closing by back press or outside touch sets no listener
            // here and so never invokes the callback.
            dialog.dismiss()
            action?.invoke(DialogAction.OK)
        }
        binding.onCancelClick = View.OnClickListener {
            dialog.dismiss()
            action?.invoke(DialogAction.CANCEL)
        }
        // Must run before show(), or the show listener would miss the onShow event.
        setFullPeekHeight(dialog, binding.root)
        dialog.show()
        return dialog
    }


    fun showProgressDialog(
        context: Context,
        title: Int,
        message: Int,
        action: ((DialogAction) -> Unit)? = null
    ): Dialog {
        val titleTxt = if (title != 0) context.getString(title) else ""
        val messageTxt = if (message != 0) context.getString(message) else ""
        return showProgressDialog(context, titleTxt, messageTxt, action)
    }

    fun showProgressDialog(
        context: Context,
        title: String,
        message: String,
        action: ((DialogAction) -> Unit)? = null
    ): Dialog {
        val binding: DialogProgressBinding = DialogProgressBinding.inflate(
            LayoutInflater.from(
                ContextThemeWrapper(
                    context,
                    StyleUtil.getStyle(context, R.attr.bottomSheetDialogTheme)
                )
            ), null, false
        )
        binding.title = title
        binding.message = message

        val dialog = createDialog(context, binding.root)
        // Only Cancel is wired, so apart from that button or system dismissal the returned Dialog
        // is how the dialog gets closed.
        binding.onCancelClick = View.OnClickListener {
            dialog.dismiss()
            action?.invoke(DialogAction.CANCEL)
        }
        setFullPeekHeight(dialog, binding.root)
        dialog.show()
        return dialog
    }

    /**
     * Replaces any show listener already set on the dialog. On show, if the content's direct
     * parent is a CoordinatorLayout, the sheet's peek height becomes that parent's full height so
     * it opens fully; otherwise, as with AlertDialog, nothing changes.
     */
    fun setFullPeekHeight(dialog: Dialog, content: View) {
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(di: DialogInterface) {
                val parent = content.parent
                if (parent is CoordinatorLayout) {
                    BottomSheetBehavior.from(parent).peekHeight = parent.height
                }
            }
        })
    }

}
