// Stand-in for AndroidAutoSize (not served here): only the members this app calls.
package me.jessyan.autosize.internal;

/** Marks an Activity whose density is left as the system sets it (this stand-in adapts none). */
public interface CancelAdapt {
}
