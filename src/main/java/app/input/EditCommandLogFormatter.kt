/*
 * Formats an edit command for logging. It is prefixed with " > " when it is the held command by
 * identity, and with three spaces otherwise, which keeps the lines aligned.
 */
package app.input

import strings.LogMessages
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor

class EditCommandLogFormatter(
    private val processor: EditProcessor,
    private val command: EditCommand
) : (EditCommand) -> String {
    override fun invoke(cmd: EditCommand): String = LogMessages.builderWithPrefix(if (command === cmd) " > " else "   ").apply {
        append(EditProcessor.`_access$toStringForLog`(processor, cmd))
    }.toString()
}
