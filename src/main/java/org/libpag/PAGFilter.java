/*
 * Wraps a native filter reached through the nativeContext handle; each getter and setter below
 * runs in native code.
 */
package org.libpag;

public class PAGFilter {

    public static native void nativeInit();

    private native void nativeRelease();

   static {
       // The library must load before nativeInit or any other native method here can be called.
       System.loadLibrary("libpag");
       PAGFilter.nativeInit();
   }

    public long nativeContext;

    public PAGFilter(long nativeContext) {
        this.nativeContext = nativeContext;
    }

    public native static PAGFilter FromPAGFile(PAGFile file, int editableIndex);

    public native long currentTime();

    public native void setCurrentTime(long time);

    public native long duration();

    public native void setDuration(long duration);

    public native boolean visible();

    public native void setVisible(boolean visible);

    public native boolean excludedFromTimeline();

    public native void setExcludedFromTimeline(boolean excluded);

    @Override
    protected void finalize() {
        // Runs when the collector finalizes this object, releasing the native side behind
        // nativeContext.
        nativeRelease();
    }
}
