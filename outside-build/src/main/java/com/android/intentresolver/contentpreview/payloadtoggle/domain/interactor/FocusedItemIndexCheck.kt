package com.android.intentresolver.contentpreview.payloadtoggle.domain.interactor

/** Compares an index with the interactor's focused item index, in the direction given by [kind]. */
private class FocusedItemIndexCheck(private val kind: Kind) : (Int) -> Boolean {

    enum class Kind {
        Current,
        Smaller,
    }

    /**
     * Must be assigned before the first invoke, otherwise reading it throws.
     */
    lateinit var interactor: CursorPreviewsInteractor

    override fun invoke(offset: Int): Boolean =
        when (kind) {
            // Inclusive bound, so Current and Smaller cover every index exactly once.
            Kind.Current -> offset >= interactor.focusedItemIdx
            Kind.Smaller -> offset < interactor.focusedItemIdx
        }
}
