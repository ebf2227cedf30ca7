package com.priverio.ui.receipt.controllers.editreceipt

import com.priverio.ui.models.OnTextChangedListener

/**
 * Pushes the edited notes text to the view model on every change.
 */
class NotesTextChangedListener(val fragment: EditReceiptFragment) : OnTextChangedListener() {

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Reads the text from the row view rather than the callback arguments, and posts a change
        // on every keystroke.
        fragment.viewModel.postReceiptEditDetailChange({
            notes = fragment.binding.notesRowView.getText()
        })
    }
}
