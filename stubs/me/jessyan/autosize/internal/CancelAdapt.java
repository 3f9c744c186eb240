// Stand-in for AndroidAutoSize's marker (library not served): a screen that opts out of size adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
