/*
 * Wraps an AlertDialog builder. The setters configure the title and buttons, and each button and a
 * cancel forward an Action through onAction. show builds and displays the dialog, and hide
 * dismisses it.
 */
package tv.vhx.notifications

import android.app.AlertDialog
import android.content.Context

class NotificationViewHolder(context: Context) {

    enum class Action { POSITIVE, NEGATIVE, DISMISS }

    /**
     * The lambdas read this property when a button is clicked, so it can be replaced after the
     * buttons are set, as NotificationSession.start does.
     */
    var onAction: (Action) -> Unit = {}
    private val builder = AlertDialog.Builder(context).setOnCancelListener { onAction(Action.DISMISS) }
    private var dialog: AlertDialog? = null

    fun setTitle(title: String) {
        builder.setTitle(title)
    }

    fun setPositiveButtonTitle(title: String?) {
        builder.setPositiveButton(title) { _, _ -> onAction(Action.POSITIVE) }
    }

    fun setNegativeButtonTitle(title: String?) {
        builder.setNegativeButton(title) { _, _ -> onAction(Action.NEGATIVE) }
    }

    fun show() {
        dialog = builder.show()
    }

    fun hide() {
        dialog?.dismiss()
    }

}
