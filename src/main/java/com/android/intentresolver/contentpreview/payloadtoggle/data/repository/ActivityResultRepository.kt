package com.android.intentresolver.contentpreview.payloadtoggle.data.repository

/** The chooser activity's result. */
class ActivityResultRepository
