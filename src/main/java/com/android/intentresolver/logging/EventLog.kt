package com.android.intentresolver.logging

/** The chooser's event log. */
class EventLog
