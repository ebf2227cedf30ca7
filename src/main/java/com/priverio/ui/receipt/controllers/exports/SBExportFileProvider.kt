package com.priverio.ui.receipt.controllers.exports

import androidx.core.content.FileProvider

/** Used for creating a file URI to a Content Intent. */
internal class SBExportFileProvider : FileProvider()
