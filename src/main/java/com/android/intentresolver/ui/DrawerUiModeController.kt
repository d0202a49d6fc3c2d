package com.android.intentresolver.ui

import android.app.Activity

/** Shows the chooser as a bottom sheet or as a dialog. */
class DrawerUiModeController(
    private val activity: Activity,
    private val bottomsheetMode: BottomsheetMode,
    private val dialogMode: DialogMode,
) {
    class BottomsheetMode(val isDragHandleEnabled: Boolean)

    class DialogMode
}
